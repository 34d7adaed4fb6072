/*
 * Runnable that calls the label screen's workerRun on whichever thread executes it.
 */
package unnamed;

import com.mivozo.mm2u.acts.Label;

public final class LabelWorkerTask
  implements Runnable
{
  final Label label;

  public LabelWorkerTask(Label paramLabel)
  {
    this.label = paramLabel;
  }

  @Override
  public final void run()
  {
    this.label.workerRun();
  }
}
