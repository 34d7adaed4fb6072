/*
 * Displays a drawable through two matrices. mBaseMatrix fits the image inside the view and centres
 * it, mSuppMatrix holds the user's zoom and pan, and getImageViewMatrix concatenates them.
 * getScale reads only mSuppMatrix, so 1 means fitted. A drawable set before the view has a width
 * is held in mOnLayoutRunnable until the next onLayout. Animated zoom and pan are posted to
 * mHandler as runnables.
 */
package com.mivozo.Epub.epub.imagezoom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ImageView;

import unnamed.ImageDrawableSetter;
import unnamed.ImagePanAnimation;
import unnamed.ImageZoomAnimation;

/**
 * 以矩阵显示图片：基础矩阵让图片适应视图并居中，附加矩阵记录缩放(1 到 mMaxZoom 倍)与平移
 */
public class ImageViewTouchBase extends ImageView {

	public static class Easing {
		/** 三次缓出：t 从 0 到 d 时值从 b 到 b + c */
		public double easeOut(double t, double b, double c, double d) {
			// The curve runs from b at t = 0 to b + c at t = d. At t = d/2 the shifted t is -0.5,
			// giving b + 0.875c, so most of the change happens early.
			t = t / d - 1;
			return c * (t * t * t + 1) + b;
		}
	}

	public Easing mEasing = new Easing();
	public Handler mHandler = new Handler();
	protected final Matrix mBaseMatrix = new Matrix();
	protected final Matrix mSuppMatrix = new Matrix();
	private final Matrix mDisplayMatrix = new Matrix();
	private final float[] mValues = new float[9];
	protected float mMaxZoom = 3f;
	private Runnable mOnLayoutRunnable;

	public ImageViewTouchBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		Runnable r = mOnLayoutRunnable;
		// The pending setter is cleared before it runs. It then runs only once, and it takes the
		// place of the usual refit for this layout.
		mOnLayoutRunnable = null;
		if (r != null) {
			r.run();
		} else if (changed && getDrawable() != null) {
			fitBase(getDrawable());
			setImageMatrix(getImageViewMatrix());
		}
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		setImageDrawable(bm == null ? null : new BitmapDrawable(getResources(), bm), true, null, -1f);
	}

	/** 未布局时留到 onLayout 再设；maxZoom 小于 1 时取 3 倍 */
	public void setImageDrawable(Drawable drawable, boolean reset, Matrix initialMatrix, float maxZoom) {
		// A width of 0 would make fitBase compute a scale of 0, so the call is replayed once the
		// view has been laid out.
		if (getWidth() <= 0) {
			mOnLayoutRunnable = new ImageDrawableSetter(this, drawable, reset, initialMatrix, maxZoom);
			return;
		}
		super.setImageDrawable(drawable);
		mBaseMatrix.reset();
		if (drawable != null) {
			fitBase(drawable);
		}
		// With reset, any zoom is cleared. A non-null initialMatrix then replaces mSuppMatrix
		// completely.
		if (reset) {
			mSuppMatrix.reset();
		}
		if (initialMatrix != null) {
			mSuppMatrix.set(initialMatrix);
		}
		// setImageBitmap passes -1, so a bitmap set that way gets a maximum zoom of 3.
		mMaxZoom = maxZoom < 1f ? 3f : maxZoom;
		setImageMatrix(getImageViewMatrix());
	}

	private void fitBase(Drawable d) {
		float w = d.getIntrinsicWidth();
		float h = d.getIntrinsicHeight();
		// The smaller ratio makes the whole image fit. For example, a 1000x2000 image in a 500x800
		// view gets min(0.5, 0.4) = 0.4, becomes 400x800, and is shifted 50 px right and 0 down.
		float scale = Math.min(getWidth() / w, getHeight() / h);
		mBaseMatrix.reset();
		mBaseMatrix.postScale(scale, scale);
		mBaseMatrix.postTranslate((getWidth() - w * scale) / 2f, (getHeight() - h * scale) / 2f);
	}

	protected Matrix getImageViewMatrix() {
		mDisplayMatrix.set(mBaseMatrix);
		mDisplayMatrix.postConcat(mSuppMatrix);
		return mDisplayMatrix;
	}

	public float getScale() {
		mSuppMatrix.getValues(mValues);
		// Only the x scale is read. Every zoom here uses postScale(delta, delta), so the x and y
		// scales stay equal.
		return mValues[Matrix.MSCALE_X];
	}

	/** left/top 为让图片居中(小于视图时)或贴边(大于视图时)还需的平移 */
	public RectF getCenter(boolean horizontal, boolean vertical) {
		RectF result = new RectF();
		Drawable d = getDrawable();
		if (d != null) {
			RectF r = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
			getImageViewMatrix().mapRect(r);
			result.left = horizontal ? offset(r.left, r.right, getWidth()) : 0;
			result.top = vertical ? offset(r.top, r.bottom, getHeight()) : 0;
		}
		return result;
	}

	private static float offset(float start, float end, int size) {
		// Three cases. An image smaller than the view is centred: a 200-wide image at 0..200 in a
		// 600-wide view gets (600-200)/2 - 0 = 200. An image larger than the view that starts
		// inside it is moved back to 0: start 100 gives -100. An image that ends short of the far
		// edge is moved to meet it.
		if (end - start < size) {
			return (size - (end - start)) / 2f - start;
		}
		if (start > 0) {
			return -start;
		}
		return end < size ? size - end : 0;
	}

	protected void center() {
		RectF r = getCenter(true, true);
		if (r.left != 0 || r.top != 0) {
			panBy(r.left, r.top);
		}
	}

	public void panBy(double dx, double dy) {
		mSuppMatrix.postTranslate((float) dx, (float) dy);
		setImageMatrix(getImageViewMatrix());
	}

	public void scrollBy(float x, float y) {
		panBy(x, y);
	}

	public void scrollBy(float x, float y, double durationMs) {
		mHandler.post(new ImagePanAnimation(this, durationMs, System.currentTimeMillis(), x, y));
	}

	public void zoomTo(float scale, float centerX, float centerY) {
		// The target is clamped to 1..mMaxZoom and then divided by the current scale, because
		// postScale multiplies. Going from scale 2 to scale 3 gives delta 1.5.
		float delta = Math.max(1f, Math.min(scale, mMaxZoom)) / getScale();
		mSuppMatrix.postScale(delta, delta, centerX, centerY);
		setImageMatrix(getImageViewMatrix());
		center();
	}

	public void zoomTo(float scale, float centerX, float centerY, float durationMs) {
		float oldScale = getScale();
		// The animation receives a rate per millisecond. Going from scale 1 to 2 over 300 ms
		// passes 1/300.
		mHandler.post(new ImageZoomAnimation(this, durationMs, System.currentTimeMillis(), oldScale, (scale - oldScale) / durationMs, centerX, centerY));
	}
}
