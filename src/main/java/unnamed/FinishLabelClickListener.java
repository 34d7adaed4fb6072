/*
 * Click listener that calls the label screen's onFinishLabelSelect for every click, whichever view
 * was clicked.
 */
package unnamed;

import android.view.View;

import com.mivozo.mm2u.acts.Label;

public final class FinishLabelClickListener
  implements View.OnClickListener
{
  final Label label;

  public FinishLabelClickListener(Label paramLabel)
  {
    this.label = paramLabel;
  }

  @Override
  public final void onClick(View paramView)
  {
    this.label.onFinishLabelSelect();
  }
}
