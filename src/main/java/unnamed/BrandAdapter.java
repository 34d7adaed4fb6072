package unnamed;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivozo.mm2u.R;
import com.mivozo.mm2u.acts.BrandHouse;
import com.mivozo.mm2u.net.model.BrandInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * One row per brand. The cover reaches the row through BrandHouse's ui handler as a BrandImage.
 */
public final class BrandAdapter extends BaseAdapter {
	final BrandHouse house;
	public List<BrandInfo> brands = new ArrayList<BrandInfo>();

	public BrandAdapter(BrandHouse house) {
		this.house = house;
	}

	public final void clear() {
		brands.clear();
		notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		return brands.size();
	}

	@Override
	public final Object getItem(int position) {
		return brands.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = house.getLayoutInflater().inflate(R.layout.brand_list_item, parent, false);
		BrandInfo brand = brands.get(position);
		((TextView) convertView.findViewById(R.id.brand_name)).setText(brand.getBrandHouseName());
		BrandImage image = new BrandImage(house, convertView);
		// Covers were loaded by brandRun, so the memory cache answers at once in most cases.
		Bitmap bitmap = house.imageLoader.asyncLoadDraBitmap(brand.getCoverImagePath(), image);
		if (bitmap != null)
			image.imageLoaded(bitmap);
		return convertView;
	}
}
