/*
 * Runs on the looper of the thread that built it, since the no-argument Handler constructor is
 * used, and drops any what code without a case. Codes 30 and 31 share one progress dialog through
 * Activity_Move's static accessor: 30 stores the dialog it shows, 31 dismisses whatever is stored,
 * and the null check makes 31 do nothing when nothing is stored.
 */
package unnamed;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.mivozo.CartoonPlayer.Activity_Move;
import com.mivozo.Manager.FileManager;

/**
 * The reader's messages: the pack's error dialogs, the wait dialog, the share cover, chapter
 * changes and the exit dialog.
 */
public final class MainMessageHandler extends Handler {
	final Activity_Move activity;

	public MainMessageHandler(Activity_Move activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		// Each error code maps to one fixed dialog id passed to showDialog.
		case Activity_Move.VERTIONRROR:
			activity.showDialog(15);
			break;
		case Activity_Move.NOFILE:
			activity.showDialog(16);
			break;
		case Activity_Move.OUTLINE:
			activity.showDialog(17);
			break;
		case Activity_Move.Handler_ResourceError:
			activity.showDialog(19);
			break;
		case Activity_Move.SHOW_WAIT:
			Activity_Move.showLoading(activity);
			break;
		case Activity_Move.DISMISS_WAIT:
			Activity_Move.hideLoading(activity);
			break;
		case Activity_Move.SetCoverImage:
			// The same bitmap is shown and then saved under p_name. msg.obj must be a Bitmap, or
			// the cast throws ClassCastException.
			Activity_Move.getCoverImageView(activity).setImageBitmap((Bitmap) msg.obj);
			FileManager.saveMyBitmap(Activity_Move.p_name, (Bitmap) msg.obj);
			break;
		case Activity_Move.Handler_NEW_START_PLAYER:
			// c_id already names the chosen chapter; the worker restarts the player on it.
			Activity_Move.saveHistory(activity);
			break;
		case Activity_Move.Handler_HaveNextWord:
			// c_id and c_name are set before onContentSelected is called with mode 2, where a list
			// click passes 1.
			Activity_Move.c_id = activity.getNextChapter();
			Activity_Move.c_name = activity.getNextChapterName();
			activity.showToast("进入下一章：" + Activity_Move.c_name);
			Activity_Move.onContentSelected(activity, activity.getNextChapterInfo(), 2);
			break;
		case Activity_Move.Handler_UnHaveNextWord:
			activity.showToast("已经是最后一章了");
			break;
		case 30:
			Activity_Move.setSharedProgressDialog(ProgressDialog.show(activity, null, "正在退出..."));
			break;
		case 31:
			if (Activity_Move.getSharedProgressDialog() != null) {
				Activity_Move.getSharedProgressDialog().dismiss();
			}
			break;
		}
	}
}
