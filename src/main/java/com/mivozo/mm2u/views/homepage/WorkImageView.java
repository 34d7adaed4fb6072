/*
 * Draws a work tile: a cover bitmap inset inside the view, a name at the bottom-left and a number
 * at the bottom-right, then an optional corner badge at the top-right and an optional centered
 * play mark over everything. Callers set the content through setCoverImage, setNameAndNum,
 * setCornerMark and setCenterMark, and onDraw reads those fields on each pass. Badge bitmaps are
 * decoded from resources once and shared across instances through static weak references. A badge
 * is decoded again after its bitmap has been collected.
 */
package com.mivozo.mm2u.views.homepage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.ImageButton;

import com.mivozo.mm2u.R;

import java.lang.ref.WeakReference;

public class WorkImageView extends ImageButton {

	public static final int CORNER_HOT = 1;
	public static final int CORNER_NEW = 2;
	public static final int CORNER_ORDER = 3;
	/**
	 * Shared by all instances. The weak reference lets a decoded badge be collected when no view
	 * holds it, so each loader checks both the reference and its referent.
	 */
	public static WeakReference<Bitmap> BITMAP_CORNER_HOT;
	public static WeakReference<Bitmap> BITMAP_CORNER_NEW;
	public static WeakReference<Bitmap> BITMAP_CORNER_ORDER;
	public static WeakReference<Bitmap> BITMAP_CENTER_PLAY;

	/**
	 * Sizes are scaled by screen density into static fields, so every instance shares the values
	 * computed last. At density 2 the name text is 32 px, the number text 24 px and each padding
	 * 15 px.
	 */
	public WorkImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		nameTextSize = (int) (16 * metrics.density);
		numTextSize = (int) (12 * metrics.density);
		leftPadding = (int) (7.5 * metrics.density);
		rightPadding = (int) (7.5 * metrics.density);
		bottomPadding = (int) (7.5 * metrics.density);
	}

	/**
	 * Builds both text paints with antialiasing: dark gray for the name and lighter gray for the
	 * number.
	 */
	public WorkImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		namePaint = new Paint();
		namePaint.setAntiAlias(true);
		namePaint.setStyle(Style.STROKE);
		namePaint.setColor(Color.DKGRAY);
		numPaint = new Paint();
		numPaint.setAntiAlias(true);
		numPaint.setStyle(Style.STROKE);
		numPaint.setColor(Color.GRAY);
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		nameTextSize = (int) (16 * metrics.density);
		numTextSize = (int) (12 * metrics.density);
		leftPadding = (int) (7.5 * metrics.density);
		rightPadding = (int) (7.5 * metrics.density);
		bottomPadding = (int) (7.5 * metrics.density);
	}

	/**
	 * Runs the two-argument setup first, then rebuilds both paints with a stroke width of 2.
	 */
	public WorkImageView(Context context) {
		this(context, null);
		namePaint = new Paint();
		namePaint.setAntiAlias(true);
		namePaint.setStyle(Style.STROKE);
		namePaint.setStrokeWidth(2);
		namePaint.setColor(Color.DKGRAY);
		numPaint = new Paint();
		numPaint.setAntiAlias(true);
		numPaint.setStyle(Style.STROKE);
		numPaint.setStrokeWidth(2);
		numPaint.setColor(Color.GRAY);
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		nameTextSize = (int) (16 * metrics.density);
		numTextSize = (int) (12 * metrics.density);
		leftPadding = (int) (7.5 * metrics.density);
		rightPadding = (int) (7.5 * metrics.density);
		bottomPadding = (int) (7.5 * metrics.density);
	}

	/**
	 * Defaults that hold until a constructor replaces them with density-scaled pixels.
	 */
	private static int nameTextSize = 35;
	private static int numTextSize = 23;
	private static int leftPadding = 15;
	private static int rightPadding = 15;
	private static int bottomPadding = 15;

	Paint namePaint;
	Paint numPaint;
	String name;
	String num;
	Bitmap coverImage;
	Bitmap cornerMark;
	Bitmap centerMark;

	/**
	 * Reused on every draw. coverRect stays cached until onSizeChanged empties it.
	 */
	private Rect cornerRect = new Rect();
	private Rect centerRect = new Rect();
	private Rect coverRect = new Rect();

	/**
	 * Null becomes an empty string so onDraw can join and measure both values.
	 */
	public void setNameAndNum(String name, String number) {
		this.name = name == null ? "" : name;
		this.num = number == null ? "" : number;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		Bitmap img = coverImage;

		Rect re = coverRect;
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		if (img != null) {
			// The cover rectangle is computed only while empty; a size change empties it. Example: density 2 on a 200x300 view gives (0,0,199,262), inset by 15
			// to (15,15,184,247).
			if (re.isEmpty()) {
				re.set(0, 0, getWidth() - (int) (0.5 * metrics.density),
						getHeight() - (int) (19 * metrics.density));
				re.inset((int) (7.5 * metrics.density),
						(int) (7.5 * metrics.density));
			}
			// A null source rectangle draws the whole bitmap scaled into re.
			canvas.drawBitmap(img, null, re, null);
		}
		String text = name;
		Paint storkePaint = namePaint;
		Paint numPaint = this.numPaint;
		storkePaint.setTextSize(nameTextSize);
		storkePaint.setTextAlign(Align.LEFT);
		// shorten the name with "..." when name and number don't fit the width
		float x = storkePaint.measureText(text + num)
				- (getWidth() - leftPadding * 2);
		if (x > 0) {
			// Estimates the characters to drop as the overflow divided by the text size, plus one.
			// Example: text size 32, width 200, padding 15, measured width 250: the overflow is
			// 250 - 170 = 80, and 80 / 32 + 1 = 3 characters are cut.
			int amout = (int) (x / nameTextSize) + 1;
			int index = text.length() - amout;
			// Keeps at least one character, if there is one, before the "...".
			index = index <= 0 ? Math.min(1, text.length()) : index;
			text = text.substring(0, index) + "...";
		}
		// The baseline sits bottomPadding above the bottom edge. The number below shares it,
		// right-aligned at the right padding.
		canvas.drawText(text, leftPadding, getHeight() - bottomPadding,
				storkePaint);

		numPaint.setTextSize(numTextSize);
		numPaint.setTextAlign(Align.RIGHT);
		canvas.drawText(num, getWidth() - rightPadding, getHeight()
				- bottomPadding, numPaint);

		// Badges are drawn after the text so they appear on top. The corner badge keeps its own
		// pixel size and is pinned to the top-right corner.
		if (cornerMark != null) {
			re = cornerRect;
			re.set(getWidth() - cornerMark.getWidth(), 0, getWidth(),
					cornerMark.getHeight());
			canvas.drawBitmap(cornerMark, null, re, null);
		}

		if (centerMark != null) {
			// Centers the mark. For a 200x300 view and a 60x60 mark, cx = 70 and cy = 120.
			int cx = getWidth() / 2 - centerMark.getWidth() / 2;
			int cy = getHeight() / 2 - centerMark.getHeight() / 2;
			re = centerRect;
			re.set(cx, cy, cx + centerMark.getWidth(),
					cy + centerMark.getHeight());
			canvas.drawBitmap(centerMark, null, re, null);
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Makes the next onDraw recompute the cover rectangle for the new size.
		coverRect.setEmpty();
	}

	public void setCoverImage(Bitmap bm) {
		coverImage = bm;
	}

	/**
	 * Any value other than the three CORNER constants leaves bm null, which removes the badge.
	 */
	public void setCornerMark(int mark) {
		Bitmap bm = null;
		switch (mark) {
		case CORNER_HOT:
			if (BITMAP_CORNER_HOT == null || BITMAP_CORNER_HOT.get() == null) {
				bm = BitmapFactory.decodeResource(getContext().getResources(),
						R.drawable.label_hot);
				BITMAP_CORNER_HOT = new WeakReference<Bitmap>(bm);
			} else {
				bm = BITMAP_CORNER_HOT.get();
			}
			break;
		case CORNER_NEW:
			if (BITMAP_CORNER_NEW == null || BITMAP_CORNER_NEW.get() == null) {
				bm = BitmapFactory.decodeResource(getContext().getResources(),
						R.drawable.label_new);
				BITMAP_CORNER_NEW = new WeakReference<Bitmap>(bm);
			} else {
				bm = BITMAP_CORNER_NEW.get();
			}
			break;
		case CORNER_ORDER:
			if (BITMAP_CORNER_ORDER == null || BITMAP_CORNER_ORDER.get() == null) {
				bm = BitmapFactory.decodeResource(getContext().getResources(),
						R.drawable.label_ordered);
				BITMAP_CORNER_ORDER = new WeakReference<Bitmap>(bm);
			} else {
				bm = BITMAP_CORNER_ORDER.get();
			}
			break;
		}
		if (bm == null) {
			cornerRect.setEmpty();
		}
		cornerMark = bm;
	}

	/**
	 * false clears the mark. true loads the shared play bitmap the same way the corner badges are
	 * loaded.
	 */
	public void setCenterMark(boolean play) {
		Bitmap bm = null;
		if (play) {
			if (BITMAP_CENTER_PLAY == null || BITMAP_CENTER_PLAY.get() == null) {
				bm = BitmapFactory.decodeResource(getContext().getResources(),
						R.drawable.center_play);
				BITMAP_CENTER_PLAY = new WeakReference<Bitmap>(bm);
			} else {
				bm = BITMAP_CENTER_PLAY.get();
			}
		}
		centerMark = bm;
	}
}
