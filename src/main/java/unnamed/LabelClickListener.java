/*
 * Click listener that asks the home page to open the label activity through OpenLabelActivity,
 * ignoring the clicked view.
 */
package unnamed;

import android.view.View;

import com.mivozo.mm2u.acts.HomePage;

public final class LabelClickListener
  implements View.OnClickListener
{
  final HomePage homePage;

  public LabelClickListener(HomePage paramHomePage)
  {
    this.homePage = paramHomePage;
  }

  @Override
  public final void onClick(View paramView)
  {
    this.homePage.OpenLabelActivity();
  }
}
