/*
 * Applies the Wi-Fi-only setting. It updates Setting, stores "onlywifi" and broadcasts
 * "settingchange.action" with the new value. Then, depending on the network state, it sends a
 * message to the download service from a background thread.
 */
package unnamed;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.CompoundButton;

import com.mivozo.Config.Setting;
import com.mivozo.NetConnect.ChangeAPN;
import com.mivozo.mm2u.acts.MoreActivity;

public final class OnlyWifiCheckListener implements CompoundButton.OnCheckedChangeListener {

	final MoreActivity activity;
	public OnlyWifiCheckListener(MoreActivity activity) {
		this.activity=activity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		Setting.setOnlyWifi(isChecked);
		SharedPreferences.Editor editor = MoreActivity.getSettings(activity).edit();
		editor.putBoolean("onlywifi", isChecked);
		editor.commit();
		Intent intent = new Intent("settingchange.action");
		intent.putExtra("onlywifi", isChecked);
		activity.sendBroadcast(intent);
		int etr=new ChangeAPN(activity).getNet();
		// Turning the setting on sends the enable message unless getNet() returns 3. Turning it
		// off sends the disable message only when auto-execute is on.
		if(isChecked&&etr!=3){
			new Thread(new OnlyWifiEnableTask(this)).start();
		}else{
			if(!isChecked&&MoreActivity.getAutoExecute(activity)){
				new Thread(new OnlyWifiDisableTask(this)).start();
			}
		}
	}
}
