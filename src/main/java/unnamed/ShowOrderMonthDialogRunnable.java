/*
 * Posted by OrderMonthLoader after billing info is stored, it shows dialog 2 on the handler's
 * thread.
 */
package unnamed;

final class ShowOrderMonthDialogRunnable
  implements Runnable
{
  final OrderMonthLoader loader;

  ShowOrderMonthDialogRunnable(OrderMonthLoader loader)
  {
    this.loader = loader;
  }

  @Override
  public final void run()
  {
    this.loader.activity.showDialog(2);
  }
}
