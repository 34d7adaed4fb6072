/*
 * Dialog button handler that removes the dialog with id 1208301113 and then calls
 * Activity_VideoPlayer.switchQualityFor on the player.
 */
package unnamed;

import android.content.DialogInterface;

import com.mivozo.VideoPlayer.Activity_VideoPlayer;

public final class DismissDialogClickListener implements DialogInterface.OnClickListener {
	final Activity_VideoPlayer player;
	public DismissDialogClickListener(Activity_VideoPlayer player){
		this.player=player;
	}	
	@Override
	public final void onClick(DialogInterface dialog, int which) 
	{
		player.removeDialog(1208301113);
		Activity_VideoPlayer.switchQualityFor(player);
	}
}
