/*
 * Thread whose only job is to send a message with what = 6 to the activity's handler;
 * Handler.sendMessage may be called from any thread.
 */
package unnamed;

import android.os.Message;

import com.mivozo.CartoonPlayer.Activity_Move;

/**
 * 发送6事件
 */
public final class MessageSixThread extends Thread {
	final Activity_Move activity;

	public MessageSixThread(Activity_Move paramActivity_Move) {
		activity = paramActivity_Move;
	}

	public final void run() {
		Message localMessage = new Message();
		localMessage.what = 6;
		activity.handler.sendMessage(localMessage);
	}
}
