/*
 * Subscribes to the monthly offer using the id of the billing info that OrderMonthLoader stored.
 * On a reply of 1 it toasts success and posts PurchaseDoneUpdater to update the buttons.
 */
package unnamed;

import com.mivozo.mm2u.acts.Login.BillingKeeper;
import com.mivozo.mm2u.acts.MyBilledActivity;

import java.net.SocketTimeoutException;

public final class PurchaseOrderTask implements Runnable
{
    final MyBilledActivity activity;
    public PurchaseOrderTask(MyBilledActivity activity)
    {
        this.activity = activity;
    }
    @Override
    public final void run()
    {
        try
        {
            int result = MyBilledActivity.getBillProDao(this.activity).getOrderMouth(BillingKeeper.getBillingPass(this.activity), "" + MyBilledActivity.getBillingInfo(this.activity).getId(), BillingKeeper.getBillingCode(this.activity));
            // Any reply other than 1 returns without a toast or a view change.
            if (result != 1)
                return;
        }
        catch (Exception e)
        {
            // A timeout shows a fixed toast; other exceptions show their own message. Either way
            // the method stops here.
            if ((e instanceof SocketTimeoutException))
                this.activity.showToast("time out !");
            else
                this.activity.showToast(e.getMessage());
            return;
        }
        this.activity.showToast("订购订成功，将从本个月开始生效！");
        MyBilledActivity.getHandler(this.activity).post(new PurchaseDoneUpdater(this));
    }
}
