/*
 * Lets a gesture detector decide when to take touches from the child views: whenever the detector
 * reports an event as handled, onInterceptTouchEvent returns true and the layout receives the rest
 * of that touch stream.
 */
package com.mivozo.mm2u.views.searchwork;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

import unnamed.SearchWorkGestureListener;

public class GestureInterceptLayout extends RelativeLayout {
	/**
	 * Field initializers run before the constructor bodies, so the listener exists when the
	 * detector is built.
	 */
	GestureDetector.OnGestureListener gestureListener = new SearchWorkGestureListener(
			this);

	GestureDetector detector;

	public GestureInterceptLayout(Context context, AttributeSet attrs) {
		super(context, attrs);

		detector = new GestureDetector(context, gestureListener);
		
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public GestureInterceptLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		detector = new GestureDetector(context, gestureListener);
		
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	
	public int touchSlop;
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return detector.onTouchEvent(ev);
	}
}
