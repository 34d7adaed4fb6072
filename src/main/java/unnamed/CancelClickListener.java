/*
 * Forwards every click on the view it is set on to the home page's onCancel, passing the clicked
 * view along.
 */
package unnamed;

import android.view.View;

import com.mivozo.mm2u.acts.HomePage;

public final class CancelClickListener
  implements View.OnClickListener
{
  final HomePage homePage;

  public CancelClickListener(HomePage paramHomePage)
  {
    this.homePage = paramHomePage;
  }

  @Override
  public final void onClick(View paramView)
  {
    this.homePage.onCancel(paramView);
  }
}
