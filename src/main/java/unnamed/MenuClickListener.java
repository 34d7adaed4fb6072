/*
 * Click listener that asks the home page to open the menu activity through OpenMenuActivity,
 * ignoring which view was clicked.
 */
package unnamed;

import android.view.View;

import com.mivozo.mm2u.acts.HomePage;

public final class MenuClickListener
  implements View.OnClickListener
{
  final HomePage homePage;

  public MenuClickListener(HomePage paramHomePage)
  {
    this.homePage = paramHomePage;
  }

  @Override
  public final void onClick(View paramView)
  {
    this.homePage.OpenMenuActivity();
  }
}
