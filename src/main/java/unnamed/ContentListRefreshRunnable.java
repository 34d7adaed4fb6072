/*
 * Runnable that asks the player to run its content-list routine, passing false.
 */
package unnamed;

import com.mivozo.VideoPlayer.Activity_VideoPlayer;

public final class ContentListRefreshRunnable implements Runnable {
	final Activity_VideoPlayer player;
	public ContentListRefreshRunnable(Activity_VideoPlayer player){
		this.player=player;
	}
	@Override
	public final void run() 
	{
		player.contentListRun(false);		
	}
}
