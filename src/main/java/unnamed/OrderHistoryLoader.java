/*
 * Fetches one page of order history for the activity's current month. It posts the outcome to the
 * activity's handler: OrderHistoryApplier when data came back, EmptyStateRunnable when none did.
 * The fetch stays in run, while the view changes happen in the posted runnables.
 */
package unnamed;

import com.mivozo.Log.PrintLog;
import com.mivozo.mm2u.acts.Login.BillingKeeper;
import com.mivozo.mm2u.acts.MyBilledActivity;
import com.mivozo.mm2u.net.model.MonthHistoryInfo;

import java.net.SocketTimeoutException;

public final class OrderHistoryLoader implements Runnable
{
    final MyBilledActivity activity;
    public OrderHistoryLoader(MyBilledActivity activity)
    {
        this.activity = activity;
    }
    @Override
    public final void run()
    {
        MonthHistoryInfo mhi;
        try
        {
            // The hyphen is removed from the month and the page becomes text, so year-hyphen-month
            // with page 1 is sent as yearmonth and "1".
            mhi = MyBilledActivity.getHistoryDao(this.activity).getOrderProHistory(BillingKeeper.getBillingPass(this.activity), MyBilledActivity.getCurrentMonth(this.activity).replace("-", ""), MyBilledActivity.getCurrentPage(this.activity) + "");
        }
        catch (Exception e)
        {
            if ((e instanceof SocketTimeoutException))
            {
                PrintLog.e("Billing", " SocketTimeoutException e===" + e);
                mhi = null;
            }
            else
            {
                PrintLog.e("Billing", "e===" + e.getMessage());
                mhi = null;
            }
        }
        // A null reply from the DAO is handled like a failure and shows the empty state.
        if (mhi != null)
            MyBilledActivity.getHandler(this.activity).post(new OrderHistoryApplier(this, mhi));
        else
            MyBilledActivity.getHandler(this.activity).post(new EmptyStateRunnable(this));
    }
}
