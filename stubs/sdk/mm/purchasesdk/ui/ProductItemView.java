// Stands in for the MM billing SDK's product value view: a TextView whose marquee runs without focus.
package mm.purchasesdk.ui;

import android.content.Context;
import android.widget.TextView;

public class ProductItemView extends TextView {
	public ProductItemView(Context context) {
		super(context);
	}

	/** A marquee scrolls only in a focused view. */
	@Override
	public boolean isFocused() {
		return true;
	}
}
