/*
 * Handles the bind-Weibo button. If a stored token looks current, it only shows a toast saying
 * Weibo is already bound. Otherwise it posts an authorization job to the activity's handler.
 */
package unnamed;

import android.view.View;

import com.mivozo.CartoonPlayer.Activity_Move;
import com.mivozo.Util.NormalUtil;

public final class BindWeiboClickListener
	implements View.OnClickListener {
	
	final Activity_Move activity;
	private final long tokenDays;
	
	public BindWeiboClickListener(Activity_Move activity, long tokenDays) {
		this.activity = activity;
		this.tokenDays = tokenDays;
	}

	@Override
	public final void onClick(View v) {
		// Weibo counts as bound only when tokenDays is at most 7 and both stored preference values
		// exist. Anything else starts authorization again.
		if ((tokenDays <= 7L) && (NormalUtil.ReadSharedPreferencesString(activity, "wodm", "expires_in", null) != null) && (NormalUtil.ReadSharedPreferencesString(activity, "wodm", "token", null) != null)) {
			activity.showToast("微博已经绑定，请直接分享！");
			return;
		}
		Activity_Move.getPostHandler(activity).post(new WeiboAuthorizeRunnable(this));
	}
}
