/*
 * Handles Weibo authorization results for the player activity. On completion, the token, expiry
 * and today's date are stored in the wodm preferences, and a bound-icon update is posted to the
 * activity's handler if the token and expiry are non-empty. On cancel, the same update runs when a
 * token and expiry were saved earlier. Errors are shown in a toast, and exceptions are only
 * logged.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.weibo.sdk.android.WeiboAuthListener;
import com.weibo.sdk.android.WeiboDialogError;
import com.weibo.sdk.android.WeiboException;
import com.mivozo.CartoonPlayer.Activity_Move;
import com.mivozo.Log.PrintLog;
import com.mivozo.Util.NormalUtil;

/**
 * 微博验证回调
 */
public final class WeiboAuthCallback implements WeiboAuthListener {
	final Activity_Move activity;

	WeiboAuthCallback(Activity_Move paramActivity_Move) {
		activity = paramActivity_Move;
	}

	public final void onCancel() {
		String str1 = NormalUtil.ReadSharedPreferencesString(
				activity, "wodm", "expires_in", null);
		String str2 = NormalUtil.ReadSharedPreferencesString(
				activity, "wodm", "token", null);
		// A cancel after an earlier binding still counts as bound, so the success toast and icon
		// update are shown.
		if ((str1 != null) && (str2 != null)) {
			Toast.makeText(activity.getApplicationContext(),
					"绑定授权成功", Toast.LENGTH_LONG).show();
			activity.handler.post(new BindCancelRunnable(this));
		}
	}

	public final void onComplete(Bundle paramBundle) {
		String str1 = paramBundle.getString("access_token");
		String str2 = paramBundle.getString("expires_in");
		// 不输出令牌内容
		System.out.println("token:" + (TextUtils.isEmpty(str1) ? "" : "***")
				+ "expires_in" + str2);
		// Values are stored before the non-empty check below, so that check only decides whether
		// the icon is updated.
		NormalUtil.WriteSharedPreferences(activity, "wodm",
				"token", str1);
		NormalUtil.WriteSharedPreferences(activity, "wodm",
				"expires_in", str2);
		// Today's date in yyyy-MM-dd form is saved under time alongside the token.
		String str3 = NormalUtil.getSysTime("yyyy-MM-dd");
		NormalUtil.WriteSharedPreferences(activity, "wodm", "time",
				str3);
		// The update is posted to the activity's handler rather than run here, so the icon change
		// runs on that handler's thread.
		if ((!TextUtils.isEmpty(str1))
				&& (!TextUtils.isEmpty(str2)))
			activity.handler.post(new BindSuccessRunnable(this));
	}

	public final void onError(WeiboDialogError paramWeiboDialogError) {
		Toast.makeText(activity.getApplicationContext(),
				"授权绑定失败： " + paramWeiboDialogError.getMessage(),
				Toast.LENGTH_LONG).show();
	}

	public final void onWeiboException(
			WeiboException paramWeiboException) {
		PrintLog.e(Activity_Move.getLogTag(),
				"授权绑定异常：" + paramWeiboException.getMessage());
	}
}
