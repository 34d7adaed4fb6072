// Stands in for the MM billing SDK's network timeouts.
package mm.purchasesdk.core;

public class TimeoutConfig {
	/** The stand-in reaches no billing server, so there is nothing to time out. */
	public static void setTimeout(int connectTimeout, int readTimeout) {
	}
}
