/*
 * Dialog button handler that starts the activity class named by getNextActivityClass, using the
 * player as the package context, then removes the dialog with id 1208310942.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.mivozo.VideoPlayer.Activity_VideoPlayer;

public final class RestartActivityClickListener implements DialogInterface.OnClickListener {
	final Activity_VideoPlayer player;
	public RestartActivityClickListener(Activity_VideoPlayer player){
		this.player=player;
	}	
	@Override
	public final void onClick(DialogInterface dialog, int which) 
	{
		Intent i = new Intent();
		i.setClassName(player, Activity_VideoPlayer.getNextActivityClass(player));
		player.startActivity(i);
		player.removeDialog(1208310942);
	}
}
