/*
 * Switches the video surface between a size fitted to the screen height and filling its parent,
 * using the player's shareLoaded flag as the current mode. When the flag is set and the video
 * height is known, it clears the flag, sets the fitted size and changes the button icon. When the
 * flag is clear, it sets both dimensions to FILL_PARENT, sets the flag and changes the icon back.
 */
package unnamed;

import android.view.Display;
import android.view.View;
import android.view.ViewGroup;

import com.mivozo.Util.PointUIUtil;
import com.mivozo.VideoPlayer.Activity_VideoPlayer;

/**
 * 全屏按钮事件监听
 */
public final class FullScreenClickListener implements View.OnClickListener {
    final Activity_VideoPlayer player;

    public FullScreenClickListener(Activity_VideoPlayer activity_VideoPlayer) {
        this.player = activity_VideoPlayer;
    }


    @Override
    public final void onClick(View v) {
		Display currentDisplay = player.getWindowManager().getDefaultDisplay();//获取屏幕当前分辨率//
		ViewGroup.LayoutParams vp = Activity_VideoPlayer.getSurfaceView(player).getLayoutParams();
		 if(Activity_VideoPlayer.isShareLoaded(player)){
			 vp.height = currentDisplay.getHeight();
			//添加如下判断 避免还没加载完成视频就进行切换时 videoHeight=0异常
			 if(Activity_VideoPlayer.getMediaPlayer(player).getVideoHeight() != 0){
				 Activity_VideoPlayer.setShareLoaded(player, false);
				 //切换窗口大小
				 vp.height=currentDisplay.getHeight();
				 // Width keeps the video's aspect ratio: a 1280x720 video on a display 1080 pixels
				 // high gives 1080*1280/720 = 1920, and integer division truncates any remainder.
				 vp.width = currentDisplay.getHeight()*Activity_VideoPlayer.getMediaPlayer(player).getVideoWidth()/Activity_VideoPlayer.getMediaPlayer(player).getVideoHeight();
				 Activity_VideoPlayer.getSurfaceView(player).setLayoutParams(vp);
				 Activity_VideoPlayer.getBackButton(player).setBackgroundResource(R.drawable.video_fit_screen);
			 } else {
					PointUIUtil.displayToast(player,"资源缓冲中，请稍候再试");
			 }
		}
		else{
			Activity_VideoPlayer.setShareLoaded(player, true);
			//切换窗口大小
			vp.height = ViewGroup.LayoutParams.FILL_PARENT;
			vp.width = ViewGroup.LayoutParams.FILL_PARENT;
			Activity_VideoPlayer.getSurfaceView(player).setLayoutParams(vp);
			Activity_VideoPlayer.getBackButton(player).setBackgroundResource(R.drawable.video_full_screen);
		}

}
}
