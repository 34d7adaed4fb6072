/*
 * Posted by CancelOrderTask after a successful unsubscribe, it hides the cancel and subscribe
 * buttons and shows the subscription-time text.
 */
package unnamed;

import com.mivozo.mm2u.acts.MyBilledActivity;

final class CancelDoneUpdater
  implements Runnable
{
  final CancelOrderTask canceller;

  CancelDoneUpdater(CancelOrderTask canceller)
  {
    this.canceller = canceller;
  }

  @Override
  public final void run()
  {
    // Visibility 8 is View.GONE and 0 is View.VISIBLE.
    MyBilledActivity.getCancelButton(this.canceller.activity).setVisibility(8);
    MyBilledActivity.getSubscribeButton(this.canceller.activity).setVisibility(8);
    MyBilledActivity.getSubTimeText(this.canceller.activity).setVisibility(0);
  }
}
