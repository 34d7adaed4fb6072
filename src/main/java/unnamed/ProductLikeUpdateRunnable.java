/*
 * Runs after ProductInfoLoadRunnable has loaded the info, and reaches SearchWork through that
 * task's field.
 */
package unnamed;

import com.mivozo.mm2u.acts.SearchWork;
import com.mivozo.mm2u.net.model.Product;

final class ProductLikeUpdateRunnable implements Runnable {

	final ProductInfoLoadRunnable task;
	private final Product product;

	ProductLikeUpdateRunnable(ProductInfoLoadRunnable task, Product product) {
		this.task = task;
		this.product = product;
	}

	@Override
	public final void run() {
		// The pending like value is applied only when pid and ctype both match the pending ones
		// and the value is nonzero; for example, pid 5 against a pending id of 7 skips it.
		if (product.getPid() == SearchWork.getPendingOpusId(task.searchWork)
				&& product.getCtype() == SearchWork.getPendingCtype(task.searchWork)
				&& SearchWork.getPendingLoved(task.searchWork) != 0) {
			product.getProductInfo().setIsLoved(SearchWork.getPendingLoved(task.searchWork));
		}
		// The detail is refreshed whether or not the like value was applied.
		SearchWork.refreshDetail(task.searchWork);
	}

}
