/*
 * Slides an image view in or out by animating its scroll offset with a Scroller, and reports the
 * end of each slide through OnScrollingOverListener. A hide call records which slide is running in
 * state and starts the scroller; computeScroll, run during drawing, advances the offset and posts
 * redraws until the scroller finishes, then fires the matching callback. The show methods place
 * the view at a fixed offset without animating.
 */
package com.mivozo.mm2u.views.homepage;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.Scroller;

public class FakeView extends ImageView {
	 
	public final static int STATE_SCROLLING_IN  = 1;
	public final static int STATE_SCROLLING_OUT  = 2;

	Bitmap currentBitmap;
	 
	protected int state;
	private Scroller scroller;   
	private OnScrollingOverListener scrollOverListener;   

	 
	public FakeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
	}

	public FakeView(Context context) {
		super(context);
		scroller = new Scroller(context);
	}

	public void setOnScrollingOverListener(OnScrollingOverListener l){
		scrollOverListener = l;
	}
	 
	@Override
	public void computeScroll() {
		 
		// While the scroller runs, each frame moves the content and posts another redraw, keeping
		// the animation going.
		if ( scroller.computeScrollOffset() ){
			scrollTo( scroller.getCurrX() , scroller.getCurrY() );
			postInvalidate();
		}else{
			 
			// state is reset, so this fires once per slide.
			OnScrollingOverListener l = scrollOverListener;
			int state = this.state;
			this.state = 0;
			if(  state == STATE_SCROLLING_IN && l!=null )
				l.onScrollIngInOver();
			else if( state == STATE_SCROLLING_OUT && l!=null )
				l.onScrollIngOutOver();
		}
		 
	}
	 
	public void showFakeInInner(){
		scrollTo(0, 0);
		setVisibility( VISIBLE );
		invalidate();
	}

	public void showFakeInOuter(){
		// A scroll of minus the height moves the content one full height down, out of view.
		scrollTo(0, -getHeight());
		setVisibility( VISIBLE );
		invalidate();
	}

	public void hideWidthScrollingIn(){
		if ( scroller != null ) {
			state = STATE_SCROLLING_IN;
			// Starts from the current offset, e.g. from 0 with height 800 it ends at 800 after 500
			// ms.
			scroller.startScroll(0, getScrollY(), 0, getHeight() - 0 , 500 );
			invalidate();
		}
	}
	 
	public void hideWidthScrollingOut(){
		if ( scroller != null ) {
			state = STATE_SCROLLING_OUT;
			// Always starts at 0 and ends at minus the height after 800 ms.
			scroller.startScroll(0, 0, 0,  - getHeight() , 800 );
			invalidate();
		}
	}
 
	@Override
	public void setImageBitmap(Bitmap bm) {
		currentBitmap = bm;
		super.setImageBitmap(bm);
	}
	public void recycleImage(){
		if( currentBitmap != null ){
			Bitmap bmp = currentBitmap;
			// Detaching first, through the override that also nulls currentBitmap, keeps the view
			// from drawing the recycled bitmap.
			setImageBitmap(null);
			bmp.recycle();
		}
	}

	public interface OnScrollingOverListener {
		public void onScrollIngInOver();
		public void onScrollIngOutOver();
	}
}
