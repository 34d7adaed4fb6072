/*
 * Background thread that pauses a given MediaPlayer so the call does not run on the thread that
 * creates it.
 */
package unnamed;

import android.media.MediaPlayer;

import com.mivozo.Log.PrintLog;

public final class PauseThread extends Thread {	
	private final MediaPlayer mediaPlayer;
	public PauseThread(MediaPlayer mediaPlayer){
		super();
		this.mediaPlayer=mediaPlayer;
	}	
	@Override
	public final void run() {
		try {								
			mediaPlayer.pause();				
		} catch (Exception e) {
			PrintLog.d("Activity_VideoPlayer", "pause  ");
		}			
	}
}
