// Stands in for the Weibo SDK's request callbacks.
package com.weibo.sdk.android.net;

import com.weibo.sdk.android.WeiboException;

import java.io.IOException;

public interface RequestListener {
	void onComplete(String response);

	void onIOException(IOException exception);

	void onError(WeiboException exception);
}
