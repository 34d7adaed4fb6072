/*
 * Appends recognized speech to the search box. The result string is parsed by
 * JsonParser.parseIatResult, and the text is added after whatever searchInput already holds, so
 * successive results build up. A null result only logs and shows the "无识别结果" toast.
 */
package unnamed;

import android.util.Log;

import com.iflytek.speech.RecognizerResult;
import com.mivozo.Util.JsonParser;

final class SearchWorkRecognizerResultRunnable implements Runnable {
	private final RecognizerResult result;
	final RecognizerCallback listener;

	SearchWorkRecognizerResultRunnable(
			RecognizerCallback listener, RecognizerResult result) {
		this.listener = listener;
		this.result = result;
	}

	@Override
	public final void run() {
		if (null != result) {
			Log.d("SearchWorkActivity", "recognizer result："
					+ result.getResultString());
			String text = JsonParser.parseIatResult(result
					.getResultString());

			// The activity is reached through the callback's searchWork field, so this needs that
			// callback's activity to still hold its searchInput.
			String resultBuffer = listener.searchWork.searchInput
					.getText().toString() + text;
			listener.searchWork.searchInput.setText(resultBuffer);

		} else {
			Log.d("SearchWorkActivity", "recognizer result : null");
			listener.searchWork.showToast("无识别结果");
		}
	}
}
