/*
 * Runnable that marks Weibo as bound. It reaches the player through the callback, runnable and
 * click listener chain, shows the bound icon and makes the share button clickable again.
 */
package unnamed;

import com.mivozo.VideoPlayer.Activity_VideoPlayer;

final class WeiboAuthSuccessRunnable implements Runnable {
	final VideoPlayerWeiboAuthCallback authCallback;
	WeiboAuthSuccessRunnable(VideoPlayerWeiboAuthCallback authCallback) {
		this.authCallback=authCallback;
	}	
	@Override
	public final void run() 
	{
		authCallback.authRunnable.bindClickListener.player.shareLikeView.setImageResource(R.drawable.share_weibo_bound);
		Activity_VideoPlayer.getShareButton(authCallback.authRunnable.bindClickListener.player).setClickable(true);
	}
}
