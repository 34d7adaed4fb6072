/*
 * Reports playback progress: about once a second, while running and the activity is not finishing,
 * it sends the player's current position and duration to the activity's message handler with what
 * 2012051301.
 */
package unnamed;

import android.os.Message;

import com.mivozo.VideoPlayer.Activity_VideoPlayer;

public final class ProgressUpdater implements Runnable {
	final Activity_VideoPlayer activity;
	/**
	 * volatile so a stop call made from another thread is seen by the loop.
	 */
	private volatile boolean running;
	
	public ProgressUpdater(Activity_VideoPlayer activity) {
		this.activity = activity;
		this.running = true;
	}
	
	public static boolean isRunning(ProgressUpdater updater) {
		return updater.running;
	}
	
	public final void stop() {
		running = false;
	}

	@Override
	public final void run() {
		while(running && !activity.isFinishing())
		{
			try {
				// No message is sent while the player is missing or paused, but the loop keeps
				// sleeping and checking.
				if(Activity_VideoPlayer.getMediaPlayer(activity)!=null&&Activity_VideoPlayer.getMediaPlayer(activity).isPlaying())
				{
					Message msg = new Message();
					msg.what = 2012051301;
					msg.arg1 = Activity_VideoPlayer.getMediaPlayer(activity).getCurrentPosition();
					msg.arg2 = Activity_VideoPlayer.getMediaPlayer(activity).getDuration();
					activity.messageHandler.sendMessage(msg);
				}
				Thread.sleep(1000);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
