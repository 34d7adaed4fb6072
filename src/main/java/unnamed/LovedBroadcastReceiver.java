/*
 * Receiver tied to one LovedActivity: it passes every Intent it receives to that activity's
 * onReceiveBroadcast and ignores the Context argument.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mivozo.mm2u.acts.LovedActivity;

/**
 * 将收到的广播交给 {@link LovedActivity} 处理。
 */
public final class LovedBroadcastReceiver extends BroadcastReceiver {

	final LovedActivity activity;

	public LovedBroadcastReceiver(LovedActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		activity.onReceiveBroadcast(intent);
	}
}
