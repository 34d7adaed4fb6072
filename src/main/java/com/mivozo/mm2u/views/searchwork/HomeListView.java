/*
 * A ListView that, while its SearchWork host shows work info, intercepts touches in a strip of
 * HomePage.VIEW_DETAIL_HEIGHT pixels at its bottom; otherwise it intercepts as a plain ListView
 * does.
 */
package com.mivozo.mm2u.views.searchwork;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

import com.mivozo.mm2u.acts.HomePage;
import com.mivozo.mm2u.acts.SearchWork;

public class HomeListView extends ListView {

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
		boolean result = false;
		// The view must live in a SearchWork activity context, or this cast throws
		// ClassCastException.
		SearchWork act = (SearchWork) getContext();
		if (act.isShowingWorkInfo()) {
			float y = ev.getY();
			int height = getHeight();
			int padding = HomePage.VIEW_DETAIL_HEIGHT;
			// 作品信息显示时，拦截落在底部详情区域内的触摸
			if (y > height - padding)
				result = true;
			else
				result = super.onInterceptTouchEvent(ev);
		} else
			result = super.onInterceptTouchEvent(ev);

		return result;
	}
}
