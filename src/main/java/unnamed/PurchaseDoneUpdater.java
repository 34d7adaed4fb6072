/*
 * Posted by PurchaseOrderTask after a successful subscription, it shows the cancel button, hides
 * subscribe, and shows today's date as the subscription time.
 */
package unnamed;

import com.mivozo.Util.NormalUtil;
import com.mivozo.mm2u.acts.MyBilledActivity;

final class PurchaseDoneUpdater
  implements Runnable
{
  final PurchaseOrderTask purchaser;

  PurchaseDoneUpdater(PurchaseOrderTask purchaser)
  {
    this.purchaser = purchaser;
  }

  @Override
  public final void run()
  {
    MyBilledActivity.getCancelButton(this.purchaser.activity).setVisibility(0);
    MyBilledActivity.getSubscribeButton(this.purchaser.activity).setVisibility(8);
    MyBilledActivity.getSubTimeText(this.purchaser.activity).setVisibility(0);
    String today = NormalUtil.getSysTime("yyyy-MM-dd");
    // The yyyy-MM-dd system time splits into year, month and day parts, which are rejoined with 年,
    // 月 and 日.
    String[] todays = today.split("-");
    MyBilledActivity.getSubTimeText(this.purchaser.activity).setText(todays[0]+"年"+ todays[1]+"月"+todays[2] +"日");
  }
}
