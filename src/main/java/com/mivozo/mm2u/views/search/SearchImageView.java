/*
 * Draws a search result tile over the button's own drawing: a cover inset within the area above a
 * bottom text strip, a gray name at the lower left, and an optional comic or anime mark at the
 * lower right. Setters only store values, and everything is laid out again on each onDraw. The two
 * mark bitmaps are decoded on demand into static weak references shared by all instances.
 */
package com.mivozo.mm2u.views.search;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.ImageButton;

import com.mivozo.mm2u.R;

import java.lang.ref.WeakReference;

public class SearchImageView extends ImageButton
{
	/**
	 * Margins are static and shared, and each construction overwrites them in initPaints. For
	 * example, density 2 gives 15 px text margins, a 10 px mark bottom margin and a 20 px mark
	 * right margin.
	 */
	private static int markBottomMargin = 10;
	private static int markRightMargin = 20;
	private static int textLeftMargin = 15;
	private static int textBottomMargin = 18;
	Bitmap coverImage;
	
	String name;
	
	Bitmap markBitmap;
	
	Paint textPaint;
	
	Rect coverRect = new Rect();
	
	Rect markRect = new Rect();
	
	public static WeakReference<Bitmap> MARK_COMIC;
	public static WeakReference<Bitmap> MARK_ANIME;
	
	/**
	 * Returns the cached bitmap while the weak reference still holds it, and otherwise decodes the
	 * resource again and caches the new one.
	 */
	public static Bitmap getMarkComic(Context ctx)
	{
		Bitmap bm = null;
		if( MARK_COMIC == null || MARK_COMIC.get() == null )
		{
			bm = BitmapFactory.decodeResource(ctx.getResources(), R.drawable.icon_comic);
			MARK_COMIC = new WeakReference<Bitmap>(bm);
		}else
			bm = MARK_COMIC.get();
		
		return bm;
	}
	
	public static Bitmap getMarkAnime(Context ctx)
	{
		Bitmap bm = null;
		if( MARK_ANIME == null || MARK_ANIME.get() == null )
		{
			bm = BitmapFactory.decodeResource(ctx.getResources(), R.drawable.icon_anime);
			MARK_ANIME = new WeakReference<Bitmap>(bm);
		}else
			bm = MARK_ANIME.get();
		
		return bm;
	}
	
	public SearchImageView(Context context)
	{
		super(context);
		initPaints();
	}
	
	public SearchImageView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initPaints();
	}
	
	public SearchImageView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		
		initPaints();
	}
	
	private void initPaints()
	{
		textPaint = new Paint();
		textPaint.setAntiAlias(true);
		textPaint.setStyle(Style.STROKE);
		textPaint.setColor(Color.GRAY);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		int textSize = (int)((float)15 * dm.density);
		textPaint.setTextSize(textSize);
		textPaint.setTextAlign(Align.LEFT);
		
		textLeftMargin = (int)(dm.density * 7.5);
		textBottomMargin = (int)(dm.density * 7.5);
		markBottomMargin = (int)((float)5 * dm.density);
		markRightMargin = (int)((float)10 * dm.density);
	}
	
	public void setMark(int mark)
	{
		// Code 2 selects the anime mark, 1 the comic mark, and any other value clears it.
		markBitmap = null;
		if( mark == 2 )
		{
			markBitmap = getMarkAnime(getContext());
		}
		
		if( mark == 1 )
		{
			markBitmap = getMarkComic(getContext());
		}
	}
	
	public void setName(String name)
	{
		// Null or empty names are ignored and the previous name stays. A name longer than 9
		// characters keeps its first 9 plus an ellipsis, so 11 characters become 9 followed by
		// "...".
		if( TextUtils.isEmpty(name) == false )
		{
			name = name.length() > 9 ? name.substring(0, 9) + "..." : name;
			this.name = name;
		}
	}
	
	public void setCoverImage(Bitmap coverImage)
	{
		this.coverImage = coverImage;
	}
	
	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		
		Bitmap bg = coverImage;
		
		DisplayMetrics dm = getResources().getDisplayMetrics();
		if( bg != null )
		{
			Rect coverRect = this.coverRect;
			// Recomputed on every draw: the bottom 17 dp is left for text, then every side is
			// inset by 7.5 dp.
			coverRect.set(0,0,getWidth(),getHeight() - (int)((float)17 * dm.density));
			coverRect.inset((int)(dm.density * 7.5), (int)(dm.density * 7.5));
			canvas.drawBitmap(bg, null,coverRect, null);
		}
		
		if( TextUtils.isEmpty(name) == false )
		{
			canvas.drawText(name, textLeftMargin, getHeight() - textBottomMargin, textPaint);
		}
		
		if( markBitmap != null )
		{
			Rect markRect = this.markRect;
			// Placed bottom-right at the bitmap's own size. For example, a 40 px mark in a 200x300
			// view with 20 px and 10 px margins lands at (140, 250).
			int markBitmapX = getWidth() - markRightMargin - markBitmap.getWidth();
			int markBitmapY = getHeight() - markBottomMargin - markBitmap.getHeight();
			markRect.set(markBitmapX, markBitmapY, markBitmapX + markBitmap.getWidth(), markBitmapY + markBitmap.getHeight());
			canvas.drawBitmap(markBitmap, null, markRect, null);
		}
	}
}
