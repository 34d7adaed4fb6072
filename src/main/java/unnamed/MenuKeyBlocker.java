/*
 * Dialog key listener that consumes key code 84 and leaves every other key to the dialog's default
 * handling.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.mivozo.Util.DownloadAndInstallUtil;

public final class MenuKeyBlocker implements DialogInterface.OnKeyListener {
	final DownloadAndInstallUtil util;

	public MenuKeyBlocker(DownloadAndInstallUtil util) {
		this.util = util;
	}
	
	/**
	 * 拦截键码为84（搜索键）的按键事件
	 */
	public final boolean onKey(DialogInterface dialog, int keyCode,
			KeyEvent event) {
		// Returning true marks the key as handled so the dialog ignores it; false for every other
		// code keeps normal handling, including back.
		return keyCode == 84;
	}
}
