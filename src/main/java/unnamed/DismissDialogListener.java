/*
 * Dialog button listener that dismisses the dialog whose button was clicked, whichever button it
 * was.
 */
package unnamed;

import android.content.DialogInterface;

import com.mivozo.mm2u.acts.HomePage;

public final class DismissDialogListener
  implements DialogInterface.OnClickListener
{
  final HomePage homePage;

  public DismissDialogListener(HomePage paramHomePage)
  {
    this.homePage = paramHomePage;
  }

  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    paramDialogInterface.dismiss();
  }
}
