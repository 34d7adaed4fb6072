/*
 * Handles touches on the player surface and consumes every event. With one finger, lifting inside
 * the central box of the screen shows the operation bar and records the interaction time, or hides
 * the bar if it is already shown. With two fingers, and iscloseScreen false, the second finger's
 * down event sets the anchors lastX, lastY and touchDelta. Vertical moves from those anchors then
 * change the music stream volume one step at a time, and each move sends message 257 to
 * loadHandler.
 */
package unnamed;

import android.media.AudioManager;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;

import com.mivozo.CartoonPlayer.CartoonView;
import com.mivozo.Log.PrintLog;
import com.mivozo.Util.NormalUtil;
import com.mivozo.VideoPlayer.Activity_VideoPlayer;

/**
 * 播放器触摸事件监听
 */
public final class PlayerTouchListener implements View.OnTouchListener {
    final Activity_VideoPlayer player;

    public PlayerTouchListener(Activity_VideoPlayer activity_VideoPlayer) {
        this.player = activity_VideoPlayer;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
		int action;
		// Handle single touch events here
		int pointcount = event.getPointerCount();
		PrintLog.e("Activity_VideoPlayer", "pointcount=" + pointcount);
		if (pointcount == 1) {
			int x = (int) event.getX();
			int y = (int) event.getY();
			// 把操作栏呼出的区域限定在播放区域内
			NormalUtil.getScreen(player);
			// The box covers the middle half of each axis, with exclusive bounds: on a 1080x1920
			// screen, x must lie between 270 and 810 and y between 480 and 1440.
			int x_left = NormalUtil.screenwidth / 2 - NormalUtil.screenwidth / 4;
			int x_right = NormalUtil.screenwidth / 2 + NormalUtil.screenwidth / 4;
			int y_top = NormalUtil.screenheight / 2 - NormalUtil.screenheight / 4;
			int y_bottom = NormalUtil.screenheight / 2 + NormalUtil.screenheight / 4;

			PrintLog.e("Activity_VideoPlayer", "x_left=" + x_left);
			PrintLog.e("Activity_VideoPlayer", "y_top=" + y_top);
			PrintLog.e("Activity_VideoPlayer", "x=" + x);
			PrintLog.e("Activity_VideoPlayer", "y=" + y);
		    // 单指点击屏幕
			if (event.getAction() == MotionEvent.ACTION_UP && x > x_left && x < x_right && y > y_top && y < y_bottom) {
				PrintLog.e("Activity_VideoPlayer", "pointcount=" + pointcount);
				// 判断操作bar是否处于显示的状态
				if (Activity_VideoPlayer.getOperaLayout(player) != null && Activity_VideoPlayer.getOperaLayout(player).getVisibility() == View.GONE) {
					Activity_VideoPlayer.getOperaLayout(player).setVisibility(View.VISIBLE);
					// 设置手动触屏时自动消失
					player.showOperaLayout();
					Activity_VideoPlayer.setLastInteractionTime(player, System.currentTimeMillis());
				} else {
					player.hideOperaLayout();
				}
			}
		}
		if (pointcount == 2) {
			if (!player.iscloseScreen) {
				action = event.getAction();// 获取多点触屏动作
				// Masking strips the pointer-index bits, so ACTION_POINTER_DOWN matches no matter
				// which pointer index went down.
				switch (action & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_MOVE:// 多点滑动事件
					// A vertical move over 5 pixels from lastY changes the volume by one step and
					// moves lastY there. This applies only when finger spacing, at pointer-down and
					// now, is at most SCREENWIDTH/6.
					if (event.getY() - player.lastY > 5) {
						if (player.touchDelta - player.lastX <= CartoonView.SCREENWIDTH / 6
								&& event.getX(1) - event.getX(0) <= CartoonView.SCREENWIDTH / 6) {
							PrintLog.e("向下", "down.............");
							// A downward move (growing y) lowers the volume by one step; flag 0
							// asks AudioManager to show no volume UI.
							Activity_VideoPlayer.getAudioManager(player).setStreamVolume(AudioManager.STREAM_MUSIC,
									Activity_VideoPlayer.getAudioManager(player).getStreamVolume(AudioManager.STREAM_MUSIC) - 1,
									0);
							player.lastY = event.getY();
						}

					} else if (event.getY() - player.lastY < -5) {
						if (player.touchDelta - player.lastX <= CartoonView.SCREENWIDTH / 6
								&& event.getX(1) - event.getX(0) <= CartoonView.SCREENWIDTH / 6) {
							PrintLog.e("向上", "up.............");
							Activity_VideoPlayer.getAudioManager(player)
									.setStreamVolume(AudioManager.STREAM_MUSIC, Activity_VideoPlayer.getAudioManager(player)
											.getStreamVolume(AudioManager.STREAM_MUSIC) + 1, 0);
							player.lastY = event.getY();
						}

					}
					// This message is sent on every two-finger move, whether or not the volume
					// changed.
					Message msg0 = new Message();
					msg0.what = 257;
					player.loadHandler.sendMessage(msg0);
					break;
				case MotionEvent.ACTION_POINTER_DOWN:
					// Anchors are set when the second finger goes down. Moves are measured from
					// here; only a volume step moves lastY.
					player.lastY = event.getY();
					player.lastX = event.getX(0);
					player.touchDelta = event.getX(1);
					break;
				case MotionEvent.ACTION_POINTER_UP:
					break;

				}
			}
		}
		// Returning true consumes each event, so this view keeps receiving the later events of
		// every gesture it starts.
		return true;
	}

}
