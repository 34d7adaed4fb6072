/*
 * When a scroll ends, records the year and month wheel positions on the activity and sets loading.
 * DateSelectConfirmListener then uses these positions instead of its own indices.
 */
package unnamed;

import com.mivozo.mm2u.acts.MyBilledActivity;
import com.mivozo.mm2u.views.dataDialogView.OnWheelScrollListener;
import com.mivozo.mm2u.views.dataDialogView.WheelView;

import java.util.Calendar;

public final class WheelDateScrollListener implements OnWheelScrollListener
{
    final MyBilledActivity activity;
    /**
     * Calendar years for year-wheel positions 0 to 5, so position 0 gives 2012; a position above 5
     * falls outside the array.
     */
    int[] years;
    public WheelDateScrollListener(MyBilledActivity activity)
    {
        this.activity = activity;
        this.years = new int[]{2012, 2013, 2014, 2015, 2016,2017};
    }
    @Override
    public final void onScrollingStarted(WheelView wheel) {}
    @Override
    public final void onScrollingFinished(WheelView wheel)
    {
        // Set before the positions are stored. DateSelectConfirmListener and DateDialogCancelListener
        // clear it.
        this.activity.loading = true;
        MyBilledActivity.setDataStart(this.activity, this.activity.yearWheel.getCurrentItem());
        MyBilledActivity.setDataEnd(this.activity, this.activity.monthWheel.getCurrentItem());
        Calendar calendar = Calendar.getInstance();
        calendar.set(1, this.years[MyBilledActivity.getDataStart(this.activity)]);
        // Calendar field 2 is the month and counts from zero, so month-wheel position 0 means
        // January.
        calendar.set(2, MyBilledActivity.getDataEnd(this.activity));
    }
}
