/*
 * Posted by OrderHistoryLoader when no history was loaded. It shows the bottom layout with only
 * the subscribe button, and hides the cancel button and the subscription-time text.
 */
package unnamed;

import com.mivozo.mm2u.acts.MyBilledActivity;

final class EmptyStateRunnable
  implements Runnable
{
  final OrderHistoryLoader loader;

  EmptyStateRunnable(OrderHistoryLoader loader)
  {
    this.loader = loader;
  }

  @Override
  public final void run()
  {
    MyBilledActivity.getBottomLayout(this.loader.activity).setVisibility(0);
    MyBilledActivity.getSubTimeText(this.loader.activity).setVisibility(8);
    MyBilledActivity.getCancelButton(this.loader.activity).setVisibility(8);
    MyBilledActivity.getSubscribeButton(this.loader.activity).setVisibility(0);
  }
}
