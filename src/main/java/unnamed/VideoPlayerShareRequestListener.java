/*
 * Reports the outcome of a Weibo share upload. Both failure callbacks show the same toast. Success
 * shows a toast and posts VideoPlayerShareSuccessRunnable to the player's messageHandler to close
 * the share popup.
 */
package unnamed;

import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.net.RequestListener;

import java.io.IOException;

final class VideoPlayerShareRequestListener implements RequestListener {
	final VideoPlayerShareClickListener shareClickListener;
	VideoPlayerShareRequestListener(VideoPlayerShareClickListener shareClickListener) {
		this.shareClickListener=shareClickListener;
	}
	@Override
	public final void onIOException(IOException arg0) 
	{
		shareClickListener.player.showToast("分享失败！");
	}
	@Override
	public final void onError(WeiboException arg0) 
	{
		shareClickListener.player.showToast("分享失败！");
	}
	@Override
	public final void onComplete(String arg0) 
	{
		shareClickListener.player.showToast("分享成功！");
		// Posting runs the popup dismissal on messageHandler's thread, whichever thread delivered
		// onComplete.
		shareClickListener.player.messageHandler.post(new VideoPlayerShareSuccessRunnable(this));
	}  
}
