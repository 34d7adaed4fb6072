/*
 * Lets a caller ask a running worker to stop through cancel().
 */
package com.evbetia.android.crashlog;

public interface CtrlThread
{
	public void cancel();
}
