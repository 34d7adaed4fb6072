/*
 * Exit confirmation handler. It dismisses the dialog and clears MivozoApp.mBooted. It empties the
 * temporary content and image folders when the cleanMemory preference is on; that preference
 * defaults to Setting.isCleanMemory(). It always empties the APK folder, then finishes the home
 * page.
 */
package unnamed;

import android.content.DialogInterface;

import com.mivozo.Config.Setting;
import com.mivozo.Manager.FileManager;
import com.mivozo.mm2u.MivozoApp;
import com.mivozo.mm2u.acts.HomePage;

public final class ExitConfirmListener
  implements DialogInterface.OnClickListener
{
  final HomePage homePage;

  public ExitConfirmListener(HomePage paramHomePage)
  {
    this.homePage = paramHomePage;
  }

  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    paramDialogInterface.dismiss();
    MivozoApp.mBooted = false;
    if (this.homePage.getSharedPreferences("settings", 2).getBoolean("cleanMemory", Setting.isCleanMemory()))
    {
      FileManager.cleanDirectory(FileManager.getConttempFolderPath());
      FileManager.cleanDirectory(FileManager.getImgtempFolderPath());
    }
    FileManager.cleanDirectory(FileManager.getApkFolderPath());
    this.homePage.finish();
  }
}
