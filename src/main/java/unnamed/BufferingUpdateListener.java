/*
 * Shows the player's loading indicator through Activity_VideoPlayer.showLoadingFor whenever the
 * MediaPlayer reports less than 90 percent of the stream buffered.
 */
package unnamed;

import android.media.MediaPlayer;

import com.mivozo.VideoPlayer.Activity_VideoPlayer;

public final class BufferingUpdateListener implements MediaPlayer.OnBufferingUpdateListener {
	final Activity_VideoPlayer player;
	public BufferingUpdateListener(Activity_VideoPlayer player){
		this.player=player;
	}
	@Override
	public final void onBufferingUpdate(MediaPlayer arg0, int arg1) 
	{
		// arg1 is the buffered percentage, 0 to 100, so 89 shows the indicator and 90 or more
		// leaves the view alone.
		if(arg1<90)
			Activity_VideoPlayer.showLoadingFor(player);
	}
}
