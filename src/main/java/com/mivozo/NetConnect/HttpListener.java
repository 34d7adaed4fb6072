/*
 * Callbacks an HttpAgent_New uses to report success, failure or cancellation, each tagged with the
 * caller's requestId.
 */
package com.mivozo.NetConnect;

import java.io.InputStream;

public interface HttpListener {
	void doHttpSuccess(int result, int requestId);

	void doHttpSuccess(String result, int requestId);

	void doHttpSuccess(InputStream result, int requestId, int type);

	void doHttpFailed(int requestId);

	void doHttpFailed(int requestId, int errorType, String errMessage);

	void doHttpCanceled(int requestId);
}
