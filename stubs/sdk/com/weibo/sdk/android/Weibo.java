// Stands in for the Weibo SDK's sign-in: with no Weibo server, authorize signs in at once with a fresh token.
package com.weibo.sdk.android;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class Weibo {
	/** The stand-in's tokens last 30 days. */
	private static final String EXPIRES_IN = String.valueOf(30 * 24 * 3600);
	private static Weibo instance;

	public static synchronized Weibo getInstance(String appKey, String redirectUrl) {
		if (instance == null) {
			instance = new Weibo();
		}
		return instance;
	}

	/** Completes on the main thread, as the sign-in page would. */
	public void authorize(Context context, final WeiboAuthListener listener) {
		final Bundle values = new Bundle();
		values.putString("access_token", UUID.randomUUID().toString().replace("-", ""));
		values.putString("expires_in", EXPIRES_IN);
		new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(values));
	}
}
