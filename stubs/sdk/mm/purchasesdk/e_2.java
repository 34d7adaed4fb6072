// Stands in for the MM billing SDK's result dispatcher: hands the task thread's answers to the request's OrderInfo.
package mm.purchasesdk;

import android.os.Handler;
import android.os.Looper;

import mm.purchasesdk.core.ActivityHolder;
import mm.purchasesdk.ui.DialogManager;

public final class e_2 {
	public static void a(Handler taskHandler, OrderInfo info, int code) {
		info.notifyInitResult(code);
	}

	public static void a(final Handler taskHandler, final Handler responseHandler, final OrderInfo info, final int code) {
		if (!TaskThread.isConfirmed()) {
			info.notifyOrderResult(code, ActivityHolder.getTradeId());
			return;
		}
		// A submitted pay form gets the result page; its buttons report the result.
		new Handler(Looper.getMainLooper()).post(() -> DialogManager.getInstance().showResult(code, info, taskHandler, responseHandler, null));
	}

	public static void a(OrderInfo info, int code) {
		info.notifyQueryResult(code, ActivityHolder.getTradeId());
	}

	public static void a() {
		new Handler(Looper.getMainLooper()).post(() -> DialogManager.getInstance().dismissAll());
	}
}
