/*
 * Click handler that closes the activity's comment popup and then hides the soft keyboard, logging
 * the dismissal in between.
 */
package unnamed;

import android.view.View;

import com.mivozo.CartoonPlayer.Activity_Move;
import com.mivozo.Log.PrintLog;

public final class KeyboardHiddenClickListener
	implements View.OnClickListener {
	
	final Activity_Move activity;
	
	public KeyboardHiddenClickListener(Activity_Move activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Activity_Move.closeCommentPopup(activity);
		PrintLog.e("Activity_Move", "键盘消失。。。");
		Activity_Move.hideKeyboard(activity);
	}
}
