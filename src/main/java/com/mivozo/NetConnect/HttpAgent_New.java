/*
 * Runs one HTTP request per instance on a worker thread that every constructor starts, and reports
 * the outcome to an HttpListener. httpType picks the path in run(): HttpText posts and returns the
 * body as a String, HttpByte downloads into the file at filePath, and HttpStream passes the open
 * response stream to the listener. Each request reads ChangeAPN to choose a proxy, uses 30-second
 * connect and read timeouts, and accepts only status 200 or 206. Failures set errorType and call
 * doHttpFailed. cancel() and stop() set the volatile canceled flag, which run() checks after the
 * request returns, so a cancelled request is never reported as a success.
 */
package com.mivozo.NetConnect;

import com.mivozo.Log.PrintLog;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.ClientPNames;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

public class HttpAgent_New implements Runnable {
	public static final String LOGTAG = "HttpAgent_New";

	/**
	 * Values of httpType that choose the branch in run(); a value outside these matches no branch.
	 */
	public static final int HttpText = 0;
	public static final int HttpByte = 1;
	public static final int HttpStream = 2;
	public static String _encoding = "UTF-8";

	/**
	 * Categories stored in errorType by the failure handlers; startThread restores
	 * ERROR_TYPE_NONE.
	 */
	public static final int ERROR_TYPE_NONE = -1;
	public static final int ERROR_TYPE_UNCONNECT = 46788760;
	public static final int ERROR_TYPE_TIME_OUT = 46788761;
	public static final int ERROR_TYPE_DATA_ERROR = 46788762;
	public static final int ERROR_TYPE_UNKNOWNHOST = 46788763;
	public static final int ERROR_TYPE_OTHER = 46788788;

	public static final String ERROR_MSG_NONE = "";

	/**
	 * This String field has the same name as the imported HttpHost class; the later new
	 * HttpHost(...) expressions still build the class, because Java reads that name as a type
	 * there.
	 */
	public static String HttpHost = "";

	private String url = "";
	public BufferedReader rd;

	public volatile Thread task = null;
	public int httpType = HttpText;

	private String proxyAuth = "";
	private String filePath = "";
	/**
	 * Passed as the third argument of the stream success callback; it starts at -1.
	 */
	private int resultTag = -1;
	private ArrayList<NameValuePair> postParams = null;
	private int errorType = ERROR_TYPE_NONE;
	private int requestId;
	/**
	 * Written by cancel() or stop() on the caller's thread and read by the worker, so it is
	 * volatile.
	 */
	private volatile boolean canceled = false;

	public HttpListener httpListener;
	public volatile boolean bRunning;

	/**
	 * Each constructor stores the request settings and then starts the worker at once, so any
	 * field run() reads must be assigned before startThread() is called.
	 */
	public HttpAgent_New(String url, HttpListener listener, int httpType,
			int requestId) {
		httpListener = listener;
		this.httpType = httpType;
		this.url = url;
		this.requestId = requestId;
		startThread();
	}

	public HttpAgent_New(String url, ArrayList<NameValuePair> postParams,
			HttpListener listener, int httpType, int requestId) {
		httpListener = listener;
		this.httpType = httpType;
		this.url = url;
		this.requestId = requestId;
		this.postParams = postParams;
		startThread();
	}

	/**
	 * The download constructor forces httpType to HttpByte. path is the full destination file path
	 * and must contain a '/'.
	 */
	public HttpAgent_New(String url, HttpListener listener, String path,
			int requestId) {
		this.httpListener = listener;
		this.filePath = path;
		this.httpType = HttpByte;
		this.url = url;
		this.requestId = requestId;
		startThread();
	}

	public HttpAgent_New(String url, ArrayList<NameValuePair> postParams,
			HttpListener listener, String path, int requestId) {
		this(url, listener, path, requestId);
		this.postParams = postParams;
	}

	/**
	 * bRunning is set before task.start(), so the worker's first check in run() finds it true.
	 * errorType is reset so that getErrorType reports only this run.
	 */
	private void startThread() {
		errorType = ERROR_TYPE_NONE;
		task = null;
		task = new Thread(this);
		bRunning = true;
		PrintLog.i(LOGTAG, "httpStart---->" + url);
		task.start();
		PrintLog.d(LOGTAG, "XXXXXXXXXXXXXXX urlLink = " + url);
	}

	/**
	 * Ends the loop without telling the listener; cancel() is the call that notifies it.
	 */
	public void stop() {
		bRunning = false;
		canceled = true;
	}

	public void setRequestId(int requestId) {
		this.requestId = requestId;
	}

	/**
	 * Each known branch clears bRunning after one request, so the loop normally runs once, sleeps
	 * 180 ms and exits. With any other httpType it keeps sleeping in 180 ms steps until stop()
	 * clears bRunning.
	 */
	@Override
	public final void run() {
		try {
			while (true) {
				if (!bRunning) {
					break;
				}
				if (httpType == HttpText) {
					String result = requestString();
					// canceled is checked after the request returns, so a request cancelled while
					// in flight never reaches doHttpSuccess.
					if (canceled) {
						bRunning = false;
					} else if (result != "") {
						if (httpListener != null) {
							httpListener.doHttpSuccess(result, requestId);
						}
						bRunning = false;
					} else {
						bRunning = false;
					}
				} else if (httpType == HttpByte) {
					// downloadFile returns 1 only after the whole body has been written. It
					// returns 0 for every failure, and by then the listener has already been told.
					int result = downloadFile();
					if (canceled) {
						bRunning = false;
					} else if (result == 1) {
						if (httpListener != null) {
							httpListener.doHttpSuccess(result, requestId);
						}
						bRunning = false;
					} else {
						bRunning = false;
					}
				} else if (httpType == HttpStream) {
					InputStream result = openStream();
					// No listener takes the stream on cancel, so it is closed here.
					if (canceled) {
						bRunning = false;
						if (result != null) {
							result.close();
						}
					} else if (result != null) {
						// From here on the listener owns the stream and must close it.
						if (httpListener != null) {
							httpListener.doHttpSuccess(result, requestId,
									resultTag);
						}
						bRunning = false;
					} else {
						bRunning = false;
					}
				}

				Thread.sleep(180);
			}
		} catch (Exception ex) {
			PrintLog.w(LOGTAG, "", ex);
			return;
		}
	}

	/**
	 * Notifies the listener at once, and run() then drops whatever the in-flight request returns.
	 * bRunning is left as it is; the run() branches clear it after the request.
	 */
	public void cancel() {
		canceled = true;
		if (httpListener != null) {
			httpListener.doHttpCanceled(requestId);
		}
	}

	public boolean isCanceled() {
		return canceled;
	}

	/**
	 * Sends a POST with no request body and reads the full 200/206 response through readData. The
	 * body is decoded with the platform default charset. Returns "" on any failure or
	 * cancellation.
	 */
	private String requestString() {
		String result = "";
		try {
			if (!canceled) {
				// Post Request
				HttpParams httpParameters = new BasicHttpParams();

				// Set new proxy
				if (ChangeAPN.ApnType < 4 && ChangeAPN.ApnType >= 0) {
					// ApnType values 0 to 3 route the request through ChangeAPN.proxy on port 80,
					// with ChangeAPN.authentication as Basic proxy credentials. Any other value
					// connects directly.
					proxyAuth = ChangeAPN.authentication;
					httpParameters.setParameter(
							ConnRoutePNames.DEFAULT_PROXY, new HttpHost(
									ChangeAPN.proxy, 80));

					// Sent as a header on every request; a plain parameter never leaves the client.
					httpParameters.setParameter(ClientPNames.DEFAULT_HEADERS, Collections.singletonList(
							new BasicHeader("Proxy-Authorization", " Basic " + proxyAuth)));
				} else {
					proxyAuth = "";
				}

				// Both limits are in milliseconds: 30 s to connect, and 30 s without data while
				// reading, which surfaces as SocketTimeoutException.
				HttpConnectionParams.setConnectionTimeout(httpParameters, 30000);
				HttpConnectionParams.setSoTimeout(httpParameters, 30000);
				// Turns off the Expect: 100-continue handshake, so the request goes out without
				// waiting for an interim reply.
				HttpProtocolParams.setUseExpectContinue(httpParameters, false);

				HttpPost httppost = new HttpPost(url);

				HttpClient httpclient = new DefaultHttpClient(httpParameters);
				HttpResponse response = httpclient.execute(httppost);

				int statusCode = response.getStatusLine().getStatusCode();
				String reason = response.getStatusLine().getReasonPhrase();
				if (response.getStatusLine().getStatusCode() == 200
						|| response.getStatusLine().getStatusCode() == 206) {

					// A length of -1 makes readData read until the end of the stream.
					byte[] byteData = readData(response.getEntity()
							.getContent(), -1);
					result = new String(byteData);
				} else {
					httpListener.doHttpFailed(requestId, statusCode, reason);
				}

				// A cancel that arrives while the body is being read still discards the body.
				if (canceled) {
					result = "";
				}
			}
		} catch (ConnectException ex) {
			// ConnectException is a subclass of SocketException, so its handler must come first;
			// otherwise it would never run.
			errorType = ERROR_TYPE_UNCONNECT;
			if (httpListener != null) {
				httpListener.doHttpFailed(requestId, errorType, "");
			}
			bRunning = false;
			result = "";
		} catch (SocketException ex) {
			errorType = ERROR_TYPE_UNCONNECT;
			if (httpListener != null) {
				httpListener.doHttpFailed(requestId, errorType, "");
			}
			bRunning = false;
			result = "";
		} catch (UnknownHostException ex) {
			errorType = ERROR_TYPE_UNKNOWNHOST;
			if (httpListener != null) {
				httpListener.doHttpFailed(requestId, errorType, "");
			}
			bRunning = false;
			result = "";
		} catch (SocketTimeoutException ex) {
			errorType = ERROR_TYPE_TIME_OUT;
			if (httpListener != null) {
				httpListener.doHttpFailed(requestId, errorType, "");
			}
			bRunning = false;
			result = "";
		} catch (Exception ex) {
			// For other exceptions the listener is notified twice. It first gets doHttpCanceled or
			// the one-argument doHttpFailed, depending on canceled, and then doHttpFailed with
			// ERROR_TYPE_OTHER.
			PrintLog.w(LOGTAG, "", ex);
			if (canceled) {
				if (httpListener != null) {
					httpListener.doHttpCanceled(requestId);
				}
			} else {
				if (httpListener != null) {
					httpListener.doHttpFailed(requestId);
				}
			}

			errorType = ERROR_TYPE_OTHER;
			if (httpListener != null) {
				httpListener.doHttpFailed(requestId, errorType, "");
			}
			bRunning = false;
			result = "";
		}
		return result;
	}

	/**
	 * Sends a GET to url and copies the body into filePath in 32 KB chunks. Returns 1 when the
	 * copy completes and 0 otherwise.
	 */
	private int downloadFile() {
		int len = 0;
		InputStream dis = null;
		FileOutputStream fos = null;
		try {

			if (!canceled) {
				PrintLog.d(LOGTAG, "dis==" + dis);
				try {
					HttpParams httpParameters = new BasicHttpParams();

					// Set new proxy
					if (ChangeAPN.ApnType < 4 && ChangeAPN.ApnType >= 0) {
						proxyAuth = ChangeAPN.authentication;
						httpParameters.setParameter(
								ConnRoutePNames.DEFAULT_PROXY, new HttpHost(
										ChangeAPN.proxy, 80));

						httpParameters.setParameter(ClientPNames.DEFAULT_HEADERS, Collections.singletonList(
								new BasicHeader("Proxy-Authorization", " Basic " + proxyAuth)));
					} else {
						proxyAuth = "";
					}

					HttpConnectionParams.setConnectionTimeout(httpParameters,
							30000);
					HttpConnectionParams.setSoTimeout(httpParameters, 30000);
					HttpProtocolParams.setUseExpectContinue(httpParameters,
							false);

					HttpGet httpget = new HttpGet(url);

					HttpClient httpclient = new DefaultHttpClient(httpParameters);
					HttpResponse response = httpclient.execute(httpget);

					int statusCode = response.getStatusLine().getStatusCode();
					String reason = response.getStatusLine().getReasonPhrase();

					PrintLog.d(LOGTAG, "reason=" + reason + "  statusCode="
							+ statusCode);

					if (response.getStatusLine().getStatusCode() == 200
							|| response.getStatusLine().getStatusCode() == 206) {
						dis = response.getEntity().getContent();
					} else {
						// Releases the client's connections, since no body will be read.
						httpclient.getConnectionManager().shutdown();
						httpListener
								.doHttpFailed(requestId, statusCode, reason);
						return 0;
					}

					PrintLog.d(LOGTAG, "dis==" + dis);
					// The parent directory is everything before the last '/', so "/data/app/a.bin"
					// gives "/data/app". A path with no '/' makes substring(0, -1) throw, which
					// ends in the generic handler as ERROR_TYPE_OTHER.
					String path = filePath.substring(0, filePath
							.lastIndexOf("/"));
					File destination = new File(filePath);
					File destDir = new File(path);
					if (!destDir.exists()) {
						destDir.mkdirs();
						Thread.sleep(20);
					}
					// A file older than 30 s is deleted first. A newer one is kept, but
					// FileOutputStream opened without append truncates it anyway.
					if (destination.exists()) {
						if (System.currentTimeMillis()
								- destination.lastModified() > 30000) {
							destination.delete();
						}
					}
					fos = new FileOutputStream(destination);

					int rcount = 0;
					byte[] buffer = new byte[1024 * 32];
					// With a non-empty buffer, read returns at least 1 byte or -1, so the loop
					// ends only at the end of the stream or on an exception.
					while ((rcount = dis.read(buffer)) > 0) {
						fos.write(buffer, 0, rcount);
						len += rcount;

					}
					PrintLog.d(LOGTAG, "downloadedSize=" + len);
					fos.close();
					// Nulling these references keeps the finally block from closing the streams a
					// second time.
					fos = null;
					dis.close();
					dis = null;
					System.gc();
					return 1;
				} catch (ConnectException ex) {
					errorType = ERROR_TYPE_UNCONNECT;
					if (httpListener != null) {
						httpListener.doHttpFailed(requestId, errorType, "");
					}
					bRunning = false;
				} catch (SocketException ex) {
					errorType = ERROR_TYPE_UNCONNECT;
					if (httpListener != null) {
						httpListener.doHttpFailed(requestId, errorType, "");
					}
					bRunning = false;
				} catch (UnknownHostException ex) {
					errorType = ERROR_TYPE_UNKNOWNHOST;
					if (httpListener != null) {
						httpListener.doHttpFailed(requestId, errorType, "");
					}
					bRunning = false;
				} catch (SocketTimeoutException ex) {
					errorType = ERROR_TYPE_TIME_OUT;
					if (httpListener != null) {
						httpListener.doHttpFailed(requestId, errorType, "");
					}
					bRunning = false;
				} catch (Exception ex) {
					PrintLog.w(LOGTAG, "", ex);
					if (canceled) {
						if (httpListener != null) {
							httpListener.doHttpCanceled(requestId);
						}
					} else {
						if (httpListener != null) {
							httpListener.doHttpFailed(requestId);
						}
					}

					errorType = ERROR_TYPE_OTHER;
					if (httpListener != null) {
						httpListener.doHttpFailed(requestId, errorType, "");
					}
					bRunning = false;
				}

			}
		} finally {
			// Closes the streams when an exception skipped the closes above.
			try {
				if (dis != null)
					dis.close();
			} catch (Exception ex) {
			}
			try {
				if (fos != null)
					fos.close();
			} catch (Exception ex) {
			}
		}
		return 0;
	}

	/**
	 * Sends a GET when postParams is null, otherwise a POST with postParams form-encoded as UTF-8.
	 * Returns the open body stream on 200/206, or null on any other status or failure.
	 */
	private InputStream openStream() {
		InputStream dis = null;
		if (!canceled) {
			try {
				HttpParams httpParameters = new BasicHttpParams();
				// Set new proxy
				if (ChangeAPN.ApnType < 4 && ChangeAPN.ApnType >= 0) {
					proxyAuth = ChangeAPN.authentication;
					httpParameters.setParameter(ConnRoutePNames.DEFAULT_PROXY,
							new HttpHost(ChangeAPN.proxy, 80));

					httpParameters.setParameter(ClientPNames.DEFAULT_HEADERS, Collections.singletonList(
							new BasicHeader("Proxy-Authorization", " Basic " + proxyAuth)));
				} else {
					proxyAuth = "";
				}

				HttpConnectionParams.setConnectionTimeout(httpParameters, 30000);
				HttpConnectionParams.setSoTimeout(httpParameters, 30000);
				HttpProtocolParams.setUseExpectContinue(httpParameters, false);
				HttpClient httpclient = new DefaultHttpClient(httpParameters);
				HttpResponse response;

				if (postParams == null) {
					HttpGet httpget = new HttpGet(url);

					response = httpclient.execute(httpget);
				} else {
					HttpPost httppost = new HttpPost(url);

					httppost.setEntity(new UrlEncodedFormEntity(
							postParams, "UTF-8"));
					response = httpclient.execute(httppost);
				}

				int statusCode = response.getStatusLine().getStatusCode();
				String reason = response.getStatusLine().getReasonPhrase();

				PrintLog.d(LOGTAG, "HttpAgent_New statusCode = " + statusCode
						+ " " + reason);

				if (statusCode == 200 || statusCode == 206) {

					dis = response.getEntity().getContent();
				} else {
					// dis stays null here, so run() reports no success.
					httpListener.doHttpFailed(requestId, statusCode, reason);
				}
			} catch (ConnectException ex) {
				errorType = ERROR_TYPE_UNCONNECT;
				if (httpListener != null) {
					httpListener.doHttpFailed(requestId, errorType, "");
				}
				bRunning = false;
			} catch (SocketException ex) {
				errorType = ERROR_TYPE_UNCONNECT;
				if (httpListener != null) {
					httpListener.doHttpFailed(requestId, errorType, "");
				}
				bRunning = false;
			} catch (UnknownHostException ex) {
				errorType = ERROR_TYPE_UNKNOWNHOST;
				if (httpListener != null) {
					httpListener.doHttpFailed(requestId, errorType, "");
				}
				bRunning = false;
			} catch (SocketTimeoutException ex) {
				errorType = ERROR_TYPE_TIME_OUT;
				if (httpListener != null) {
					httpListener.doHttpFailed(requestId, errorType, "");
				}
				bRunning = false;
			} catch (Exception ex) {
				PrintLog.w(LOGTAG, "", ex);
				if (canceled) {
					if (httpListener != null) {
						httpListener.doHttpCanceled(requestId);
					}
				} else {
					if (httpListener != null) {
						httpListener.doHttpFailed(requestId);
					}
				}
				errorType = ERROR_TYPE_OTHER;
				if (httpListener != null) {
					httpListener.doHttpFailed(requestId, errorType, "");
				}
				bRunning = false;
			}
		}
		return dis;
	}

	/**
	 * With Length <= 0, reads until the end of the stream in 16 KB steps into a growing buffer.
	 * With a positive Length, allocates exactly Length bytes and fills them. Returns null if the
	 * unbounded read fails or if any allocation fails.
	 */
	public static byte[] readData(InputStream dis, int Length) {
		byte[] raw;
		try {
			if (Length <= 0) {
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				byte[] buffer = new byte[0x4000];
				for (;;) {
					int len = dis.read(buffer);
					if (len < 0) {
						break;
					} else {
						bos.write(buffer, 0, len);
					}
				}
				bos.close();
				raw = bos.toByteArray();
			} else {
				raw = new byte[Length];
				int rcount = 0;
				int offset = 0;
				// a failed read still returns the partly filled buffer
				try {
					// Stops once offset reaches Length or read returns -1. For example, Length 100
					// with reads of 60 and then 40 stops at offset 100. Any bytes left unread stay
					// zero.
					while (offset != raw.length && rcount != -1) {
						rcount = dis.read(raw, offset, raw.length - offset);
						offset += rcount;
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				} catch (OutOfMemoryError ex) {
					ex.printStackTrace();
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			raw = null;
		} catch (OutOfMemoryError ex) {
			ex.printStackTrace();
			raw = null;
		}

		return raw;
	}

	/**
	 * Returns the category of the last failure since startThread, or ERROR_TYPE_NONE if none
	 * occurred.
	 */
	public int getErrorType() {
		return errorType;
	}
}
