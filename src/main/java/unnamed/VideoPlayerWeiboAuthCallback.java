/*
 * Receives the result of a Weibo sign-in started from WeiboAuthRunnable's bind click listener. On
 * completion it stores the token, its expires_in and today's date (yyyy-MM-dd) under "wodm", the
 * keys VideoPlayerShareClickListener reads. It posts WeiboAuthSuccessRunnable to mainHandler only
 * when both values are non-empty. A cancel still counts as bound when earlier values are stored.
 * An error shows a toast, and an exception is only logged.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.weibo.sdk.android.WeiboAuthListener;
import com.weibo.sdk.android.WeiboDialogError;
import com.weibo.sdk.android.WeiboException;
import com.mivozo.Log.PrintLog;
import com.mivozo.Util.NormalUtil;
import com.mivozo.VideoPlayer.Activity_VideoPlayer;

final class VideoPlayerWeiboAuthCallback implements WeiboAuthListener {
	final WeiboAuthRunnable authRunnable;
	VideoPlayerWeiboAuthCallback(WeiboAuthRunnable authRunnable) {
		this.authRunnable=authRunnable;
	}
	@Override
	public final void onWeiboException(WeiboException arg0) 
	{
		PrintLog.e("Activity_VideoPlayer", "授权绑定异常：" + arg0.getMessage());
	}
	@Override
	public final void onError(WeiboDialogError arg0) 
	{
		Toast.makeText(authRunnable.bindClickListener.player.getApplicationContext(), "授权绑定失败： " + arg0.getMessage(), Toast.LENGTH_LONG).show();
	}
	//绑定成功后的回掉接口
	@Override
	public final void onComplete(Bundle values) 
	{
		String token = values.getString("access_token");
		String expires_in = values.getString("expires_in");
		System.out.println("expires_in" + expires_in);
		// The values are written before the emptiness check below, whatever they are.
		NormalUtil.WriteSharedPreferences(authRunnable.bindClickListener.player, "wodm", "token", token);
		NormalUtil.WriteSharedPreferences(authRunnable.bindClickListener.player, "wodm", "expires_in", expires_in);
		String currendate=NormalUtil.getSysTime("yyyy-MM-dd");
		NormalUtil.WriteSharedPreferences(authRunnable.bindClickListener.player, "wodm", "time", currendate);
		if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires_in)) 
		{
			// The success step runs on mainHandler, and only when neither value is empty.
			authRunnable.bindClickListener.player.mainHandler.post(new WeiboAuthSuccessRunnable(this));			
		}
	}
	@Override
	public final void onCancel() 
	{
		// A cancel after an earlier binding left both values stored reports success. It makes the
		// share button clickable again and shows the bound icon.
		if (NormalUtil.ReadSharedPreferencesString(authRunnable.bindClickListener.player, "wodm", "expires_in", null) != null 
				&& NormalUtil.ReadSharedPreferencesString(authRunnable.bindClickListener.player, "wodm", "token", null) != null)
		{
			Toast.makeText(authRunnable.bindClickListener.player.getApplicationContext(), "绑定授权成功", Toast.LENGTH_LONG).show();			
			Activity_VideoPlayer.getShareButton(authRunnable.bindClickListener.player).setClickable(true);
			authRunnable.bindClickListener.player.shareLikeView.setImageResource(R.drawable.share_weibo_bound);
		}
	}
}
