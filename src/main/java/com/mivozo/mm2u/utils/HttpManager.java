/*
 * Sends a request over HttpURLConnection and returns the whole response body decoded as UTF-8.
 * Both sendRequest forms go through send, which percent-encodes the URL, sets timeouts and
 * headers, and makes the request a POST when a form string is given. Errors are logged through
 * PrintLog.
 */
package com.mivozo.mm2u.utils;

import com.mivozo.Log.PrintLog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Blocking HTTP for the DAOs. The two-argument form is a GET, the three-argument form a form POST;
 * the common map goes as request headers. Any failure gives null.
 */
public class HttpManager {
	private static HttpManager manager;

	public static synchronized HttpManager getManager() {
		if (manager == null)
			manager = new HttpManager();
		return manager;
	}

	public String sendRequest(String url, Map<String, String> common) {
		return send(url, null, common);
	}

	public String sendRequest(String url, Map<String, String> params, Map<String, String> common) {
		// Null values are skipped, and keys and values are URL-encoded and joined with &, so a=1
		// and b=x y give a=1&b=x+y in map order. A null or empty map still yields an empty form,
		// so the request is a POST with no body.
		StringBuilder form = new StringBuilder();
		try {
			if (params != null)
				for (Map.Entry<String, String> e : params.entrySet())
					if (e.getValue() != null)
						form.append(form.length() > 0 ? "&" : "").append(URLEncoder.encode(e.getKey(), "UTF-8"))
								.append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			return null;
		}
		return send(url, form.toString(), common);
	}

	private String send(String url, String form, Map<String, String> common) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(encodeUrl(url)).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			if (common != null)
				for (Map.Entry<String, String> e : common.entrySet())
					if (e.getValue() != null)
						conn.setRequestProperty(e.getKey(), e.getValue());
			if (form != null) {
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				OutputStream out = conn.getOutputStream();
				out.write(form.getBytes("UTF-8"));
				out.close();
			}
			// Status 400 or above makes getInputStream throw, so error bodies are never returned.
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) != -1;)
				body.write(buf, 0, n);
			in.close();
			return body.toString("UTF-8");
		} catch (Exception e) {
			PrintLog.e("HttpManager", url + " error:" + e);
			return null;
		} finally {
			if (conn != null)
				conn.disconnect();
		}
	}

	/** Percent-encodes what a URL may not hold (spaces, Chinese words); an existing %XX stays. */
	private static String encodeUrl(String url) throws UnsupportedEncodingException {
		StringBuilder sb = new StringBuilder();
		// Steps by code point, so a character outside the BMP is encoded as one four-byte UTF-8
		// sequence rather than two halves.
		for (int i = 0, c; i < url.length(); i += Character.charCount(c)) {
			c = url.codePointAt(i);
			// Visible ASCII outside the listed characters is kept, and % is kept only before two
			// hex digits: %2F stays, a trailing 50% becomes 50%25, and a space becomes %20.
			if (c > ' ' && c < 127 && "\"<>\\^`{|}".indexOf(c) < 0 && (c != '%' || i + 2 < url.length()
					&& isHex(url.charAt(i + 1)) && isHex(url.charAt(i + 2))))
				sb.append((char) c);
			else
				for (byte b : new String(Character.toChars(c)).getBytes("UTF-8"))
					sb.append(String.format("%%%02X", b & 0xff));
		}
		return sb.toString();
	}

	private static boolean isHex(char c) {
		return "0123456789ABCDEFabcdef".indexOf(c) >= 0;
	}
}
