/*
 * Background thread that starts a given MediaPlayer, logging any exception instead of propagating
 * it.
 */
package unnamed;

import android.media.MediaPlayer;

import com.mivozo.Log.PrintLog;

public final class StartThread extends Thread {	
	private final MediaPlayer mediaPlayer;
	public StartThread(MediaPlayer mediaPlayer){
		super();
		this.mediaPlayer=mediaPlayer;
	}	
	@Override
	public final void run() {
		try {								
			mediaPlayer.start();				
		} catch (Exception e) {
			PrintLog.d("Activity_VideoPlayer", "start  ");
		}			
	}
}
