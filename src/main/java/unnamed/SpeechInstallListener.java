/*
 * Dialog button handler that gets the speech component's download URL from SpeechUtility and logs
 * it. It then passes the URL to NormalUtil.processInstall with the file name SpeechService.apk.
 */
package unnamed;

import android.content.DialogInterface;

import com.iflytek.speech.SpeechUtility;
import com.mivozo.Log.PrintLog;
import com.mivozo.Util.NormalUtil;
import com.mivozo.mm2u.acts.Search;

public final class SpeechInstallListener implements DialogInterface.OnClickListener
{
    final Search search;
    public SpeechInstallListener(Search search)
    {
        this.search = search;
    }
    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        String url = SpeechUtility.getUtility(this.search).getComponentUrl();
        PrintLog.e("SearchActivity", "url=" + url);
        NormalUtil.processInstall(this.search, url, "SpeechService.apk");
    }
}
