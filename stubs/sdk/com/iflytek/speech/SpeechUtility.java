// Stands in for the iFlytek speech service's utility: the engine is there while the system property mm2u.speech.text is set.
package com.iflytek.speech;

import android.content.Context;

public class SpeechUtility {
	private static final SpeechUtility utility = new SpeechUtility();

	public static SpeechUtility getUtility(Context context) {
		return utility;
	}

	public String[] queryAvailableEngines() {
		return System.getProperty(SpeechRecognizer.TEXT_PROPERTY) == null ? new String[0] : new String[] { "iat" };
	}

	/** Where the speech component is downloaded from: the system property mm2u.speech.url. */
	public String getComponentUrl() {
		return System.getProperty("mm2u.speech.url");
	}
}
