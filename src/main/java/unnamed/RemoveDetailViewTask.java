/*
 * Posted by ScrollingOverListener after the fake view finishes scrolling in. When run, it removes
 * the home page's detail view and makes the fake view invisible.
 */
package unnamed;

final class RemoveDetailViewTask
  implements Runnable
{
  final ScrollingOverListener listener;

  RemoveDetailViewTask(ScrollingOverListener paramScrollingOverListener)
  {
    this.listener = paramScrollingOverListener;
  }

  @Override
  public final void run()
  {
    this.listener.homePage.removeDetailView();
    this.listener.homePage.fakeView.setVisibility(4);
  }
}
