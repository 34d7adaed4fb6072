/*
 * Builds Apache HTTP clients configured for the device's current connection and reads response
 * bodies into byte arrays. getNetworkType classifies the active network and, on a mobile link,
 * records the system proxy host and port in static fields. Both client factories call it, then
 * attach that proxy in the WAP case or return null when Setting.isOnlyWifi() holds and the device
 * is not on Wi-Fi. The other helpers test content types and store a string preference.
 */
package com.mivozo.playhttp;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.text.TextUtils;

import com.mivozo.Config.Setting;
import com.mivozo.Log.PrintLog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import org.apache.http.HttpHost;
import org.apache.http.client.HttpClient;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

@SuppressLint("WorldWriteableFiles")
public class NetTreat {

	/**
	 * Both timeouts are in seconds; the client factories multiply them by 1000, giving 40000 ms
	 * for connecting and for socket reads.
	 */
	public final static int CONNECT_TIMEOUT = 40;// 链接服务器超时
	public final static int SOCKET_TIMEOUT = 40;// socket超时

	/**
	 * Written by getNetworkType only when the active network is mobile, and read by the client
	 * factories through getHostIp and getHostPort. They are null and 0 until such a check, and
	 * otherwise keep the last mobile values.
	 */
	private static String hostIp = null;
	private static int hostPort = 0;

	/**
	 * 描述:contentType是否是页面
	 * 
	 * @param contentType
	 * @return
	 */
	public static boolean isWebBrowserContentType(String contentType) {
		PrintLog.d("NetTreat", contentType);
		// Matching is by prefix, so a value with parameters such as "text/html; charset=utf-8"
		// still counts; a null content type returns false.
		if (contentType != null
				&& (contentType.startsWith("text/html")
						|| contentType.startsWith("text/xml")
						|| contentType.startsWith("image/*")
						|| contentType.startsWith("application/json")
						|| contentType.startsWith("text/plain"))) {
			return true;
		} else {
			return false;
		}
	}

	
	/**
	 * 
	 * 描述:获取当前网络类型，wifi,wap,net,none
	 */
	public static int getNetworkType(Context ctx) {
		int netType = NetStateParams.ACCESS_NONE;
		ConnectivityManager connMgr = (ConnectivityManager) ctx
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo activeNetInfo = connMgr.getActiveNetworkInfo();

		// With no active network or an unavailable one, the result stays ACCESS_NONE.
		if ((activeNetInfo != null) && (activeNetInfo.isAvailable())) {

			if (activeNetInfo.getTypeName().toLowerCase().equals("wifi")) {
				netType = NetStateParams.ACCESS_WIFI;
			} else if (activeNetInfo.getTypeName().toLowerCase()
					.equals("mobile")) {
				// Reading the proxy here refreshes the shared fields the factories use right after
				// this call; a mobile link counts as WAP only when both a non-empty host and a
				// non-zero port are set.
				hostIp = Proxy.getHost(ctx);
				hostPort = Proxy.getPort(ctx);
				if ((!TextUtils.isEmpty(hostIp)) && (hostPort != 0)) {
					netType = NetStateParams.ACCESS_WAP;
				} else {
					netType = NetStateParams.ACCESS_NET;
				}
			} else {
				netType = NetStateParams.ACCESS_NONE;
			}
		}
		return netType;
	}

	/**
	 * 
	 * 描述:创建HttpClient
	 */
	public static HttpClient getHttpClient(Context context, String userAgent) {

		HttpParams httpParams = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParams,
				CONNECT_TIMEOUT * 1000);
		HttpConnectionParams.setSoTimeout(httpParams, SOCKET_TIMEOUT * 1000);
		HttpConnectionParams.setSocketBufferSize(httpParams, 8192);
		// With redirects off, a 3xx response reaches the caller unfollowed.
		HttpClientParams.setRedirecting(httpParams, false);
		HttpProtocolParams.setUserAgent(httpParams, userAgent);
		DefaultHttpClient result = new DefaultHttpClient(httpParams);
		int netType = getNetworkType(context);
		// In Wi-Fi-only mode any other type, including none, makes this return null, so callers
		// must check the result.
		if (Setting.isOnlyWifi()) {
			if (netType != NetStateParams.ACCESS_WIFI) {
				result = null;
			}
		} else {
			if (netType == NetStateParams.ACCESS_WAP) {
				HttpHost proxy = new HttpHost(getHostIp(), getHostPort());
				result.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY,
						proxy);
			}
		}

		return result;
	}

	/**
	 * 
	 * 描述:创建安全的HttpCLient
	 */
	public static HttpClient getHttpClientSafed(Context context,
			String userAgent) {
		HttpClient result;

		HttpParams httpParams = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParams,
				CONNECT_TIMEOUT * 1000);
		HttpConnectionParams.setSoTimeout(httpParams, SOCKET_TIMEOUT * 1000);
		HttpConnectionParams.setSocketBufferSize(httpParams, 8192);
		// 禁用重定向
		HttpClientParams.setRedirecting(httpParams, false);
		// 设置userAgent
		HttpProtocolParams.setUserAgent(httpParams, userAgent);

		// Plain sockets on port 80 and the default SSL socket factory on 443 sit behind a
		// thread-safe connection manager, so one client can serve several threads.
		SchemeRegistry schemeRegistry = new SchemeRegistry();
		schemeRegistry.register(new Scheme("http", PlainSocketFactory
				.getSocketFactory(), 80));
		schemeRegistry.register(new Scheme("https", SSLSocketFactory
				.getSocketFactory(), 443));
		ClientConnectionManager cm = new ThreadSafeClientConnManager(
				httpParams, schemeRegistry);

		result = new DefaultHttpClient(cm, httpParams);

		int netType = getNetworkType(context);
		// Same proxy and Wi-Fi-only rules as getHttpClient, with the branches in reverse order.
		if (!Setting.isOnlyWifi()) {
			if (netType == NetStateParams.ACCESS_WAP) {
				HttpHost proxy = new HttpHost(getHostIp(), getHostPort());
				result.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY,
						proxy);
			}
		} else {
			if (netType != NetStateParams.ACCESS_WIFI) {
				result = null;
			}
		}

		return result;
	}

	/**
	 * 
	 * 
	 * @Description: 把业务数据写入XML
	 * @Params: @param activity
	 * @Params: @param fileName
	 * @Params: @param nodeName
	 * @Params: @param nodeValue
	 */
	public static void WriteSharedPreferences(Context activity,
			String fileName, String nodeName, String nodeValue) {
		SharedPreferences settings = activity.getSharedPreferences(fileName,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(nodeName, nodeValue);
		// commit writes synchronously; its success flag is ignored.
		editor.commit();
	}

	/**
	 * 
	 * 描述:获取代理ip
	 */
	public static String getHostIp() {
		return hostIp;
	}

	/**
	 * 
	 * 描述:获取代理port
	 */
	public static int getHostPort() {
		return hostPort;
	}

	/**
	 * 
	 * 描述: 从响应数据流中读取数据
	 */
	public static byte[] readData(InputStream is, int contentLength) {
		byte[] data = null;
		int readLen = 0;
		int len = 0;
		try {
			// With a known length, each read asks for at most the bytes still missing, so nothing
			// past contentLength is consumed; for 20000 bytes the reads request 16384, then 3616.
			// End of stream also stops the loop, returning fewer bytes than announced.
			if (contentLength > 0) {
				ByteArrayOutputStream baos = new ByteArrayOutputStream(
						Math.min(contentLength, 16 * 1024));
				byte[] buffer = new byte[16 * 1024];
				while (len != contentLength && (readLen = is.read(buffer, 0,
						Math.min(buffer.length, contentLength - len))) != -1) {
					baos.write(buffer, 0, readLen);
					len += readLen;
				}

				baos.close();
				data = baos.toByteArray();

			} else {
				// A zero or negative length is treated as unknown, so the stream is read until
				// read returns -1.
				ByteArrayOutputStream baos = new ByteArrayOutputStream();

				byte[] buffer = new byte[16 * 1024];
				while ((len = is.read(buffer)) >= 0) {
					baos.write(buffer, 0, len);
				}

				baos.close();
				data = baos.toByteArray();
			}
		} catch (Exception e) {
			// data is assigned only after a full read, so any exception or out-of-memory error
			// leads to a null return.
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}

		return data;
	}

	/**
	 * WAP means a mobile link with a system proxy set, NET a mobile link without one.
	 */
	public static class NetStateParams {

		public final static int ACCESS_NONE = 0;
		public final static int ACCESS_WAP = 1;
		public final static int ACCESS_NET = 2;
		public final static int ACCESS_WIFI = 3;
	}

}
