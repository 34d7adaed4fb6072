/*
 * Receives the fake view's scroll-end events and posts the matching work to the home page handler.
 * After scrolling in it posts a RemoveDetailViewTask; after scrolling out it posts a
 * HideFakeViewTask.
 */
package unnamed;

import com.mivozo.mm2u.acts.HomePage;
import com.mivozo.mm2u.views.homepage.FakeView;

public final class ScrollingOverListener
  implements FakeView.OnScrollingOverListener
{
  final HomePage homePage;

  public ScrollingOverListener(HomePage paramHomePage)
  {
    this.homePage = paramHomePage;
  }

  @Override
  public final void onScrollIngInOver()
  {
    HomePage.mHandler.post(new RemoveDetailViewTask(this));
  }

  @Override
  public final void onScrollIngOutOver()
  {
    HomePage.mHandler.post(new HideFakeViewTask(this));
  }
}
