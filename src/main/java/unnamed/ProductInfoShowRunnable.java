/*
 * Passes a loaded ProductInfo to SearchWork.loadHistory when run; the caller picks the thread by
 * where it posts this Runnable.
 */
package unnamed;

import com.mivozo.mm2u.acts.SearchWork;
import com.mivozo.mm2u.net.model.ProductInfo;

public final class ProductInfoShowRunnable implements Runnable {
	final SearchWork searchWork;
	private final ProductInfo info;

	public ProductInfoShowRunnable(SearchWork searchWork, ProductInfo info) {
		this.searchWork = searchWork;
		this.info = info;
	}
	@Override
	public final void run() {
		SearchWork.loadHistory(searchWork, info);
	}
}
