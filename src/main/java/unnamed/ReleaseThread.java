/*
 * Background thread that releases a given MediaPlayer off the calling thread and only logs any
 * exception.
 */
package unnamed;

import android.media.MediaPlayer;

import com.mivozo.Log.PrintLog;

public final class ReleaseThread extends Thread {
	private final MediaPlayer mediaPlayer;
	public ReleaseThread(MediaPlayer mediaPlayer)		{
		super();
		this.mediaPlayer=mediaPlayer;
	}	
	@Override
	public final void run() {
		try {
			mediaPlayer.release();						
		} catch (Exception e) {
			PrintLog.d("Activity_VideoPlayer", "release    ");
		}			
	}
}
