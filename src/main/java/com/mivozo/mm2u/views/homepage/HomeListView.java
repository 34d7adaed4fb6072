/*
 * Steals touches that fall in the bottom strip of height HomePage.VIEW_DETAIL_HEIGHT while the
 * hosting HomePage shows work info, leaving other touches to normal ListView interception; the
 * context must be a HomePage.
 */
package com.mivozo.mm2u.views.homepage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

import com.mivozo.mm2u.acts.HomePage;

public class HomeListView extends ListView{

	public HomeListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

	}
	public HomeListView(Context context, AttributeSet attrs) {
		super(context, attrs);

	}
	public HomeListView(Context context) {
		super(context);
	}
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		HomePage page = (HomePage) getContext();
		return page.isShowingWorkInfo() && ev.getY() > getHeight() - HomePage.VIEW_DETAIL_HEIGHT? true: super.onInterceptTouchEvent(ev);
	}
}
