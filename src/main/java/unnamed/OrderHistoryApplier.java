/*
 * Posted by OrderHistoryLoader after a successful load, it hands the fetched month history to
 * MyBilledActivity.applyMonthHistory on the handler's thread.
 */
package unnamed;

import com.mivozo.mm2u.acts.MyBilledActivity;
import com.mivozo.mm2u.net.model.MonthHistoryInfo;

final class OrderHistoryApplier
  implements Runnable
{
  final OrderHistoryLoader loader;
  private final MonthHistoryInfo history;

  OrderHistoryApplier(OrderHistoryLoader loader, MonthHistoryInfo history)
  {
    this.loader = loader;
    this.history = history;
  }

  @Override
  public final void run()
  {
    MyBilledActivity.applyMonthHistory(this.loader.activity, this.history);
  }
}
