/*
 * Posted by the last DownloadTask of a batch. Closes the shared wait dialog if it is showing.
 */
package unnamed;

import com.mivozo.mm2u.acts.HomePage;

final class DismissWaitDialogTask
  implements Runnable
{
  final DownloadTask task;

  DismissWaitDialogTask(DownloadTask paramDownloadTask)
  {
    this.task = paramDownloadTask;
  }

  @Override
  public final void run()
  {
    if ((HomePage.waitDialog != null) && (HomePage.waitDialog.isShowing()))
    {
      HomePage.waitDialog.dismiss();
      // The static reference is cleared, so a later check finds no dialog.
      HomePage.waitDialog = null;
    }
  }
}
