// Stands in for the MM billing SDK's task thread: with no billing server it answers every request unpaid.
package mm.purchasesdk;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import mm.purchasesdk.core.ActivityHolder;
import mm.purchasesdk.model.PurchaseInfo;
import mm.purchasesdk.ui.DialogManager;

import unnamed.PurchaseRequestHandler;

public class TaskThread extends HandlerThread {
	private static volatile boolean paidAnswer;
	private static volatile boolean confirmed;
	private Handler handler;
	private Handler responseHandler;

	public TaskThread(String name) {
		super(name);
	}

	public void awaitReady() {
		// getLooper() waits until the started thread runs its looper.
		handler = new PurchaseRequestHandler(this, getLooper());
	}

	public Handler getHandler() {
		return handler;
	}

	public void setResponseHandler(Handler responseHandler) {
		this.responseHandler = responseHandler;
	}

	/** For tests only: orders are answered 102 and queries 101. */
	public static void setPaidAnswer(boolean paid) {
		paidAnswer = paid;
	}

	/** Set while the user's submitted pay form is answered. */
	public static void setConfirmed(boolean value) {
		confirmed = value;
	}

	static boolean isConfirmed() {
		return confirmed;
	}

	/** Answers the request that ActivityHolder holds; the response's what is its type (0 init, 1 query, 2 order). */
	public static void runRequest(TaskThread thread, OrderInfo info) {
		int request = ActivityHolder.getRequest();
		int code = request == 0 ? PurchaseCode.INIT_OK
				: request == 1 ? (paidAnswer ? PurchaseCode.QUERY_OK : PurchaseCode.NOT_ORDERED) : orderCode();
		thread.responseHandler.obtainMessage(request, code, 0, info).sendToTarget();
	}

	/** No server, so no new captcha: the pay page shows that the refresh failed. */
	public static void refreshCaptcha(TaskThread thread, OrderInfo info) {
		new Handler(Looper.getMainLooper()).post(() -> DialogManager.getInstance().refreshOrder(new PurchaseInfo()));
	}

	public static void reorder(TaskThread thread, OrderInfo info) {
		thread.responseHandler.obtainMessage(2, orderCode(), 0, info).sendToTarget();
	}

	/** The form (password, captcha answer) has no server to check it. */
	public static void submitOrder(TaskThread thread, OrderInfo info, Bundle form) {
		reorder(thread, info);
	}

	public static void cancelOrder(TaskThread thread, OrderInfo info) {
		thread.responseHandler.obtainMessage(5, info).sendToTarget();
	}

	public static void closeDialogs(TaskThread thread) {
		thread.responseHandler.sendEmptyMessage(4);
	}

	private static int orderCode() {
		return paidAnswer ? PurchaseCode.ORDER_OK : PurchaseCode.ORDER_FAIL;
	}
}
