/*
 * A RelativeLayout that passes each touch event it is offered for interception to a
 * GestureDetector wired to a BrandGestureListener. It takes the gesture away from its children
 * whenever the detector returns true.
 */
package com.mivozo.mm2u.views.brandhousework;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

import unnamed.BrandGestureListener;

public  class GestureInterceptLayout extends RelativeLayout
{
    GestureDetector.OnGestureListener  gestureListener;
    GestureDetector gestureDetector;
    /**
     * The platform's scaled touch slop for this display, readable by other code.
     */
    public int touchSlop;
    
    public GestureInterceptLayout(Context context,AttributeSet attrs)
    {
        super(context,attrs);
        this.gestureListener = new BrandGestureListener(this);
        this.gestureDetector = new GestureDetector(context,gestureListener);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public GestureInterceptLayout(Context context,AttributeSet attrs,int defStyle)
    {
        super(context,attrs,defStyle);
        this.gestureListener = new BrandGestureListener(this);
        this.gestureDetector = new GestureDetector(context,gestureListener);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event)
    {
        // Once the layout intercepts, later events go to onTouchEvent, which is not overridden
        // here, so the detector no longer receives them.
        return  gestureDetector.onTouchEvent(event);
    }
   
}
