/*
 * Seek-complete handler that clears the seeking flag set by PlayerPreparedListener after its
 * seekTo, unless the activity is finishing.
 */
package unnamed;

import android.media.MediaPlayer;

import com.mivozo.Log.PrintLog;
import com.mivozo.VideoPlayer.Activity_VideoPlayer;

public final class SeekCompleteListener implements MediaPlayer.OnSeekCompleteListener {
	final Activity_VideoPlayer player;
	public SeekCompleteListener(Activity_VideoPlayer player){
		this.player=player;
	}	
	@Override
	public final void onSeekComplete(MediaPlayer mp) 
	{
		PrintLog.e("Activity_VideoPlayer","onSeekComplete");
		if (!player.isFinishing()) 
		{									
			Activity_VideoPlayer.setSeeking(player, false);
		}
	}
}
