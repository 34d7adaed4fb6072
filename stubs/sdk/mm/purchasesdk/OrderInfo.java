// Stands in for the MM billing SDK's request record: ends the request and calls the app's listener on the main thread.
package mm.purchasesdk;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

import mm.purchasesdk.core.ActivityHolder;
import mm.purchasesdk.ui.DialogManager;

public class OrderInfo {
	private final OnPurchaseListener listener;
	private final Handler main = new Handler(Looper.getMainLooper());

	public OrderInfo(OnPurchaseListener listener, Handler taskHandler, Handler responseHandler) {
		this.listener = listener;
	}

	public void notifyInitResult(final int code) {
		ActivityHolder.endRequest();
		main.post(() -> listener.onInitFinish(code));
	}

	public void notifyOrderResult(final int code, String tradeId) {
		final HashMap result = result(code, tradeId);
		ActivityHolder.endRequest();
		main.post(() -> {
			DialogManager.getInstance().dismissLoading();
			listener.onBillingFinish(code, result);
		});
	}

	public void notifyQueryResult(final int code, String tradeId) {
		final HashMap result = result(code, tradeId);
		ActivityHolder.endRequest();
		main.post(() -> listener.onQueryFinish(code, result));
	}

	public void cancel() {
		notifyOrderResult(PurchaseCode.CANCEL, ActivityHolder.getTradeId());
	}

	// Only a paid answer carries the order's details.
	private static HashMap result(int code, String tradeId) {
		if (code != PurchaseCode.QUERY_OK && code != PurchaseCode.ORDER_OK && code != PurchaseCode.AUTH_OK) {
			return null;
		}
		HashMap result = new HashMap();
		result.put("Paycode", ActivityHolder.getPaycode());
		result.put("TradeID", tradeId);
		return result;
	}
}
