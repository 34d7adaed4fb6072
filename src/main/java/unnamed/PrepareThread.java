/*
 * Background thread that loads a URL into the player's MediaPlayer, creating one first if there is
 * none. It resets, sets the data source and calls prepareAsync. PlayerPreparedListener then
 * receives the prepared callback.
 */
package unnamed;

import com.mivozo.VideoPlayer.Activity_VideoPlayer;

//播放准备线程
public final class PrepareThread extends Thread {
	final Activity_VideoPlayer player;
	private final String url;
	public PrepareThread(Activity_VideoPlayer player,String url){
		super();
		this.player=player;
		this.url=url;
	}	
	@Override
	public final void run() {
		try {
			if (Activity_VideoPlayer.getMediaPlayer(player) == null)
				Activity_VideoPlayer.createPlayerFor(player);
			// reset returns the player to the idle state, which setDataSource requires. A player
			// left from an earlier URL would reject the new source without it.
			Activity_VideoPlayer.getMediaPlayer(player).reset();					
			Activity_VideoPlayer.getMediaPlayer(player).setDataSource(url);                                                                                                                       		
			Activity_VideoPlayer.getMediaPlayer(player).prepareAsync();
		}  catch (Exception e) {
			e.printStackTrace();
		}		
	}
}
