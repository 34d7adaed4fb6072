/*
 * Posts the comment text to Weibo as a status with the product's temporary PNG image. The share
 * description and URL are appended when share info exists. It first needs a stored token, builds
 * an access token from it and stores that on the activity, then uploads with a
 * ShareRequestListener that reports the result.
 */
package unnamed;

import android.view.View;

import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.api.StatusesAPI;
import com.mivozo.CartoonPlayer.Activity_Move;
import com.mivozo.Log.PrintLog;
import com.mivozo.Manager.FileManager;
import com.mivozo.Util.NormalUtil;

public final class ShareClickListener
	implements View.OnClickListener {
	
	final Activity_Move activity;
	private final long shareDays;
	
	public ShareClickListener(Activity_Move activity, long shareDays) {
		this.activity = activity;
		this.shareDays = shareDays;
	}

	@Override
	public final void onClick(View v) {
		
		String content = activity.commentEdit.getText().toString();
		if (activity.shareInfo != null) {
			content = content + " " + activity.shareInfo.getShareDesc() + " " + activity.shareInfo.getShareUrl();
		}
		// Sharing needs shareDays to be at most 7 and both stored token values to be present.
		// Otherwise the user is told to bind Weibo first and nothing is sent.
		if ((shareDays <= 7L) && (NormalUtil.ReadSharedPreferencesString(activity, "wodm", "expires_in", null) != null) && (NormalUtil.ReadSharedPreferencesString(activity, "wodm", "token", null) != null)) {
		  Oauth2AccessToken weiboToken = new Oauth2AccessToken(NormalUtil.ReadSharedPreferencesString(activity, "wodm", "token", null), NormalUtil.ReadSharedPreferencesString(activity, "wodm", "expires_in", null));
		  Activity_Move.setOauthToken(activity, weiboToken);
		} else {
			activity.showToast("微博未绑定，请先绑定后在做分享！");
			return;
		}
		PrintLog.e(Activity_Move.getLogTag(), content);
	    StatusesAPI mStatusesAPI = new StatusesAPI(Activity_Move.getOauthToken(activity));
	    mStatusesAPI.upload(content, FileManager.getImgtempFolderPath() + Activity_Move.p_name + ".png" , "0", "0", new ShareRequestListener(this));
	}
}
