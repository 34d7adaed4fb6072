/*
 * Sends an unsubscribe request for the service in the loaded month history. On a reply of 1 it
 * toasts success and posts CancelDoneUpdater to the activity's handler to update the buttons.
 * Failures are only logged.
 */
package unnamed;

import com.mivozo.Log.PrintLog;
import com.mivozo.mm2u.acts.Login.BillingKeeper;
import com.mivozo.mm2u.acts.MyBilledActivity;

import java.net.SocketTimeoutException;

public final class CancelOrderTask implements Runnable
{
    final MyBilledActivity activity;
    public CancelOrderTask(MyBilledActivity activity)
    {
        this.activity = activity;
    }
    @Override
    public final void run()
    {
        int result_code = MyBilledActivity.getMonthHistory(this.activity).getServiceId();
        // Stays 0 when the call throws, so any exception leaves the screen unchanged.
        int result = 0;
        try
        {
            // The service id is sent as a string, so an id of 42 becomes "42".
            int i = MyBilledActivity.getBillProDao(this.activity).CancleOrderMouth(BillingKeeper.getBillingPass(this.activity), "" + result_code, BillingKeeper.getBillingCode(this.activity));
            result = i;
        }
        catch (Exception e)
        {
            if ((e instanceof SocketTimeoutException))
            {
                PrintLog.e("Billing", " SocketTimeoutException e===" + e);
            }
            else
            {
                PrintLog.e("Billing", "e===" + e.getMessage());
            }
        }
        if (result == 1)
        {
            this.activity.showToast("退订成功，将从下个月开始生效！");
            MyBilledActivity.getHandler(this.activity).post(new CancelDoneUpdater(this));
        }
    }
}
