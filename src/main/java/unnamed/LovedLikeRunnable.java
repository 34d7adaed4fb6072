/*
 * Holds a product and a loved flag and, when run, calls the loved view's likeRun with them; the
 * flag is fixed at construction time.
 */
package unnamed;

import com.mivozo.ListItemView.LovedChildView;
import com.mivozo.mm2u.net.model.ProductInfo;

/**
 * add or delete the favorite
 */
public final class LovedLikeRunnable implements Runnable {
	final LovedChildView view;
	private final ProductInfo info;
	private final boolean flag;
	
	public LovedLikeRunnable(LovedChildView view, ProductInfo info, boolean isLoved){
		this.view = view;
		this.info = info;
		this.flag = isLoved;
	}
	
	@Override
	public final void run() {
		view.likeRun(info, this.flag);
	}

}
