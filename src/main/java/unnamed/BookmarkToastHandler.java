/*
 * Animates the bookmark popup by shrinking a shared offset by 30 pixels per message and re-sending
 * itself every 30 ms while the popup shows. Each step resizes the popup to that height and pushes
 * the cartoon container down by the same top margin. Once the offset falls under 100, it is
 * clamped, the popup is dismissed and the margin is reset to zero.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivozo.CartoonPlayer.Activity_Move;
import com.mivozo.CartoonPlayer.CartoonView;

/**
 * 书签吐司显示用Handler
 */
public final class BookmarkToastHandler extends Handler {
	final Activity_Move activity;

	public BookmarkToastHandler(Activity_Move paramActivity_Move) {
		activity = paramActivity_Move;
	}

	public void handleMessage(Message paramMessage) {
		if (activity.markPopup != null) {
			// Example: from 190 the steps are 160, 130 and 100, then 70, which is clamped back to
			// 100 and ends the animation.
			activity.markOffset = (-30 + activity.markOffset);
			if (activity.markOffset < 100) {
				activity.markOffset = 100;
				activity.markPopup.dismiss();
				RelativeLayout.LayoutParams localLayoutParams2 = new RelativeLayout.LayoutParams(-2, -2);
				localLayoutParams2.setMargins(0, 0, 0, 0);
				activity.cartoonContainer.setLayoutParams(localLayoutParams2);
			}
			if (activity.markPopup.isShowing()) {
				activity.markPopup.update(0, 0, activity.markPopup.getWidth(), activity.markOffset);
				((ImageView) activity.markPopup.getContentView().findViewById(
						R.id.markToggle)).setImageResource(R.drawable.mark_done);
				TextView localTextView = (TextView) activity.markPopup
						.getContentView().findViewById(R.id.markText);
				// The text reports a deletion when the mark count equals the current scene index
				// plus one, and an addition otherwise.
				if (activity.bookMarkNum == 1 + CartoonView.intSceneP)
					localTextView.setText("书签删除成功");
				else
					localTextView.setText("书签添加成功");
				((ImageView) activity.markPopup.getContentView()
						.findViewById(R.id.markBack))
						.setImageResource(R.drawable.mark_back);
				RelativeLayout.LayoutParams localLayoutParams1 = new RelativeLayout.LayoutParams(
						-2, -2);
				localLayoutParams1.setMargins(0, activity.markOffset, 0, 0);
				activity.cartoonContainer.setLayoutParams(localLayoutParams1);
				// Dropping queued messages first keeps a single pending step, so repeated triggers
				// don't speed up the animation.
				removeMessages(0);
				sendMessageDelayed(obtainMessage(0), 30L);
			}
		}
	}
}
