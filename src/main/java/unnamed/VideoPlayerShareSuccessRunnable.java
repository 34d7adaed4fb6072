/*
 * Closes the share popup of the player, reached through the request listener and then the click
 * listener. It runs on messageHandler after a successful upload.
 */
package unnamed;

import com.mivozo.VideoPlayer.Activity_VideoPlayer;

final class VideoPlayerShareSuccessRunnable implements Runnable {
	final VideoPlayerShareRequestListener shareRequestListener;
	VideoPlayerShareSuccessRunnable(VideoPlayerShareRequestListener shareRequestListener) {
		this.shareRequestListener=shareRequestListener;
	}
		
	@Override
	public final void run() 
	{
		Activity_VideoPlayer.dismissSharePopup(shareRequestListener.shareClickListener.player);
	}
}
