/*
 * Carries a ProductInfo captured at construction and, when run, passes it to the activity's static
 * loadHistory.
 */
package unnamed;

import com.mivozo.mm2u.acts.GuessLoveGameActivity;
import com.mivozo.mm2u.net.model.ProductInfo;

public final class ProductDisplayRunnable implements Runnable { final GuessLoveGameActivity activity;
	
	private final ProductInfo info;

	public ProductDisplayRunnable(GuessLoveGameActivity activity, ProductInfo info) {
		this.activity = activity;
		this.info = info;
	}	@Override
		public final void run() {
		GuessLoveGameActivity.loadHistory(activity, info);
	}}
