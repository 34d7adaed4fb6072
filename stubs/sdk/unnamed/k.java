// Stands in for the Baidu analytics SDK's loader: it has nothing to load, so it is always ready.
package unnamed;

final class k {
	private static final k instance = new k();

	static k getInstance() {
		return instance;
	}

	boolean isReady() {
		return true;
	}
}
