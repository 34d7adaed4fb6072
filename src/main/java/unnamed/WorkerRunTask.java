/*
 * Runnable that calls the home page's workerRun on whichever thread executes it.
 */
package unnamed;

import com.mivozo.mm2u.acts.HomePage;

public final class WorkerRunTask
  implements Runnable
{
  final HomePage homePage;

  public WorkerRunTask(HomePage paramHomePage)
  {
    this.homePage = paramHomePage;
  }

  @Override
  public final void run()
  {
    this.homePage.workerRun();
  }
}
