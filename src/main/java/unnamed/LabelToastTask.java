/*
 * When run, shows its message as a long toast with the label screen as context.
 */
package unnamed;

import android.widget.Toast;

import com.mivozo.mm2u.acts.Label;

public final class LabelToastTask
  implements Runnable
{
  final Label label;
  private final String message;

  public LabelToastTask(Label paramLabel, String paramString)
  {
    this.label = paramLabel;
    this.message = paramString;
  }

  @Override
  public final void run()
  {
    Toast.makeText(this.label, this.message, 1).show();
  }
}
