/*
 * Flips the player's screen lock flag on each click. It swaps the left arrow icon between lock and
 * unlock and hides or shows the operation layout to match.
 */
package unnamed;

import android.view.View;

import com.mivozo.VideoPlayer.Activity_VideoPlayer;

public final class ScreenToggleListener implements View.OnClickListener {
	final Activity_VideoPlayer player;

	public ScreenToggleListener(Activity_VideoPlayer player) {
		this.player = player;
	}

	public final void onClick(View arg0) {
		// Locked (iscloseScreen true) goes to unlocked: the unlock icon is set and the controls
		// are shown again.
		if (player.iscloseScreen) {
			player.iscloseScreen = false;
			Activity_VideoPlayer.getLeftArrowButton(player).setImageResource(
					R.drawable.video_unlock);
			player.showOperaLayout();
		} else {
			player.iscloseScreen = true;
			Activity_VideoPlayer.getLeftArrowButton(player)
					.setImageResource(R.drawable.video_lock);
			player.hideOperaLayout();
		}
	}
}
