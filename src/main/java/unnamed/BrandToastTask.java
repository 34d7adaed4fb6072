/*
 * Shows a long toast of the text given at construction, with the brand screen as context; run it
 * on a thread with a Looper.
 */
package unnamed;

import android.widget.Toast;

import com.mivozo.mm2u.acts.BrandHouse;

public final class BrandToastTask implements Runnable {
	final BrandHouse house;
	private final String text;

	public BrandToastTask(BrandHouse house, String text) {
		this.house = house;
		this.text = text;
	}

	@Override
	public final void run() {
		Toast.makeText(house, text, Toast.LENGTH_LONG).show();
	}
}
