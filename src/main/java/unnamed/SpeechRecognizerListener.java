/*
 * Receives speech recognizer callbacks for the Search screen and moves all view work to the UI
 * side. End and error hide the popup, volume changes show it, and results go to
 * RecognizerResultRunnable.
 */
package unnamed;

import com.iflytek.speech.RecognizerListener;
import com.iflytek.speech.RecognizerResult;
import com.mivozo.mm2u.acts.Search;

public final class SpeechRecognizerListener extends RecognizerListener.Stub
{
    final Search search;

    public SpeechRecognizerListener(Search search)
    {
        this.search = search;
    }

    @Override
    public final void onBeginOfSpeech() {}
    @Override
    public final void onEndOfSpeech()
    {
        this.search.showToast("语音识别结束");
        // End and error both toast first and then hide the popup; only the toast text differs.
        this.search.handler.post(new SpeechEndRunnable(this));
    }
    @Override
    public final void onError(int error_code)
    {
        this.search.showToast("语音输入无识别结果");
        this.search.handler.post(new SpeechErrorRunnable(this));
    }
    @Override
    public final void onResult(RecognizerResult results, boolean end)
    {
        this.search.runOnUiThread(new RecognizerResultRunnable(this, results));
    }
    @Override
    public final void onVolumeChanged(int volume)
    {
        // Every volume callback posts a showPopup, so the popup is shown again on each change
        // while listening.
        this.search.handler.post(new VolumeChangedRunnable(this));
    }
}
