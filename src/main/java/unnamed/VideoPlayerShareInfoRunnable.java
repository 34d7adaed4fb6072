/*
 * Runs player.getShareInfoRun(), so that call can be posted or handed to a thread.
 */
package unnamed;

import com.mivozo.VideoPlayer.Activity_VideoPlayer;

public final class VideoPlayerShareInfoRunnable implements Runnable {
	final Activity_VideoPlayer player;
	public VideoPlayerShareInfoRunnable(Activity_VideoPlayer player){
		this.player=player;
	}
		
	@Override
	public final void run() 
	{
		player.getShareInfoRun();
	}
}
