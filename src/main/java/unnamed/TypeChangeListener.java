/*
 * Radio group listener that passes the id of the newly checked button to the label screen's
 * onTypeChange.
 */
package unnamed;

import android.widget.RadioGroup;

import com.mivozo.mm2u.acts.Label;

public final class TypeChangeListener
  implements RadioGroup.OnCheckedChangeListener
{
  final Label label;

  public TypeChangeListener(Label paramLabel)
  {
    this.label = paramLabel;
  }

  @Override
  public final void onCheckedChanged(RadioGroup paramRadioGroup, int paramInt)
  {
    this.label.onTypeChange(paramInt);
  }
}
