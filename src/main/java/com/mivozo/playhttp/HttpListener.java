/*
 * Callbacks NetConnection calls on its worker thread after success or the final failed attempt.
 */
package com.mivozo.playhttp;

public interface HttpListener{
	public void doHttpSuccess(int requestId, HttpRespones respones);
	public void doHttpFailed(int requestId,HttpRespones respones);
}
