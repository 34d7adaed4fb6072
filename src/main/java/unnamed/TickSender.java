/*
 * Sends message 257 to the player's load handler every 100 ms until the thread running it is
 * interrupted.
 */
package unnamed;

import android.os.Message;

import com.mivozo.VideoPlayer.Activity_VideoPlayer;

public final class TickSender implements Runnable {
	final Activity_VideoPlayer activity;
	
	public TickSender(Activity_VideoPlayer activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		while (!Thread.currentThread().isInterrupted()) 
		{  
            Message mh = new Message();
            mh.what = 257;
            activity.loadHandler.sendMessage(mh);
            try {  
                Thread.sleep(100);  
            } catch (InterruptedException e) {  
                // A throwing sleep clears the interrupt flag, so it is set again here; otherwise
                // the loop would never stop.
                Thread.currentThread().interrupt();  
            }  
        }  
	}
}
