/*
 * Fetches the monthly billing offer and stores it on the activity with setBillingInfo. It then
 * posts ShowOrderMonthDialogRunnable to show dialog 2.
 */
package unnamed;

import android.util.Log;

import com.mivozo.mm2u.acts.MyBilledActivity;
import com.mivozo.mm2u.net.model.BillingMonthInfo;

import java.net.SocketTimeoutException;

public final class OrderMonthLoader implements Runnable
{
    final MyBilledActivity activity;
    public OrderMonthLoader(MyBilledActivity activity)
    {
        this.activity = activity;
    }
    @Override
    public final void run()
    {
        BillingMonthInfo bmi;
        try
        {
            bmi = MyBilledActivity.getBillProDao(this.activity).showOrderMouth();
            // A null reply ends quietly, with no toast and no dialog.
            if (bmi == null)
                return;
        }
        catch (Exception e)
        {
            // A timeout shows a fixed toast text; any other exception shows its own message. Both
            // end the run.
            if ((e instanceof SocketTimeoutException))
                this.activity.showToast("time out !");
            else
                this.activity.showToast(e.getMessage());
            return;
        }
        Log.e("=====", "===" + bmi);
        MyBilledActivity.setBillingInfo(this.activity, bmi);
        MyBilledActivity.getHandler(this.activity).post(new ShowOrderMonthDialogRunnable(this));
      }
}
