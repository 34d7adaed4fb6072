/*
 * A named thread whose run hands straight to the brand screen's brandRun; call start, not run, so
 * the work leaves the caller's thread.
 */
package unnamed;

import com.mivozo.mm2u.acts.BrandHouse;

/**
 * Runs BrandHouse.brandRun on its own thread.
 */
public final class BrandWorkerThread extends Thread {
	final BrandHouse house;

	public BrandWorkerThread(BrandHouse house, String name) {
		super(name);
		this.house = house;
	}

	@Override
	public final void run() {
		house.brandRun();
	}
}
