// Stands in for the iFlytek speech service's init callback.
package com.iflytek.speech;

public interface InitListener {
	void onInit(ISpeechModule module, int code);
}
