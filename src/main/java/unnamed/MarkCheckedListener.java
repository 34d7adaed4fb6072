/*
 * Checked-change listener that passes the toggled button and its new checked state straight to the
 * label screen's onMarkSelect.
 */
package unnamed;

import android.widget.CompoundButton;

import com.mivozo.mm2u.acts.Label;

public final class MarkCheckedListener
  implements CompoundButton.OnCheckedChangeListener
{
  final Label label;

  public MarkCheckedListener(Label paramLabel)
  {
    this.label = paramLabel;
  }

  @Override
  public final void onCheckedChanged(CompoundButton paramCompoundButton, boolean paramBoolean)
  {
    this.label.onMarkSelect(paramCompoundButton, paramBoolean);
  }
}
