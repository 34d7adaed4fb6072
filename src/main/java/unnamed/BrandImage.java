package unnamed;

import android.graphics.Bitmap;
import android.view.View;

import com.mivozo.mm2u.acts.BrandHouse;
import com.mivozo.mm2u.utils.ImageLoader;

/**
 * A cover and the row it belongs to, sent to BrandHandler, which sets it as the row background.
 */
public final class BrandImage implements ImageLoader.ImageCallback {
	final BrandHouse house;
	final View layout;
	Bitmap bitmap;

	public BrandImage(BrandHouse house, View layout) {
		this.house = house;
		this.layout = layout;
	}

	@Override
	public final void imageLoaded(Bitmap bitmap) {
		this.bitmap = bitmap;
		BrandHouse.getUiHandler(house).obtainMessage(0, this).sendToTarget();
	}
}
