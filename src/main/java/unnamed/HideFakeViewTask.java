/*
 * Hides the home page's fakeView; 4 is View.INVISIBLE, so the view keeps its space in the layout.
 */
package unnamed;

final class HideFakeViewTask
  implements Runnable
{
  final ScrollingOverListener listener;

  HideFakeViewTask(ScrollingOverListener paramScrollingOverListener)
  {
    this.listener = paramScrollingOverListener;
  }

  @Override
  public final void run()
  {
    this.listener.homePage.fakeView.setVisibility(4);
  }
}
