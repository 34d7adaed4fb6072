/*
 * Click handler that, despite its name, only calls Activity_VideoPlayer.dismissSharePopup on the
 * player.
 */
package unnamed;

import android.view.View;

import com.mivozo.VideoPlayer.Activity_VideoPlayer;

public final class RetryClickListener implements View.OnClickListener {
	final Activity_VideoPlayer player;
	public RetryClickListener(Activity_VideoPlayer player){
		this.player=player;
	}
	@Override
	public final void onClick(View v) 
	{
		Activity_VideoPlayer.dismissSharePopup(player);				
	}
}
