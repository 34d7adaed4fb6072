/*
 * An image button that draws a book tile: a scaled cover, an optional mark badge, a delete badge
 * in the top-right corner and a shortened book name. Taps on the delete badge go to an
 * OnDeleteListener, and all other touches get the normal button handling. The static getters keep
 * each decoded resource in a weak reference, so every instance shares one copy until it is
 * collected. The delete badge's hit area (deleteRect) is only set during the first onDraw, and
 * onTouchEvent depends on it. Until the first draw, every touch takes the normal button path.
 */
package com.mivozo.mm2u.views.booklib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.widget.ImageButton;

import com.mivozo.mm2u.R;

import java.lang.ref.WeakReference;

public class BookImageView extends ImageButton
{
    /**
     * Weak references let these shared resources be reclaimed once no view holds them, and the
     * getters below reload them on demand.
     */
    public static WeakReference<Bitmap> 	MARK_BITMAP		= null;
    public static WeakReference<Drawable> 	BG_DRAWABLE		= null;
    public static WeakReference<Bitmap> 	MARK_DELETE		= null;
    public static WeakReference<Bitmap> 	MARK_DELETE_S	= null;
    /**
     * The offsets are static, so the most recent initView sets them for every instance, and the
     * initial values here are overwritten.
     */
    private static int markOffsetY 	= 0;
    private static int markOffsetX 	= 30;
    private static int textOffsetX 	= 10;
    private static int textOffsetY 	= 28;
    
    /**
     * Returns the cached drawable while the weak reference still holds it, and otherwise loads the
     * resource and caches a new reference.
     */
    public static Drawable getBgDrawable(Context context)
    {
    	Drawable result = null;
    	if(BG_DRAWABLE != null && BG_DRAWABLE.get() != null)
    	{
    		result = BG_DRAWABLE.get();
    	}else
    	{
    		result = context.getResources().getDrawable(R.drawable.booklib_bg);
    		BG_DRAWABLE = new WeakReference<Drawable>(result);
    	}
    	return result;
    }
    
    /**
     * Uses the same weak-reference cache pattern as getBgDrawable, but decodes a bitmap.
     */
    public static Bitmap getMarkBitmap(Context context)
    {
    	Bitmap result = null;
    	if(MARK_BITMAP != null && MARK_BITMAP.get() != null)
    	{
    		result = MARK_BITMAP.get();
    	}else
    	{
    		result = BitmapFactory.decodeResource(context.getResources(),R.drawable.booklib_mark);
    		MARK_BITMAP = new WeakReference<Bitmap>(result);
    	}
    	return result;
    }
    
    public static Bitmap getMarkDelete(Context context)
    {
    	Bitmap result = null;
    	if(MARK_DELETE != null && MARK_DELETE.get() != null)
    	{
    		result = MARK_DELETE.get();
    	}else
    	{
    		result = BitmapFactory.decodeResource(context.getResources(), R.drawable.booklib_delete);
    		MARK_DELETE = new WeakReference<Bitmap>(result);
    	}
    	return result;
    }
    
    public static Bitmap getMarkDeleteS(Context context)
    {
    	Bitmap result = null;
    	if(MARK_DELETE_S != null && MARK_DELETE_S.get() != null)
    	{
    		result = MARK_DELETE_S.get();
    	}else
    	{
    		result = BitmapFactory.decodeResource(context.getResources(), R.drawable.booklib_delete_s);
    		MARK_DELETE_S = new WeakReference<Bitmap>(result);
    	}
    	return result;
    }
    
    /**
     * Stays null until setName receives a non-empty name.
     */
    String bookName;
    
	Bitmap markImage;
    Bitmap deleteImage;
    Bitmap coverImage;

    Paint textPaint;

    /**
     * The rect stays empty until onDraw sizes it from the delete bitmap, and it is not recomputed
     * afterwards, even if the view is resized.
     */
    Rect deleteRect = new Rect();
    Rect coverRect = new Rect();
    /**
     * Set by a DOWN inside deleteRect and cleared on the next UP or CANCEL, and while it is set
     * those events skip super.onTouchEvent.
     */
    boolean pressed = false;

    
    public BookImageView(Context context)
    {
        super(context);
        initView();
    }

    public BookImageView(Context context,AttributeSet attrs)
    {
        super(context,attrs);
        initView();
    }

    public BookImageView(Context context,AttributeSet attrs,int defStyle)
    {
        super(context,attrs,defStyle);
        initView();
    }

    /**
     * Worked example: at density 1.5 the text is 19.5px with markOffsetX 22, textOffsetX 7 and
     * textOffsetY 21. At density 3 the text is 45px with markOffsetX 30, textOffsetX 15 and
     * textOffsetY 42.
     */
    private void initView()
    {
    	DisplayMetrics dm = this.getResources().getDisplayMetrics();
    	textPaint = new Paint();
    	textPaint.setAntiAlias(true);
    	textPaint.setStyle(Paint.Style.STROKE);
    	textPaint.setColor(Color.WHITE);
    	if(dm.density < 2.0){
    		textPaint.setTextSize(dm.density * 13);
    		markOffsetX = (int) (dm.density * 15);
   		 	textOffsetX = (int) (dm.density * 5);
    		textOffsetY = (int) (dm.density * 14);
    	}else{
    		textPaint.setTextSize(dm.density * 15);
    		markOffsetX = (int) (dm.density * 10);
   		 	textOffsetX = (int) (dm.density * 5);
    		textOffsetY = (int) (dm.density * 14);
    	}
    	
    	textPaint.setTextAlign(Align.LEFT);
    	// Every tile starts with the delete badge loaded, so one is drawn on each book.
    	deleteImage = getMarkDelete(this.getContext());
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
    	boolean result = true;
    	int x = (int)event.getX();
    	int y = (int)event.getY();
    	switch (event.getAction())
		{
		case MotionEvent.ACTION_DOWN:
			// A touch-down on the badge claims the gesture and shows the getMarkDeleteS image, and
			// the button's own press and click handling never sees it.
			if(!deleteRect.isEmpty() && deleteRect.contains(x, y))
			{
				deleteImage = getMarkDeleteS(this.getContext());
	    		invalidate();
	    		pressed = true;
			}else
			{
				result = super.onTouchEvent(event);
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			if(pressed)
			{
				deleteImage = getMarkDelete(this.getContext());
	    		invalidate();
	    		pressed = false;
			}else
			{
				result = super.onTouchEvent(event);
			}
			break;
		case MotionEvent.ACTION_UP:
			if(pressed)
			{
				// Delete only fires if the finger lifts inside the badge, and lifting elsewhere
				// just restores the normal image.
				if(deleteRect.contains(x, y) && mDelListener != null)
				{
					mDelListener.onBookDelete(this);
				}
				deleteImage = getMarkDelete(this.getContext());
	    		invalidate();
	    		pressed = false;
			}else
			{
				result = super.onTouchEvent(event);
			}
			break;
		default:
			result = super.onTouchEvent(event);
			break;
		}
		return result;
    }
    
  //==========================事件监听
    public interface OnDeleteListener
    {
    	void onBookDelete(BookImageView view);
    }
    public OnDeleteListener mDelListener;
    public void setOnDelListener(OnDeleteListener listener)
    {
    	this.mDelListener = listener;
    }
    //===============================设置属性
    public void setMark(boolean isMark)
    {
    	if(isMark)
    	{
    		markImage = getMarkBitmap(this.getContext());
    	}else
    	{
    		markImage = null;
    	}
    }
    
    /**
     * Names longer than six characters are cut and given an ellipsis, so "ABCDEFGHI" becomes
     * "ABCDEF...". A null or empty name leaves the previous one unchanged.
     */
    public void setName(String name)
    {
    	if(!TextUtils.isEmpty(name))
    	{
    		if(name.length() > 6)
    		{
    			String subname = name.substring(0, 6);
    			name = subname + "...";
    		}
    		bookName = name;
    	}
    }
    
    public void setCoverImage(Bitmap coverBitmap)
    {
        coverImage = coverBitmap;
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        
        Bitmap coverImage = this.coverImage;
        DisplayMetrics dm = this.getResources().getDisplayMetrics();
        if(coverImage != null)
        {
        	Rect coverRect = this.coverRect;
        	// The bottom 16dp is left for the name, and the rest is inset 7.5dp on each side. For
        	// example, 100x150px at density 2 gives (0,0,100,118), which insets to (15,15,85,103).
        	coverRect.set(0, 0, getWidth(), getHeight()
        			- (int)(dm.density * 16));
        	coverRect.inset((int)(dm.density * 7.5),(int)(dm.density * 7.5));
        	canvas.drawBitmap(coverImage, null, coverRect, null);
        }
        
        Bitmap markImage = this.markImage;
        if(markImage != null)
        {
        	// The mark is drawn unscaled, with its top-left corner at (markOffsetX, 0).
        	canvas.drawBitmap(markImage,markOffsetX , markOffsetY, null);
        }
        
        Bitmap deleteImage = this.deleteImage;
        if(deleteImage != null)
        {
        	if(deleteRect.isEmpty()){
        		// Example: a 200px-wide view with a 40x40 delete bitmap gives the rect
        		// (160,0,200,40). The pressed bitmap is later scaled into this same rect.
        		int x = getWidth() - deleteImage.getWidth();
        		deleteRect.set(x, 0, getWidth(), deleteImage.getHeight());
        	}
        	canvas.drawBitmap(deleteImage, null, deleteRect, null);
        }
        
        if(!TextUtils.isEmpty(bookName))
        {
        	Paint textPaint = this.textPaint;
        	// The text baseline sits textOffsetY pixels above the bottom edge, inside the strip
        	// reserved below the cover.
        	canvas.drawText(bookName, textOffsetX, (this.getHeight() - textOffsetY), textPaint);
        }
    }
}
