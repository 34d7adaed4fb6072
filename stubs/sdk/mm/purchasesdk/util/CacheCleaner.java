// Stands in for the MM billing SDK's cache cleaner: the only cache is the pay pages' bitmaps.
package mm.purchasesdk.util;

import android.content.Context;

import mm.purchasesdk.ui.UiResources;

public class CacheCleaner {
	public void clear(Context context) {
		UiResources.recycleBitmaps();
	}
}
