/*
 * Runnable that makes the player's loading layout visible. The value 0 passed to setVisibility
 * equals View.VISIBLE.
 */
package unnamed;

import com.mivozo.VideoPlayer.Activity_VideoPlayer;

public final class ShowLoadingRunnable implements Runnable {
	final Activity_VideoPlayer player;
	public ShowLoadingRunnable(Activity_VideoPlayer player){
		this.player=player;
	}
	
	@Override
	public final void run() 
	{
		player.findViewById(R.id.loadingLayout).setVisibility(0);
	}
}
