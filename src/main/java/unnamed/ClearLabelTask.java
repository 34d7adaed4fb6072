/*
 * When run, empties the label screen's marks text, redraws that text view, and unchecks the
 * label's all button.
 */
package unnamed;

import com.mivozo.mm2u.acts.Label;

public final class ClearLabelTask
  implements Runnable
{
  final Label label;

  public ClearLabelTask(Label paramLabel)
  {
    this.label = paramLabel;
  }

  @Override
  public final void run()
  {
    this.label.marksText.setText("");
    this.label.marksText.invalidate();
    this.label.setLabelChecked(this.label.allButton, false);
  }
}
