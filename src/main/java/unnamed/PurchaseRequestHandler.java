/*
 * Runs order requests on the Looper passed in, mapping message.what to TaskThread's static
 * operations on requestManager and the OrderInfo in obj. Case 0 runs the request, 1 refreshes the
 * captcha, 2 reorders or submits, 3 cancels and 4 closes dialogs. Each message logs the id and
 * name of the thread handling it.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import mm.purchasesdk.OrderInfo;
import mm.purchasesdk.TaskThread;

public final class PurchaseRequestHandler extends Handler {
    final TaskThread requestManager;

    public PurchaseRequestHandler(TaskThread requestManager, Looper looper) {
        super(looper);
        this.requestManager = requestManager;
    }

    @Override
    public final void handleMessage(final Message message) {
        // obj is cast for every message, so it must be an OrderInfo or null.
        final OrderInfo orderInfo = (OrderInfo) message.obj;
        // Logging the thread id and name shows which thread owns the Looper this handler was built
        // on.
        mm.purchasesdk.util.Logger.log("TaskThread",
                "ReqHandler Handler id:" + Thread.currentThread().getId());
        mm.purchasesdk.util.Logger.log("TaskThread",
                "ReqHandler Handler name:" + Thread.currentThread().getName());
        // The flag is cleared before every message. Only what 2 with a nonzero arg1 sets it again,
        // before its bundle is handed to TaskThread.submitOrder.
        TaskThread.setConfirmed(false);
        switch (message.what) {
            case 1: {
                TaskThread.refreshCaptcha(this.requestManager, orderInfo);
                break;
            }
            case 2: {
                final int arg1 = message.arg1;
                final Bundle data = message.getData();
                // arg1 == 0 reorders and ignores the bundle. Any other value, such as 1 or -1,
                // submits with getData(), which returns a new empty Bundle rather than null when
                // none was set.
                if (arg1 == 0) {
                    TaskThread.reorder(this.requestManager, orderInfo);
                    break;
                }
                TaskThread.setConfirmed(true);
                TaskThread.submitOrder(this.requestManager, orderInfo, data);
                break;
            }
            case 4: {
                TaskThread.closeDialogs(this.requestManager);
                break;
            }
            case 0: {
                TaskThread.runRequest(this.requestManager, orderInfo);
                break;
            }
            case 3: {
                TaskThread.cancelOrder(this.requestManager, orderInfo);
                break;
            }
            // Unknown what values still leave the confirmed flag cleared, with nothing else done.
            default: {
            }
        }
        super.handleMessage(message);
    }
}
