package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import mm.purchasesdk.b_2;
import mm.purchasesdk.f_2;

/**
 * Handles request messages on the given looper and logs the handling thread's id and name.
 */
public final class PurchaseRequestHandler extends Handler {
    final f_2 requestManager;

    public PurchaseRequestHandler(f_2 requestManager, Looper looper) {
        super(looper);
        this.requestManager = requestManager;
    }

    @Override
    public final void handleMessage(final Message message) {
        // obj is cast for every message, so it must be a b_2 or null.
        final b_2 orderInfo = (b_2) message.obj;
        mm.purchasesdk.j.d.a("TaskThread",
                "ReqHandler Handler id:" + Thread.currentThread().getId());
        mm.purchasesdk.j.d.a("TaskThread",
                "ReqHandler Handler name:" + Thread.currentThread().getName());
        // The flag is cleared before every message. Only what 2 with a nonzero arg1 sets it again,
        // before its bundle is handed to f_2.a.
        f_2.a(false);
        switch (message.what) {
            case 1: {
                f_2.b(this.requestManager, orderInfo);
                break;
            }
            case 2: {
                final int arg1 = message.arg1;
                final Bundle data = message.getData();
                // With arg1 0, the message's bundle is read but never used.
                if (arg1 == 0) {
                    f_2.c(this.requestManager, orderInfo);
                    break;
                }
                f_2.a(true);
                f_2.a(this.requestManager, orderInfo, data);
                break;
            }
            case 4: {
                f_2.a(this.requestManager);
                break;
            }
            case 0: {
                f_2.a(this.requestManager, orderInfo);
                break;
            }
            case 3: {
                f_2.d(this.requestManager, orderInfo);
                break;
            }
            default: {
            }
        }
        super.handleMessage(message);
    }
}
