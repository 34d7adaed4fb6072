// Stands in for the MM billing SDK's log set-up.
package mm.purchasesdk.core;

public class Logger {
	/** Nothing to set up: mm.purchasesdk.util.Logger writes to the Android log. */
	public static void init() {
	}
}
