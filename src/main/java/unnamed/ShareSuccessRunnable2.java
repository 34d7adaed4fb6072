package unnamed;

import com.mivozo.VideoPlayer.Activity_VideoPlayer;

/**
 * Posted after a successful share to close the share popup.
 */
final class ShareSuccessRunnable2 implements Runnable {
	final ShareRequestListener2 shareRequestListener;
	ShareSuccessRunnable2(ShareRequestListener2 shareRequestListener) {
		this.shareRequestListener=shareRequestListener;
	}
		
	@Override
	public final void run() 
	{
		Activity_VideoPlayer.dismissSharePopup(shareRequestListener.shareClickListener.player);
	}
}
