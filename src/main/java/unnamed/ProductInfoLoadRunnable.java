/*
 * Loads a product's info through SearchWork's DAO on the running thread. It then posts a
 * ProductLikeUpdateRunnable to mHandler, which applies any pending like state and refreshes the
 * detail.
 */
package unnamed;

import com.mivozo.mm2u.acts.SearchWork;
import com.mivozo.mm2u.net.model.Product;

public final class ProductInfoLoadRunnable implements Runnable {

	final SearchWork searchWork;
	private final Product product;

	public ProductInfoLoadRunnable(SearchWork searchWork, Product product) {
		this.searchWork = searchWork;
		this.product = product;
	}

	@Override
	public final void run() {
		searchWork.searchWorkDao.proDao.loadProductInfo(product);
		searchWork.mHandler.post(new ProductLikeUpdateRunnable(this, product));
	}

}
