/*
 * When run, shows its message as a long toast with the home page as context.
 */
package unnamed;

import android.widget.Toast;

import com.mivozo.mm2u.acts.HomePage;

public final class HomeToastTask
  implements Runnable
{
  final HomePage homePage;
  private final String message;

  public HomeToastTask(HomePage paramHomePage, String paramString)
  {
    this.homePage = paramHomePage;
    this.message = paramString;
  }

  @Override
  public final void run()
  {
    Toast.makeText(this.homePage, this.message, 1).show();
  }
}
