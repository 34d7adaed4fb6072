/*
 * Exit button listener that hides the menu layout, then lets the activity tear itself down through
 * goDestroy.
 */
package unnamed;

import android.view.View;

import com.mivozo.CartoonPlayer.Activity_Move;

/**
 * 退出点击监听器
 */
public final class ExitClickListener implements View.OnClickListener {
	final Activity_Move activity;

	public ExitClickListener(Activity_Move paramActivity_Move) {
		activity = paramActivity_Move;
	}

	public final void onClick(View paramView) {
		activity.menuLayout.setVisibility(8);
		activity.goDestroy();
	}
}
