/*
 * Receives the result of the Weibo upload. An I/O or Weibo error shows a failure toast. Success
 * shows a success toast and posts a ShareSuccessRunnable to the activity's handler, which closes
 * the comment popup.
 */
package unnamed;

import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.net.RequestListener;
import com.mivozo.CartoonPlayer.Activity_Move;

import java.io.IOException;

final class ShareRequestListener
	implements RequestListener {
	
	final ShareClickListener shareClick;
	
	ShareRequestListener(ShareClickListener shareClick) {
		this.shareClick = shareClick;
	}
	
	@Override
	public final void onIOException(IOException e) {
		shareClick.activity.showToast("分享失败！");
	}
	
	@Override
	public final void onError(WeiboException e) {
		shareClick.activity.showToast("分享失败！");
	}
	
	@Override
	public final void onComplete(String response) {
		shareClick.activity.showToast("分享成功！");
		Activity_Move.getPostHandler(shareClick.activity).post(new ShareSuccessRunnable(this));
	}
}
