/*
 * Forwards every broadcast Intent to SearchWork.onReceiveBroadcast and ignores the Context. Which
 * actions arrive depends on the filter it is registered with.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mivozo.mm2u.acts.SearchWork;

public final class WorkBroadcastReceiver extends BroadcastReceiver {

	final SearchWork searchWork;

	public WorkBroadcastReceiver(SearchWork searchWork) {
		super();
		this.searchWork = searchWork;
	}

	@Override
	public final void onReceive(Context context,
			Intent intent) {
		searchWork.onReceiveBroadcast(intent);
	}
}
