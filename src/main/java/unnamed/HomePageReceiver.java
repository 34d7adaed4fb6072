/*
 * Receiver that passes every broadcast intent it gets to HomePage.onReceiveBroadcast; the intent
 * filter is set wherever it is registered.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mivozo.mm2u.acts.HomePage;

public final class HomePageReceiver extends BroadcastReceiver {
    final HomePage page;
    
    public HomePageReceiver(HomePage page) {
        this.page = page;
    }
    
    @Override
    public final void onReceive(Context context, Intent intent) {
        page.onReceiveBroadcast(intent);
    }
};
