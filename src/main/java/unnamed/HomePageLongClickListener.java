/*
 * Long-press handling for home page items. A press on an item other than the current one removes
 * the old detail view and shows the detail view for the pressed item. A repeated press on the
 * current item clears currentItemView if its detail is shown, and otherwise reveals the fake view.
 * Returning false leaves the event unconsumed, so the view's click listener can also fire.
 */
package unnamed;

import android.view.View;

import com.mivozo.mm2u.acts.HomePage;

public final class HomePageLongClickListener
  implements View.OnLongClickListener
{
  final HomePage homePage;

  public HomePageLongClickListener(HomePage paramHomePage)
  {
    this.homePage = paramHomePage;
  }

  @Override
  public final boolean onLongClick(View v)
  {
    if (v != this.homePage.currentItemView)
    {
      this.homePage.removeDetailView();
      this.homePage.detailShown = true;
      HomePage.showDetailView(this.homePage, v);
    }
    else if (this.homePage.detailShown)
    {
      this.homePage.currentItemView = null;
    }
    else
    {
      HomePage.revealFakeView(this.homePage);
    }
    return false;
  }
}
