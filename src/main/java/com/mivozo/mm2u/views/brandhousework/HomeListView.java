/*
 * A ListView that, while the BrandHouseWork activity shows work info, intercepts touches in a
 * bottom strip HomePage.VIEW_DETAIL_HEIGHT tall, so list rows never receive them. Other touches
 * get the default handling.
 */
package com.mivozo.mm2u.views.brandhousework;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

import com.mivozo.mm2u.acts.BrandHouseWork;
import com.mivozo.mm2u.acts.HomePage;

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
	public boolean onInterceptTouchEvent(MotionEvent event) 
	{
		boolean result = true;
		// The context must be a BrandHouseWork. For example, with height 800 and
		// VIEW_DETAIL_HEIGHT 200, touches below y=600 are intercepted.
		if(((BrandHouseWork)this.getContext()).isShowingWorkInfo()
				&& event.getY() > this.getHeight() - HomePage.VIEW_DETAIL_HEIGHT)
			{
				result = true;
			}else
			{
				result = super.onInterceptTouchEvent(event);
			}
			return result;
	}
}
