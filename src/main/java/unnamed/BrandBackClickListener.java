package unnamed;

import android.view.View;

import com.mivozo.mm2u.acts.BrandHouse;

/**
 * Opens the menu.
 */
public final class BrandBackClickListener implements View.OnClickListener {
	final BrandHouse house;

	public BrandBackClickListener(BrandHouse house) {
		this.house = house;
	}

	@Override
	public final void onClick(View v) {
		house.onOpenMenu();
	}
}
