/*
 * Receives speech recognizer callbacks and hands the work to SearchWork. Volume changes show the
 * popup, and results go through runOnUiThread. Errors and end of speech show a toast and post
 * follow-up runnables to mHandler.
 */
package unnamed;

import com.iflytek.speech.RecognizerListener;
import com.iflytek.speech.RecognizerResult;
import com.mivozo.mm2u.acts.SearchWork;

public final class RecognizerCallback extends
		RecognizerListener.Stub {

	final SearchWork searchWork;

	public RecognizerCallback(SearchWork searchWork) {
		super();
		this.searchWork = searchWork;
	}

	@Override
	public final void onBeginOfSpeech() {
	}

	@Override
	public final void onVolumeChanged(int v) {
		// A new runnable is posted for each volume change; the level v is not passed on.
		searchWork.mHandler.post(new VolumeUpdateRunnable(this));
	}

	@Override
	public final void onResult(RecognizerResult result,
			boolean isLast) {
		// isLast is ignored, so every partial result is posted too.
		searchWork.runOnUiThread(new SearchWorkRecognizerResultRunnable(this, result));
	}

	@Override
	public final void onError(int error) {
		searchWork.showToast("语音输入无识别结果");
		searchWork.mHandler.post(new RecognizerErrorRunnable(this));
	}

	@Override
	public final void onEndOfSpeech() {
		searchWork.showToast("语音识别结束");
		searchWork.mHandler.post(new SearchWorkSpeechEndRunnable(this));
	}

}
