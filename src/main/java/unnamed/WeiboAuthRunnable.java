package unnamed;

import com.mivozo.VideoPlayer.Activity_VideoPlayer;

/**
 * Starts Weibo authorization for the player. The result goes to VideoPlayerWeiboAuthCallback.
 */
final class WeiboAuthRunnable implements Runnable {
	final WeiboBindClickListener bindClickListener;
	WeiboAuthRunnable(WeiboBindClickListener bindClickListener) {
		this.bindClickListener=bindClickListener;
	}
	//调用绑定接口
	@Override
	public final void run() 
	{
		Activity_VideoPlayer.getWeibo(bindClickListener.player).authorize(bindClickListener.player, new VideoPlayerWeiboAuthCallback(this));
		
	}
}
