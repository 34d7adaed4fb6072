/*
 * After playback has started, turns the product's free share into a whole percentage. It then
 * starts a background thread that requests a play URL, picking the task by the quality button's
 * current label.
 */
package unnamed;

import android.view.View;

import com.mivozo.VideoPlayer.Activity_VideoPlayer;

/**
 * 切换画质时触发事件
 */
public final class QualityClickListener implements View.OnClickListener {
    final Activity_VideoPlayer player;

    public QualityClickListener(Activity_VideoPlayer activity_VideoPlayer) {
        this.player = activity_VideoPlayer;
    }

    @Override
    public final void onClick(View v) {
		if (Activity_VideoPlayer.getMediaPlayer(player) != null &&Activity_VideoPlayer.getMediaPlayer(player).getCurrentPosition() > 0) {
				//免费百分比
				int freePrecent=(int) (Activity_VideoPlayer.getProductContent(player).getIsFree()*100.0F);
				
				// Only an exact match with this label runs the type-two task; every other label
				// runs type one.
				if(Activity_VideoPlayer.getQualityButton(player).getText().equals("标清")){
					new Thread(new QualityUrlTaskTypeTwo(this,freePrecent)).start();
				}else{
					new Thread(new QualityUrlTaskTypeOne(this,freePrecent)).start();
				}
		} else {
			player.showToast("请在播放时使用！");
		}
	}


}
