// Stands in for the iFlytek speech service's recognition result: the result JSON.
package com.iflytek.speech;

public class RecognizerResult {
	private final String resultString;

	public RecognizerResult(String resultString) {
		this.resultString = resultString;
	}

	public String getResultString() {
		return resultString;
	}
}
