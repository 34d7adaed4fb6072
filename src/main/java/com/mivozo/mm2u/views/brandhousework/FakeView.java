/*
 * An ImageView whose content slides vertically, driven by a Scroller, and which reports to a
 * listener when each hide animation ends. The show methods place the content and make the view
 * visible. The hide methods record a state and start a scroll. computeScroll advances the scroll
 * each frame, and when it has finished it clears the state and calls the matching callback. It
 * keeps its own bitmap reference so recycleImage can detach the bitmap before recycling it.
 */
package com.mivozo.mm2u.views.brandhousework;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.Scroller;

public class FakeView extends ImageView
{
    /**
     * 0 means idle. A hide sets it, and the first computeScroll that finds the scroller finished
     * resets it.
     */
    protected int state;
    private Scroller scroller;

    public static final int STATE_SCROLLING_IN = 1;
    public static final int STATE_SCROLLING_OUT = 2;

    public FakeView(Context context,AttributeSet attrs)
    {
        super(context,attrs);
        scroller = new Scroller(context);
    }

    public FakeView(Context context)
    {
        super(context);
        scroller = new Scroller(context);
    }
    
    Bitmap 		 image;
    private OnScrollingOverListener scrollOverListener;

    public static interface OnScrollingOverListener
    {
        void onScrollIngInOver();
        void onScrollIngOutOver();
    }

    public void setOnScrollingOverListener(OnScrollingOverListener sol)
    {
    	this.scrollOverListener = sol;
    }
    
    /**
     * Because state is cleared on the first finished pass, each hide triggers at most one
     * callback, and finished passes while idle trigger none.
     */
    @Override
    public void computeScroll()
    {
    	Scroller sc = scroller;
    	if(sc.computeScrollOffset())
        {
            this.scrollTo(sc.getCurrX(),sc.getCurrY());
            this.postInvalidate();
        }else
        {
        	int state = this.state;
        	this.state = 0;
        	OnScrollingOverListener listener = this.scrollOverListener;
            if(state == STATE_SCROLLING_IN && listener != null)
            {
            	listener.onScrollIngInOver();
            }else if(state == STATE_SCROLLING_OUT  && listener != null)
            {
            	listener.onScrollIngOutOver();
            }
        }
    }

    public void showFakeInInner()
    {
       this.scrollTo(0,0);
       this.setVisibility(View.VISIBLE);
       invalidate();
    }
    
    public void showFakeInOuter()
    {
    	// A scrollY of minus the height shifts the content down one full view height.
    	this.scrollTo(0,-this.getHeight());
    	this.setVisibility(View.VISIBLE);
    	invalidate();
    }

    public void hideWidthScrollingIn()
    {
    	if(scroller != null)
    	{
	        state = STATE_SCROLLING_IN;
	        // Scrolls from the current scrollY by one height over 500 ms. For example, with height
	        // 300 it moves from -300 to 0, or from 0 to 300.
	        scroller.startScroll(0,this.getScrollY(),0,this.getHeight(),500);
	        invalidate();
        }
    }

    public void hideWidthScrollingOut()
    {
    	if(scroller != null)
    	{
	    	state = STATE_SCROLLING_OUT;
	        // Always starts at 0 and ends at minus the height after 1000 ms, whatever the current
	        // position.
	        scroller.startScroll(0,0,0,-this.getHeight(),1000);
	        invalidate();
    	}
    }
    
    @Override
    public void setImageBitmap(Bitmap bm)
    {
    	this.image = bm;
    	super.setImageBitmap(bm);
    }
    
    public void recycleImage()
    {
    	if(image != null)
    	{
    		Bitmap image = this.image;
    		// The bitmap is detached from the view before it is recycled.
    		this.setImageBitmap(null);
    		image.recycle();
    	}
    }
}
