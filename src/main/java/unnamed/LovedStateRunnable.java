/*
 * Sets the like toggle on the loved view to checked only when the product's isLoved value is 1;
 * any other value, including 0, unchecks it.
 */
package unnamed;

import com.mivozo.ListItemView.LovedChildView;
import com.mivozo.mm2u.net.model.ProductInfo;

public final class LovedStateRunnable implements Runnable{
	final LovedChildView view;
	private final ProductInfo info;
	
	public LovedStateRunnable(LovedChildView view, ProductInfo info){
		this.view = view;
		this.info = info;
	}

	@Override
	public final void run() {
		if (info.getIsLoved() == 1) {
			view.likeToggle.setChecked(true);
		} else {
			view.likeToggle.setChecked(false);
		}
	}

}
