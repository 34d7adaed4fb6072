/*
 * Runs on the activity's handler after a date is confirmed. It writes the label as year + 年 +
 * month + 月, then empties the record adapter and redraws it so rows from the previous month no
 * longer show.
 */
package unnamed;

import com.mivozo.mm2u.acts.MyBilledActivity;

final class DateTextUpdater
  implements Runnable
{
  final DateSelectConfirmListener confirmListener;

  DateTextUpdater(DateSelectConfirmListener confirmListener)
  {
    this.confirmListener = confirmListener;
  }

  @Override
  public final void run()
  {
    MyBilledActivity.getMonthText(this.confirmListener.activity).setText(MyBilledActivity.getStartDate(this.confirmListener.activity) + "年" + MyBilledActivity.getEndDate(this.confirmListener.activity) + "月");
    MyBilledActivity.getRecordAdapter(this.confirmListener.activity).clear();
    MyBilledActivity.getRecordAdapter(this.confirmListener.activity).updateDisplay();
  }
}
