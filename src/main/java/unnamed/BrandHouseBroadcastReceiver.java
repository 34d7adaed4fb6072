/*
 * Relays each broadcast intent this receiver gets to BrandHouseWork.onReceiveBroadcast. It keeps
 * only the BrandHouseWork reference and does no filtering of its own.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mivozo.mm2u.acts.BrandHouseWork;

public final class BrandHouseBroadcastReceiver extends BroadcastReceiver {

    final BrandHouseWork work;

    public BrandHouseBroadcastReceiver(BrandHouseWork bhw) {
        work = bhw;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        work.onReceiveBroadcast(intent);
    }
}
