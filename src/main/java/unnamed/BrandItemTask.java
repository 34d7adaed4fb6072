package unnamed;

import com.mivozo.mm2u.acts.BrandHouse;
import com.mivozo.mm2u.net.model.BrandInfo;

/**
 * Adds one brand to the list on the UI thread.
 */
public final class BrandItemTask implements Runnable {
	final BrandHouse house;
	private final BrandInfo brand;

	public BrandItemTask(BrandHouse house, BrandInfo brand) {
		this.house = house;
		this.brand = brand;
	}

	@Override
	public final void run() {
		house.adapter.brands.add(brand);
		house.adapter.notifyDataSetChanged();
	}
}
