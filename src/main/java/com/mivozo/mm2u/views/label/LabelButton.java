/*
 * A toggle button that ignores touches while it is unchecked if the hosting Label activity's
 * canCheck() returns false. It consumes those touches, so no toggle happens. A checked button
 * always gets normal handling and can be unchecked.
 */
package com.mivozo.mm2u.views.label;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ToggleButton;

import com.mivozo.mm2u.acts.Label;

public class LabelButton extends ToggleButton {

	public LabelButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public LabelButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LabelButton(Context context) {
		super(context);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		Label m = (Label) getContext();
		if (!isChecked() && !m.canCheck()) {
			return true;
		}
		return super.onTouchEvent(event);
	}
}
