/*
 * Turns touch input on the reading page into page turns and zoom. Every event goes to one
 * GestureDetector. Its listener sends LAST_PAGE or NEXT_PAGE to the Handler given to setHandler,
 * and it drives the zoom and pan methods of ImageViewTouchBase. At scale 1 or below, taps and
 * horizontal flings turn pages; above 1, drags and flings move the image instead.
 */
package com.mivozo.Epub.epub.imagezoom;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.mivozo.Epub.Activity.PlayerActivity;

/**
 * 阅读页：单击左半屏或右滑翻到上一页，单击右半屏或左滑翻到下一页，翻页消息发给 setHandler 设的 Handler；
 * 双击放大两倍或还原，放大时拖动平移
 */
public class ImageViewTouch extends ImageViewTouchBase {

	private Handler pageHandler;
	private final GestureDetector detector;

	public ImageViewTouch(Context context, AttributeSet attrs) {
		super(context, attrs);
		detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				return true;
			}

			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				turn(e.getX() < getWidth() / 2f ? PlayerActivity.LAST_PAGE : PlayerActivity.NEXT_PAGE);
				return true;
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				// The scale read here is the zoom matrix alone, so 1 means the image is fitted to
				// the view. The zoom is animated over 300 ms.
				zoomTo(getScale() > 1f ? 1f : 2f, e.getX(), e.getY(), 300f);
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
				if (getScale() > 1f) {
					// After each drag step, center() pulls the image back so that no edge moves
					// inward past the view's edge.
					panBy(-dx, -dy);
					center();
				}
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
				if (getScale() > 1f) {
					// The image moves a quarter of the fling velocity in pixels: vx = 2000 px/s
					// moves it 500 px, animated over 300 ms.
					scrollBy(vx / 4f, vy / 4f, 300d);
				} else if (Math.abs(vx) > Math.abs(vy)) {
					turn(vx < 0 ? PlayerActivity.NEXT_PAGE : PlayerActivity.LAST_PAGE);
				}
				return true;
			}
		});
	}

	public void setHandler(Handler handler) {
		pageHandler = handler;
	}

	/**
	 * With no Handler set, page turns are dropped silently.
	 */
	private void turn(int what) {
		if (pageHandler != null) {
			pageHandler.sendEmptyMessage(what);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return detector.onTouchEvent(event);
	}
}
