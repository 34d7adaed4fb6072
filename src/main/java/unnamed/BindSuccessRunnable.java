/*
 * Posted after an authorization that returned a non-empty token and expiry; switches the share
 * icon to its bound image and makes the share button clickable again.
 */
package unnamed;

import com.mivozo.CartoonPlayer.Activity_Move;

/**
 * 绑定成功操作
 */
final class BindSuccessRunnable implements Runnable {
	final WeiboAuthCallback owner;

	BindSuccessRunnable(WeiboAuthCallback paramWeiboAuthCallback) {
		owner = paramWeiboAuthCallback;
	}

	public final void run() {
		owner.activity.shareIcon.setImageResource(R.drawable.share_weibo_bound);
		Activity_Move.getShareButton(owner.activity).setClickable(true);
	}
}
