package unnamed;

import android.media.MediaPlayer;

import com.mivozo.Log.PrintLog;
import com.mivozo.VideoPlayer.Activity_VideoPlayer;

/**
 * Error handler that logs the error codes. While the activity is still open, it stops the player
 * and sets shareFlag.
 */
public final class PlayerErrorListener implements MediaPlayer.OnErrorListener {
	final Activity_VideoPlayer player;
	public PlayerErrorListener(Activity_VideoPlayer player){
		this.player=player;
	}
	@Override
	public final boolean onError(MediaPlayer mp, int what, int extra) 
	{
		PrintLog.i( "Activity_VideoPlayer", "what=" + what + " extra=" + extra);
		if (!player.isFinishing()) 
		{									
			Activity_VideoPlayer.getMediaPlayer(player).stop();
			player.shareFlag=true;
			//自动转入下一个视频
			return false;
		}
		// During finishing, returning true marks the error as handled, so the completion callback
		// is not invoked.
		return true;
	}
}
