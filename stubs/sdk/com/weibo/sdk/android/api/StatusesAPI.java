// Stands in for the Weibo SDK's status API: upload refuses a missing token or image, else reports success from a background thread.
package com.weibo.sdk.android.api;

import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.net.RequestListener;

import java.io.File;

public class StatusesAPI {
	private final Oauth2AccessToken token;

	public StatusesAPI(Oauth2AccessToken token) {
		this.token = token;
	}

	public void upload(final String text, final String imagePath, String lat, String lon, final RequestListener listener) {
		new Thread(() -> {
			if (token == null || !token.isSessionValid()) {
				listener.onError(new WeiboException("no valid access token"));
			} else if (imagePath == null || !new File(imagePath).isFile()) {
				listener.onError(new WeiboException("no image at " + imagePath));
			} else {
				listener.onComplete(text);
			}
		}).start();
	}
}
