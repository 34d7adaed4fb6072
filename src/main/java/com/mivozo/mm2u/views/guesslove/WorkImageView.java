/*
 * Paints a cover bitmap stretched into a slightly inset rectangle on top of the button's own
 * content, then optionally a play mark centred on the view. The inset rectangle is cached in
 * coverRect and emptied by onSizeChanged so the next draw recomputes it. The play mark bitmap is
 * decoded once and shared by all instances through a weak reference. Neither setter calls
 * invalidate, so a change shows on the next draw.
 */
package com.mivozo.mm2u.views.guesslove;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.ImageButton;

import com.mivozo.mm2u.R;

import java.lang.ref.WeakReference;

public class WorkImageView extends ImageButton{

	
	public static WeakReference<Bitmap> BITMAP_CENTER_PLAY;
	Bitmap coverBitmap;
	Bitmap centerMarkBitmap;
	private Rect centerRect = new Rect();
	private Rect coverRect = new Rect();

	public WorkImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.getResources().getDisplayMetrics();
	}

	public WorkImageView(Context context) {
		// Chains to the three-argument constructor with a null attribute set and defStyle 0.
		this(context,null);
		this.getResources().getDisplayMetrics();
	}

	public WorkImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);		
		this.getResources().getDisplayMetrics();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Bitmap tempCoverBitmap = this.coverBitmap;
		Bitmap tempCenterBitmap = this.centerMarkBitmap;
		Rect tempRect = this.coverRect;
		final DisplayMetrics dm = this.getResources().getDisplayMetrics();
		if(tempCoverBitmap!=null){
			// Computed once per view size. A 200x150 view at density 2 gives
			// 0,0,200,145, inset to 3,3,197,142.
			if(tempRect.isEmpty()){
				tempRect.set(0, 0, this.getWidth(), this.getHeight()-(int) (dm.density*2.5));
				tempRect.inset((int)(1.5*dm.density), (int) (1.5*dm.density));
			}
			canvas.drawBitmap(tempCoverBitmap, null, tempRect, null);
		}
		
		if(tempCenterBitmap!=null){
			// Recomputed every draw from the current size, e.g. a 200x150 view with a 60x60 mark
			// gives the rectangle 70,45,130,105.
			int left = this.getWidth() / 2 - tempCenterBitmap.getWidth() / 2;
			int top = this.getHeight() / 2 - tempCenterBitmap.getHeight() / 2;
			this.centerRect.set(left, top, left+tempCenterBitmap.getWidth(), top+tempCenterBitmap.getHeight());
			canvas.drawBitmap(tempCenterBitmap, null, centerRect, null);
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		coverRect.setEmpty();
	}

	
	public void setCoverImage(Bitmap bmp){
		this.coverBitmap = bmp;
	}
	
	/**
	 * Passing false clears the mark; passing true reuses the shared bitmap while it is reachable,
	 * else decodes it and caches a new weak reference.
	 */
	public void setCenterMark(boolean show) {
		Bitmap bitmap = null;
		if(show){
			if (BITMAP_CENTER_PLAY != null && BITMAP_CENTER_PLAY.get() != null) {
				bitmap = BITMAP_CENTER_PLAY.get();
			}else {
				bitmap = BitmapFactory.decodeResource(getContext()
						.getResources(), R.drawable.video_icon_playbtn);
				BITMAP_CENTER_PLAY = new WeakReference<Bitmap>(bitmap);
			}
		}
		this.centerMarkBitmap = bitmap;

	}
	
}
