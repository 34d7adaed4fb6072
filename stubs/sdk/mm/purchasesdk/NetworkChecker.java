// Stands in for the MM billing SDK's network check: 0 when a network is connected.
package mm.purchasesdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkChecker {
	public static int check(Context context) {
		NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		return network != null && network.isConnected() ? 0 : PurchaseCode.NONE_NETWORK;
	}
}
