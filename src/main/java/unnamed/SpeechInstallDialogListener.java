/*
 * Dialog button handler that asks SpeechUtility for the speech component's download URL, logs it,
 * and passes it to NormalUtil.processInstall under the name SpeechService.apk.
 */
package unnamed;

import android.content.DialogInterface;

import com.iflytek.speech.SpeechUtility;
import com.mivozo.Log.PrintLog;
import com.mivozo.Util.NormalUtil;
import com.mivozo.mm2u.acts.SearchWork;

public final class SpeechInstallDialogListener implements
		DialogInterface.OnClickListener {
	final SearchWork searchWork;

	public SpeechInstallDialogListener(SearchWork searchWork) {
		this.searchWork = searchWork;
	}

	@Override
	public final void onClick(DialogInterface dialog,
			int which) {
		// Ignores which button was pressed, so any click starts the install.
		String url = SpeechUtility.getUtility(searchWork)
				.getComponentUrl();
		PrintLog.e("SearchWorkActivity", "url=" + url);
		NormalUtil.processInstall(searchWork, url,
				"SpeechService.apk");
	}

}
