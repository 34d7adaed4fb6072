/*
 * Click listener whose only action is to open the comment popup through the activity's static
 * helper, passing the activity it was built with.
 */
package unnamed;

import android.view.View;

import com.mivozo.CartoonPlayer.Activity_Move;

public final class DelegateClickListener implements View.OnClickListener {
	final Activity_Move activity;

	public DelegateClickListener(Activity_Move paramActivity_Move) {
		activity = paramActivity_Move;
	}

	public final void onClick(View paramView) {
		Activity_Move.showCommentPopup(activity);
	}
}
