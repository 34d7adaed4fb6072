/*
 * Click listener that calls the label screen's openOrderActivtiy for every click on its view.
 */
package unnamed;

import android.view.View;

import com.mivozo.mm2u.acts.Label;

public final class OrderClickListener
  implements View.OnClickListener
{
  final Label label;

  public OrderClickListener(Label paramLabel)
  {
	this.label=paramLabel;
  }

  @Override
  public final void onClick(View paramView)
  {
    label.openOrderActivtiy();
  }
}
