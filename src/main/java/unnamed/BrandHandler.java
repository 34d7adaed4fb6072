/*
 * Applies loaded brand images: each message carries a BrandImage whose bitmap becomes the
 * background of its layout view.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.mivozo.mm2u.acts.BrandHouse;

public final class BrandHandler extends Handler {
	final BrandHouse house;
	
	public BrandHandler(BrandHouse house) {
		this.house = house;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		// A message whose obj is not a BrandImage, or whose layout is null, is caught and only
		// printed.
		try {
			BrandImage image = (BrandImage) msg.obj;
			Bitmap bitmap = image.bitmap;
			View layout = image.layout;
			
			BitmapDrawable bd = new BitmapDrawable(bitmap);
			layout.setBackgroundDrawable(bd);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
