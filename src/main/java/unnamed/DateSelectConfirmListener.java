/*
 * Confirms a year and month choice for the billing history. It picks the year and month strings
 * and stores them, along with the combined current month, on the activity. It then resets paging
 * to page 1 and posts DateTextUpdater to refresh the label and list. Last, it asks the activity to
 * reload billing.
 */
package unnamed;

import android.content.DialogInterface;

import com.mivozo.Util.StringTools;
import com.mivozo.mm2u.acts.MyBilledActivity;

public final class DateSelectConfirmListener implements DialogInterface.OnClickListener
{
    final MyBilledActivity activity;
    private final int yearIndex;
    private final int monthIndex;

    public DateSelectConfirmListener(MyBilledActivity activity, int yearIndex, int monthIndex)
    {
        this.activity = activity;
        this.yearIndex = yearIndex;
        this.monthIndex = monthIndex;
    }
    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        // loading is true once a wheel scroll has finished; then the positions
        // WheelDateScrollListener stored take the place of the indices given at construction.
        if (this.activity.loading)
        {
            MyBilledActivity.setStartDate(this.activity, StringTools.year[MyBilledActivity.getDataStart(this.activity)]);
            MyBilledActivity.setEndDate(this.activity, StringTools.month[MyBilledActivity.getDataEnd(this.activity)]);
        }
        else
        {
            MyBilledActivity.setStartDate(this.activity, StringTools.year[this.yearIndex]);
            MyBilledActivity.setEndDate(this.activity,StringTools.month[this.monthIndex]);
        }
        System.out.println(MyBilledActivity.getStartDate(this.activity)+"-"+MyBilledActivity.getEndDate(this.activity));
        if(MyBilledActivity.getEndDate(this.activity).startsWith("0"))
        {
            // The current month is the year string, a hyphen, then the month string;
            // OrderHistoryLoader strips the hyphen before querying.
            MyBilledActivity.setCurrentMonth(this.activity,MyBilledActivity.getStartDate(this.activity)+"-"+MyBilledActivity.getEndDate(this.activity));
        }else
        {
            MyBilledActivity.setCurrentMonth(this.activity,MyBilledActivity.getStartDate(this.activity)+"-"+MyBilledActivity.getEndDate(this.activity));
        }
        MyBilledActivity.setCurrentPage(this.activity, 1);
        MyBilledActivity.resetPageCount(this.activity);
        MyBilledActivity.getHandler(this.activity).post(new DateTextUpdater(this));
        MyBilledActivity.refreshBilling(this.activity);
        // Cleared last, so a later confirm with no scroll in between uses the constructor indices
        // again.
        this.activity.loading = false;
    }
}
