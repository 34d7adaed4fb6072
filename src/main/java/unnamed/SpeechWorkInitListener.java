/*
 * Logs the speech recognizer's init code for SearchWork and enables its clear button only when the
 * code is 0. Other codes leave the button as it was.
 */
package unnamed;

import android.util.Log;

import com.iflytek.speech.ISpeechModule;
import com.iflytek.speech.InitListener;
import com.mivozo.mm2u.acts.SearchWork;

public final class SpeechWorkInitListener implements InitListener
{
    final SearchWork work;
    public SpeechWorkInitListener(SearchWork work)
    {
        this.work = work;
    }
    @Override
    public final void onInit(ISpeechModule module, int code)
    {
        Log.d("SearchWorkActivity", "SpeechRecognizer init() code = " + code);
        if (code == 0)
            this.work.clearButton.setEnabled(true);
    }
}
