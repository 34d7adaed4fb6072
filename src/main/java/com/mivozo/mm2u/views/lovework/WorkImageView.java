/*
 * Draws a work tile on top of the button's own drawing: a cover inset within the area above a
 * bottom text bar, a white title and a dark gray number on one baseline, a top-right mark and a
 * centered icon. Setters only store values, and onDraw lays everything out from them. Mark bitmaps
 * are decoded into static weak references shared by all instances, and are decoded again once the
 * garbage collector frees them.
 */
package com.mivozo.mm2u.views.lovework;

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

public class WorkImageView extends ImageButton
{
	/**
	 * Mark codes for setCornerMark; any other value clears the corner mark.
	 */
	public static final int CORNER_HOT = 1;
	public static final int CORNER_NEW = 2;
	public static final int CORNER_ORDER = 3;
	
	/**
	 * These sizes are static and shared, and each constructor overwrites them from density. For
	 * example, density 2 gives a 32 px title, a 24 px number, and 15 px paddings and margins.
	 */
	private static int titleTextSize = 35;
	private static int numberTextSize = 23;
	private static int horizontalPadding = 15;
	private static int rightMargin = 15;
	private static int bottomMargin = 15;
	
	Bitmap coverImage;
	Bitmap cornerBitmap;
	Bitmap centerBitmap;
	
	String name;
	
	String number;
	
	Paint titlePaint;
	Paint numberPaint;
	
	public static WeakReference<Bitmap> BITMAP_CORNER_HOT;
	public static WeakReference<Bitmap> BITMAP_CORNER_NEW;
	private Rect cornerRect = new Rect();
	
	public static WeakReference<Bitmap> BITMAP_CORNER_ORDER;
	
	public static WeakReference<Bitmap> BITMAP_CENTER_PLAY;
	private Rect centerRect = new Rect();;
	
	private Rect coverRect = new Rect();
	
	/**
	 * Chains through the two-argument constructor, then replaces its paints with ones of stroke
	 * width 2.
	 */
	public WorkImageView(Context context)
	{
		this(context, null);
		
		titlePaint = new Paint();
		titlePaint.setAntiAlias(true);
		titlePaint.setStyle(Style.STROKE);
		titlePaint.setStrokeWidth(2);
		titlePaint.setColor(Color.WHITE);
		
		numberPaint = new Paint();
		numberPaint.setAntiAlias(true);
		numberPaint.setStyle(Style.STROKE);
		numberPaint.setStrokeWidth(2);
		numberPaint.setColor(Color.DKGRAY);
		
		DisplayMetrics dm = getResources().getDisplayMetrics();
		titleTextSize = (int)((float)16 * dm.density);
		numberTextSize = (int)((float)12 * dm.density);
		horizontalPadding = (int)(dm.density * 7.5);
		rightMargin = (int)(dm.density * 7.5);
		bottomMargin = (int)(dm.density * 7.5);
	}
	
	public WorkImageView(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
		
		// onDraw sets the text size and alignment on these paints on every draw.
		titlePaint = new Paint();
		titlePaint.setAntiAlias(true);
		titlePaint.setStyle(Style.STROKE);
		titlePaint.setColor(Color.WHITE);
		
		numberPaint = new Paint();
		numberPaint.setAntiAlias(true);
		numberPaint.setStyle(Style.STROKE);
		numberPaint.setColor(Color.DKGRAY);
		
		DisplayMetrics dm = getResources().getDisplayMetrics();
		titleTextSize = (int)((float)16 * dm.density);
		numberTextSize = (int)((float)12 * dm.density);
		horizontalPadding = (int)(dm.density * 7.5);
		rightMargin = (int)(dm.density * 7.5);
		bottomMargin = (int)(dm.density * 7.5);
	}
	
	public WorkImageView(Context context, AttributeSet attrs, int defaultStyle)
	{
		super(context, attrs, defaultStyle);
		
		DisplayMetrics dm = getResources().getDisplayMetrics();
		titleTextSize = (int)((float)16 * dm.density);
		numberTextSize = (int)((float)12 * dm.density);
		horizontalPadding = (int)(dm.density * 7.5);
		rightMargin = (int)(dm.density * 7.5);
		bottomMargin = (int)(dm.density * 7.5);
	}
	
	public void setNameAndNum(String name, String number)
	{
		// Null becomes an empty string so onDraw can concatenate and measure it; no redraw is
		// requested here.
		this.name = name == null ? "" : name;
		this.number = number == null ? "" : number;
	}
	
	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		
		// draw bg
		final Bitmap coverImage = this.coverImage;
		final Rect coverRect = this.coverRect;
		final DisplayMetrics dm = getResources().getDisplayMetrics();
		// Both are rounded down to whole pixels: 17 dp is reserved for the text bar and 7.5 dp is
		// inset on every cover side.
		final int bottomBarHeight = (int)((float)17 * dm.density);
		final int inset = (int)(dm.density * 7.5);
		if( coverImage != null )
		{
			// The cover rectangle is worked out on the first draw that has an image, then reused.
			// onSizeChanged resets it. For example, a 200x300 view at density 2 gives
			// (0,0,200,266), inset 15 to (15,15,185,251).
			if( coverRect.isEmpty() )
			{
				coverRect.set(0, 0, getWidth(), getHeight() - bottomBarHeight);
				coverRect.inset(inset, inset);
			}
			canvas.drawBitmap(coverImage, null, coverRect, null);
		}
		
		// draw text
		String name = this.name;
		String number = this.number;
		final Paint titlePaint = this.titlePaint;
		final Paint numberPaint = this.numberPaint;
		titlePaint.setTextSize(titleTextSize);
		titlePaint.setTextAlign(Align.LEFT);
		float width = getWidth();
		float maxTitleWidth = width - horizontalPadding * 2;
		// Name and number are measured together at the title size, though the number is drawn
		// smaller, so the fit test uses their combined width.
		float actualTitleWidth = titlePaint.measureText(name + number);
		float offsetWidth = actualTitleWidth - maxTitleWidth;
		if( offsetWidth > 0 )
		{
			// Overflow divided by the text size, plus one, estimates how many characters to drop.
			// For example, 50 px over at size 32 drops 50 / 32 + 1 = 2, so a 10-character name
			// keeps 8 and gets an ellipsis.
			int offsetNameNum = (int)offsetWidth / titleTextSize + 1;
			int actualNameEndNum = name.length() - offsetNameNum;
			// At least one character is kept before the ellipsis when the name has one.
			if( actualNameEndNum <= 0 )
				actualNameEndNum = Math.min(1, name.length());
			name = name.substring(0, actualNameEndNum) + "...";
		}
		// The y value is the baseline, so both strings sit bottomMargin pixels above the bottom
		// edge.
		canvas.drawText(name, horizontalPadding, getHeight() - bottomMargin, titlePaint);
		
		numberPaint.setTextSize(numberTextSize);
		numberPaint.setTextAlign(Align.RIGHT);
		canvas.drawText(number, getWidth() - rightMargin, getHeight() - bottomMargin, numberPaint);
		
		// draw corner bitmap
		if( cornerBitmap != null )
		{
			// The mark is drawn at the bitmap's own pixel size against the top and right edges.
			cornerRect.set(getWidth() - cornerBitmap.getWidth(), 0, getWidth(), cornerBitmap.getHeight());
			canvas.drawBitmap(cornerBitmap, null, cornerRect, null);
		}
		
		if( centerBitmap != null )
		{
			// Halves use integer division: a 48 px icon in a 200 px wide view starts at 100 - 24 =
			// 76.
			final int centerLeft = getWidth() / 2 - centerBitmap.getWidth() / 2;
			final int centerTop = getHeight() / 2 - centerBitmap.getHeight() / 2;
			centerRect.set(centerLeft, centerTop, centerLeft + centerBitmap.getWidth(), centerTop + centerBitmap.getHeight());
			canvas.drawBitmap(centerBitmap, null, centerRect, null);
		}
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);
		// Without this, the cover would keep bounds computed for the old size.
		coverRect.setEmpty();
	}
	
	public void setCoverImage(Bitmap bm)
	{
		coverImage = bm;
	}
	
	public void setCornerMark(int mark)
	{
		// Each case reuses its cached bitmap while the weak reference still holds one, and
		// otherwise decodes the drawable and caches it. Holding it in cornerBitmap keeps it alive
		// while this view shows it.
		Bitmap bm = null;
		switch(mark)
		{
		case CORNER_HOT:
			if( BITMAP_CORNER_HOT == null || BITMAP_CORNER_HOT.get() == null )
			{
				bm = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.product_hot_ico);
				BITMAP_CORNER_HOT = new WeakReference<Bitmap>(bm);
			}else
				bm = BITMAP_CORNER_HOT.get();
			break;
		case CORNER_NEW:
			if( BITMAP_CORNER_NEW == null || BITMAP_CORNER_NEW.get() == null )
			{
				bm = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.product_new_ico);
				BITMAP_CORNER_NEW = new WeakReference<Bitmap>(bm);
			}else
				bm = BITMAP_CORNER_NEW.get();
			break;
		case CORNER_ORDER:
			if( BITMAP_CORNER_ORDER == null || BITMAP_CORNER_ORDER.get() == null )
			{
				bm = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.product_order_ico);
				BITMAP_CORNER_ORDER = new WeakReference<Bitmap>(bm);
			}else
				bm = BITMAP_CORNER_ORDER.get();
			break;
		}
		
		if( bm == null )
		{
			cornerRect.setEmpty();
		}
		
		cornerBitmap = bm;
	}
	
	public void setCenterMark(boolean showIcon)
	{
		// A false argument leaves no center icon.
		Bitmap bm = null;
		if( showIcon )
		{
			if( BITMAP_CENTER_PLAY == null || BITMAP_CENTER_PLAY.get() == null )
			{
				bm = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.icon_play);
				BITMAP_CENTER_PLAY = new WeakReference<Bitmap>(bm);
			}else
				bm = BITMAP_CENTER_PLAY.get();
		}
		
		centerBitmap = bm;
	}
}
