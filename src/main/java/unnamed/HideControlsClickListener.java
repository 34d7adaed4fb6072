/*
 * Once a media player exists past position 0, a click hides the operation bar and then opens the
 * share popup; before playback has started, it only shows a toast.
 */
package unnamed;

import android.view.View;

import com.mivozo.VideoPlayer.Activity_VideoPlayer;

public final class HideControlsClickListener implements View.OnClickListener {
    final Activity_VideoPlayer player;
		
    public HideControlsClickListener(Activity_VideoPlayer activity_VideoPlayer) {
        this.player = activity_VideoPlayer;
    }

    @Override
    public final void onClick(View v){
			if (Activity_VideoPlayer.getMediaPlayer(player) != null &&Activity_VideoPlayer.getMediaPlayer(player).getCurrentPosition() > 0) {
					player.hideOperaLayout();
					Activity_VideoPlayer.showSharePopup(player);
			}else {
				player.showToast("播放时使用！");
			}
		
	}

}
