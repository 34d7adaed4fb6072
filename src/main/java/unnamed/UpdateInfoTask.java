/*
 * Hands a product info object to LovedChildView.loadHistory for the given child view, so the call
 * can be posted or run on a thread.
 */
package unnamed;

import com.mivozo.ListItemView.LovedChildView;
import com.mivozo.mm2u.net.model.ProductInfo;

public final class UpdateInfoTask implements Runnable {
	final LovedChildView childView;

	private final ProductInfo info;

	public UpdateInfoTask(LovedChildView instance, ProductInfo info) {
		childView = instance;
		this.info = info;
	}

	/**
	 * 加载相应的信息
	 */
	public final void run() {
		LovedChildView.loadHistory(childView, info);
	}
}
