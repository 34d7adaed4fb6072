/*
 * Runs on the activity's handler after a cancelled authorization when a token is already saved,
 * restoring the bound share icon and re-enabling the share button.
 */
package unnamed;

import com.mivozo.CartoonPlayer.Activity_Move;

/**
 * 取消授权但已保存令牌时的操作
 */
final class BindCancelRunnable implements Runnable {
	final WeiboAuthCallback owner;

	BindCancelRunnable(WeiboAuthCallback paramWeiboAuthCallback) {
		owner = paramWeiboAuthCallback;
	}

	public final void run() {
		owner.activity.shareIcon.setImageResource(R.drawable.share_weibo_bound);
		Activity_Move.getShareButton(owner.activity).setClickable(true);
	}
}
