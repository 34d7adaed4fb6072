/*
 * Click handler for the Weibo share button. It posts a WeiboAuthRunnable to the player's
 * messageHandler unless the stored token is still considered valid.
 */
package unnamed;

import android.view.View;

import com.mivozo.Util.NormalUtil;
import com.mivozo.VideoPlayer.Activity_VideoPlayer;

//===================================新浪微薄分享按钮单击事件============================================//	
public final class WeiboBindClickListener implements View.OnClickListener {
	private final long days;
	final Activity_VideoPlayer player;
	public WeiboBindClickListener(Activity_VideoPlayer player,long days){	
		this.player=player;
		this.days = days;
	}	
	@Override
	public final void onClick(View v) 
	{
		// When days is 7 or less and both expires_in and token are stored in the "wodm"
		// preferences, only a toast is shown. Above 7, authorization always runs again.
		if(days<=7)
		{
			if (NormalUtil.ReadSharedPreferencesString(player, "wodm", "expires_in", null) != null 
			&& NormalUtil.ReadSharedPreferencesString(player, "wodm", "token", null) != null)
				player.showToast("微博已经绑定，请直接分享！");
			else
			{	
				player.messageHandler.post(new WeiboAuthRunnable(this));
			}	
		}else
			player.messageHandler.post(new WeiboAuthRunnable(this));
	}
}
