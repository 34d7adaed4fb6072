/*
 * Contract that ProcessDialog.close uses to stop the work tied to its dialog.
 */
package com.mivozo.VideoPlayer;

public interface CtrlThread {

	public void cancel();
}
