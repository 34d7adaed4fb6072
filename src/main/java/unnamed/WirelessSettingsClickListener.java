/*
 * Dialog button handler that opens the system wireless settings screen from the player activity
 * with a Settings.ACTION_WIRELESS_SETTINGS intent, without dismissing the dialog itself.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import com.mivozo.VideoPlayer.Activity_VideoPlayer;

public final class WirelessSettingsClickListener implements DialogInterface.OnClickListener {
	final Activity_VideoPlayer player;
	public WirelessSettingsClickListener(Activity_VideoPlayer player){
		this.player=player;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) 
	{
		Intent wifiIntent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
		player.startActivity(wifiIntent);
	}
}
