package unnamed;

import com.mivozo.VideoPlayer.Activity_VideoPlayer;

/**
 * Runnable wrapper that calls getShareInfoRun on the player.
 */
public final class ShareInfoRunnable2 implements Runnable {
	final Activity_VideoPlayer player;
	public ShareInfoRunnable2(Activity_VideoPlayer player){
		this.player=player;
	}
		
	@Override
	public final void run() 
	{
		player.getShareInfoRun();
	}
}
