/*
 * Dispatches messages on the given Looper by what. Cases 0, 1 and 2 pass the OrderInfo and arg1 to
 * e_2.a; case 0 also passes the Purchase's task handler, and case 2 passes both the task and
 * response handlers. Case 4 calls e_2.a() with no arguments, and case 5 cancels the order itself.
 * Other what values do nothing here.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import mm.purchasesdk.Purchase;
import mm.purchasesdk.OrderInfo;
import mm.purchasesdk.e_2;

public final class PurchaseHandler extends Handler {
    final Purchase purchase;

    public PurchaseHandler(Purchase purchase, Looper looper) {
        super(looper);
        this.purchase = purchase;
    }

    @Override
    public final void handleMessage(final Message message) {
        final int arg1 = message.arg1;
        // obj is cast for every message, so any what must carry an OrderInfo or null. Case 5 also needs
        // it to be non-null.
        final OrderInfo orderInfo = (OrderInfo) message.obj;
        switch (message.what) {
            case 0: {
                e_2.a(Purchase.getTaskHandler(this.purchase), orderInfo, arg1);
                break;
            }
            case 2: {
                e_2.a(Purchase.getTaskHandler(this.purchase), Purchase.getResponseHandler(this.purchase), orderInfo, arg1);
                break;
            }
            case 1: {
                e_2.a(orderInfo, arg1);
                break;
            }
            case 4: {
                e_2.a();
                break;
            }
            case 5: {
                orderInfo.cancel();
                break;
            }
            default:
                break;
        }
        super.handleMessage(message);
    }
}
