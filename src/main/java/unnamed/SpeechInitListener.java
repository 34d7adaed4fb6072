/*
 * Logs the speech recognizer's init code and enables the Search menu button only for code 0. Any
 * other code leaves the button's state as it was.
 */
package unnamed;

import android.util.Log;

import com.iflytek.speech.ISpeechModule;
import com.iflytek.speech.InitListener;
import com.mivozo.mm2u.acts.Search;

public final class SpeechInitListener implements InitListener
{
    final Search search;
    public SpeechInitListener(Search search)
    {
        this.search = search;
      }
    @Override
    public final void onInit(ISpeechModule module, int code)
    {
        Log.d("SearchActivity", "SpeechRecognizer init() code = " + code);
        if (code == 0)
            this.search.menuButton.setEnabled(true);
    }
}
