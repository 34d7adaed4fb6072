/*
 * On a click, builds the share text, loads the stored Weibo token into the activity and uploads
 * the text with the series image through StatusesAPI. VideoPlayerShareRequestListener receives the
 * result. The token and expiry are read from the "wodm" preferences that
 * VideoPlayerWeiboAuthCallback writes after a sign-in.
 */
package unnamed;

import android.view.View;

import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.api.StatusesAPI;
import com.mivozo.Manager.FileManager;
import com.mivozo.Util.NormalUtil;
import com.mivozo.VideoPlayer.Activity_VideoPlayer;

public final class VideoPlayerShareClickListener implements View.OnClickListener {
	/**
	 * Given by the creator and compared with 7 in the gate below.
	 */
	private final long days;
	final Activity_VideoPlayer player;
	public VideoPlayerShareClickListener(Activity_VideoPlayer player,long days){
		this.player=player;
		this.days = days;
	}

	@Override
	public final void onClick(View v) 
	{
		String shareContent = player.shareCommentEdit.getText().toString();
		// Without share info, only the typed comment is sent.
		if(player.shareInfo != null)
			shareContent += " "+player.shareInfo.getShareDesc()+" "+player.shareInfo.getShareUrl();
		// A stored token is loaded only within seven days. Otherwise the user is asked to bind
		// and no upload is made.
		if(days<=7 && NormalUtil.ReadSharedPreferencesString(player, "wodm", "expires_in", null) != null 
				&& NormalUtil.ReadSharedPreferencesString(player, "wodm", "token", null) != null)
			Activity_VideoPlayer.setOauthToken(player, new Oauth2AccessToken(NormalUtil.ReadSharedPreferencesString(player, "wodm", "token", null), NormalUtil.ReadSharedPreferencesString(player, "wodm", "expires_in", null)));	
		else
		{
			player.showToast("微博未绑定，请先绑定后在做分享！");
			return;
		}
		StatusesAPI status=new StatusesAPI(Activity_VideoPlayer.getOauthToken(player));
		// The image path is the image temp folder plus the series name and ".png".
		status.upload(shareContent,FileManager.getImgtempFolderPath()+ Activity_VideoPlayer.getSeriesName(player)+".png", "0", "0", new VideoPlayerShareRequestListener(this));		
	}
}
