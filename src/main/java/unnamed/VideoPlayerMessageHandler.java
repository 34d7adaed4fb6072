/*
 * Dispatches the player's messages by msg.what to the screen of one Activity_VideoPlayer, reading
 * and writing its state through Activity_VideoPlayer's static accessors. One case shows a dialog,
 * one refreshes the time labels and seek bar from a position and duration, and one plays the
 * second URL. The others show or dismiss a progress dialog kept in a static slot, or switch to a
 * new stream URL and flip the quality label. An exception thrown by any case is logged and
 * dropped, so the handler keeps taking messages.
 */
package unnamed;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.mivozo.Log.PrintLog;
import com.mivozo.Util.PointUIUtil;
import com.mivozo.VideoPlayer.Activity_VideoPlayer;

public final class VideoPlayerMessageHandler extends Handler {
	final Activity_VideoPlayer player;

	public VideoPlayerMessageHandler(Activity_VideoPlayer activity_VideoPlayer) {
		this.player = activity_VideoPlayer;
	}

	@Override
	public final void handleMessage(Message msg) {
		PrintLog.d("Activity_VideoPlayer", "msg   " + msg.what);
		try {
			switch (msg.what) {
			case 1208112323:
				// The dialog is shown only when the message carries no object.
				if (msg.obj == null) {
					player.showDialog(1208310942);
				}
				break;
			case 2012051301:
				if (Activity_VideoPlayer.getMediaPlayer(player) != null) {
					// The position travels in arg1 and the duration in arg2.
					int pos = msg.arg1;
					int duration = msg.arg2;

					// Nothing is updated when the position has reached the duration (pos 5000,
					// duration 5000) or while a seek is marked, so those ticks leave the labels
					// and bar as they were.
					if (pos < duration && !Activity_VideoPlayer.isSeeking(player)) {
						String videoDuration = Activity_VideoPlayer.formatDuration(duration);
						String videoPosition = Activity_VideoPlayer.formatDuration(pos);
						Activity_VideoPlayer.getCurrentTimeTextView(player).setText(videoPosition);
						Activity_VideoPlayer.getDurationTextView(player).setText(videoDuration);

						if (Activity_VideoPlayer.getProgressSeekBar(player) != null && pos < duration) {
							// At position 0 the bar shows the saved position rather than 0. The
							// last interaction time is reset, which restarts the 4000 ms hide
							// countdown checked below.
							if (pos == 0) {
								if (Activity_VideoPlayer.getProgressSeekBar(player) != null) {
									Activity_VideoPlayer.getProgressSeekBar(player).setMax(duration);
									Activity_VideoPlayer.getProgressSeekBar(player).setProgress(Activity_VideoPlayer.getSavedPosition(player));
								}
								Activity_VideoPlayer.setLastInteractionTime(player, System.currentTimeMillis());
							} else {
								Activity_VideoPlayer.getProgressSeekBar(player).setMax(duration);
								Activity_VideoPlayer.getProgressSeekBar(player).setProgress(pos);
								// After a release the saved position is restored once: the flag is
								// cleared and seeking is set, so later ticks skip updates until it
								// is cleared. The break leaves the switch, which skips the hide
								// check for this tick.
								if (Activity_VideoPlayer.isPlayerReleased(player)) {
									Activity_VideoPlayer.getMediaPlayer(player).seekTo(Activity_VideoPlayer.getSavedPosition(player));
									Activity_VideoPlayer.setPlayerReleased(player, false);
									Activity_VideoPlayer.setSeeking(player, true);
									break;
								} else {
									Activity_VideoPlayer.hideLoadingFor(player);
								}
							}
						}
						long now = System.currentTimeMillis();
						// The control layout hides once more than 4000 ms have passed since the
						// last interaction: last at 10000, now 14001 gives 4001, so it hides.
						if (Activity_VideoPlayer.getOperaLayout(player) != null && now - Activity_VideoPlayer.getLastInteractionTime(player) > 4000) {
							player.hideOperaLayout();
						}
					}
				}
				break;

			case 1208112322:
				player.setVideoPath(Activity_VideoPlayer.getPlayUrl2(player));

				break;
			case 1208111427:
				String waitinfo = msg.getData().getString("waitinfo");
				// The dialog goes into a static slot read without a player, which the dismiss case
				// below clears. Its text comes from the bundle key "waitinfo".
				Activity_VideoPlayer.setProgressDialog(new ProgressDialog(player));
				Activity_VideoPlayer.getProgressDialog().setProgressStyle(ProgressDialog.STYLE_SPINNER);
				Activity_VideoPlayer.getProgressDialog().setMessage(waitinfo);
				Activity_VideoPlayer.getProgressDialog().show();
				break;
			case 1208111428:
				if (Activity_VideoPlayer.getProgressDialog() != null && Activity_VideoPlayer.getProgressDialog().isShowing()) {
					Activity_VideoPlayer.getProgressDialog().dismiss();
					// The slot is cleared only when the dialog was showing, so a second dismiss
					// message finds null and does nothing.
					Activity_VideoPlayer.setProgressDialog(null);
				}
				break;
			case 1208111429:
				String playUrl = msg.getData().getString("playUrl");
				if(!TextUtils.isEmpty(playUrl)){
					// The current position is saved before the switch, and the progress case reads
					// it back on its zero-position and released branches.
					Activity_VideoPlayer.setSavedPosition(player, Activity_VideoPlayer.getMediaPlayer(player).getCurrentPosition());
					player.videoQ(playUrl);
					// A button text equal to "标清" becomes vedio_hdg; any other text becomes
					// vedio_hdb. An empty or null URL only shows a toast.
					if(Activity_VideoPlayer.getQualityButton(player).getText().equals("标清")){
						Activity_VideoPlayer.getQualityButton(player).setText(player.getResources().getString(R.string.vedio_hdg));
					}else{
						Activity_VideoPlayer.getQualityButton(player).setText(player.getResources().getString(R.string.vedio_hdb));
					}
				}else{
					PointUIUtil.displayToast(player, "资源地址获取失败，请重试！");
				}
				break;

			}
		} catch (Exception e) {
			PrintLog.d("Activity_VideoPlayer", "mHandler   " + e);
		}

	}

}
