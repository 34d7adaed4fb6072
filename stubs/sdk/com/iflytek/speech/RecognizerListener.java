// Stands in for the iFlytek speech service's recognition callbacks, with the Stub base the app extends.
package com.iflytek.speech;

public interface RecognizerListener {
	void onBeginOfSpeech();

	void onVolumeChanged(int volume);

	void onEndOfSpeech();

	void onResult(RecognizerResult result, boolean isLast);

	void onError(int errorCode);

	abstract class Stub implements RecognizerListener {
	}
}
