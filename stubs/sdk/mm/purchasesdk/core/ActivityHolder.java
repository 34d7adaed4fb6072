// Stands in for the MM billing SDK's request state: the calling activity, the app id and the one request running.
package mm.purchasesdk.core;

import android.content.Context;

import java.util.UUID;

import mm.purchasesdk.ui.UiResources;

public class ActivityHolder {
	public static int screenWidth = UiResources.screenWidth;
	private static Context context;
	private static String appId;
	private static String paycode;
	private static String tradeId;
	private static int request = -1;

	public static Context getContext() {
		return context;
	}

	public static void setContext(Context activity) {
		context = activity;
		screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
	}

	/** One request at a time: false while another one runs. */
	public static synchronized boolean startRequest(int type) {
		if (request >= 0) {
			return false;
		}
		request = type;
		return true;
	}

	public static synchronized int getRequest() {
		return request;
	}

	public static synchronized void endRequest() {
		request = -1;
	}

	public static void setAppInfo(String id, String key) {
		appId = id;
	}

	public static String getAppId() {
		return appId;
	}

	public static void setPaycode(String code) {
		paycode = code;
	}

	public static String getPaycode() {
		return paycode;
	}

	public static String createTradeId() {
		return UUID.randomUUID().toString().replace("-", "");
	}

	public static void setTradeId(String id) {
		tradeId = id;
	}

	public static String getTradeId() {
		return tradeId;
	}

	// The stand-in has no server to pass these on to.
	public static void setCacheEnabled(boolean enabled) {
	}

	public static void setOrderCount(int count) {
	}

	public static void setSynch(Boolean synch) {
	}

	public static void setHasTradeId(Boolean hasTradeId) {
	}
}
