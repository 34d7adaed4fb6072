/*
 * Starts Weibo authorization for the activity held by the bind-click listener, passing a
 * WeiboAuthCallback built on that activity to receive the outcome.
 */
package unnamed;

import com.mivozo.CartoonPlayer.Activity_Move;

final class WeiboAuthorizeRunnable
	implements Runnable {
	
	final BindWeiboClickListener bindClick;
	
	WeiboAuthorizeRunnable(BindWeiboClickListener bindClick) {
		this.bindClick = bindClick;
	}
	
	@Override
	public final void run() {
		Activity_Move.getWeibo(bindClick.activity).authorize(bindClick.activity, new WeiboAuthCallback(bindClick.activity));
	}
}
