/*
 * Forwards a tap on the brand list to BrandHouse.onBrandSelect with the tapped position; the view
 * and row ID are ignored.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.mivozo.mm2u.acts.BrandHouse;

public final class BrandItemClickListener implements AdapterView.OnItemClickListener {
	final BrandHouse house;
	
	public BrandItemClickListener(BrandHouse house) {
		this.house = house;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		house.onBrandSelect(position);
	}
}
