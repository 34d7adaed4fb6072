// Stands in for the MM billing SDK's version reader: the version in the jar's manifest, null when there is none.
package mm.purchasesdk.util;

import android.content.Context;

public class VersionReader {
	public static String getVersion(Context context) {
		return VersionReader.class.getPackage().getImplementationVersion();
	}
}
