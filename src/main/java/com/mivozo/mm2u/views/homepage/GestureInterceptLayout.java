/*
 * Lets a GestureDetector decide whether this RelativeLayout takes over a touch stream from its
 * children. Every event passes through onInterceptTouchEvent to the detector, whose
 * HomepageGestureListener is given this layout; the detector's return value, driven by that
 * listener's callbacks, becomes the intercept decision. touchSlop is the platform's scaled slop
 * for this context, exposed for other code.
 */
package com.mivozo.mm2u.views.homepage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

import unnamed.HomepageGestureListener;

public class GestureInterceptLayout extends RelativeLayout {

	private final String logTag = "homepage---GestureInterceptLayout"; 

	GestureDetector.OnGestureListener gestureListener;
	GestureDetector gestureDetector;
	public int touchSlop;

	public GestureInterceptLayout(Context context,AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		gestureListener = new HomepageGestureListener(this);
		gestureDetector = new GestureDetector(context, gestureListener);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public GestureInterceptLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		gestureListener = new HomepageGestureListener(this);
		gestureDetector = new GestureDetector(context, gestureListener);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Returning true cancels the gesture in the child and routes the remaining events to this
		// layout's onTouchEvent.
		return gestureDetector.onTouchEvent(ev);

	}


}
