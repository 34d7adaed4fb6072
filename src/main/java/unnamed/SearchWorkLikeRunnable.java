/*
 * Holds a ProductInfo and a like flag fixed at construction and passes both to SearchWork.likeRun
 * when run.
 */
package unnamed;

import com.mivozo.mm2u.acts.SearchWork;
import com.mivozo.mm2u.net.model.ProductInfo;

public final class SearchWorkLikeRunnable implements Runnable {
	final SearchWork searchWork;
	private final ProductInfo info;
	private final boolean like;

	public SearchWorkLikeRunnable(SearchWork searchWork, ProductInfo info, boolean like) {
		this.searchWork = searchWork;
		this.info = info;
		this.like = like;
	}

	@Override
	public final void run() {
		searchWork.likeRun(info, like);
	}
}
