// Stands in for the iFlytek speech recognizer: it "hears" the text of the system property mm2u.speech.text.
package com.iflytek.speech;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SpeechRecognizer implements ISpeechModule {
	public static final String TEXT_PROPERTY = "mm2u.speech.text";
	/** Nothing was heard. */
	public static final int ERROR_NO_SPEECH = 10118;
	private final Handler main = new Handler(Looper.getMainLooper());

	public SpeechRecognizer(Context context, final InitListener listener) {
		// Posted, so that it arrives after the creating activity's onCreate.
		main.post(() -> listener.onInit(this, 0));
	}

	/** The stand-in delivers the text as it is set, whatever the parameters. */
	public void setParameter(String key, String value) {
	}

	/** The callbacks come on the main thread: begin, volume, then end and result, or an error when no text is set. */
	public void startListening(final RecognizerListener listener) {
		final String text = System.getProperty(TEXT_PROPERTY);
		main.post(() -> {
			listener.onBeginOfSpeech();
			listener.onVolumeChanged(text == null ? 0 : 10);
			if (text == null) {
				listener.onError(ERROR_NO_SPEECH);
				return;
			}
			listener.onEndOfSpeech();
			listener.onResult(new RecognizerResult(resultJson(text)), true);
		});
	}

	public void cancel(RecognizerListener listener) {
		main.removeCallbacksAndMessages(null);
	}

	public void destory() {
		cancel(null);
	}

	// Dictation result format: {"sn":1,"ls":true,"ws":[{"cw":[{"w":"..."}]}]}
	private static String resultJson(String text) {
		try {
			JSONArray words = new JSONArray().put(new JSONObject().put("cw", new JSONArray().put(new JSONObject().put("w", text))));
			return new JSONObject().put("sn", 1).put("ls", true).put("ws", words).toString();
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}
}
