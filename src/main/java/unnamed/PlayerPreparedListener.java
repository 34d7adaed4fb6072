/*
 * Prepared-state handler that sizes the SurfaceView to the video and then starts playback. It
 * seeks first when a saved position exists or the player was marked as released, and sets the
 * seeking flag that SeekCompleteListener clears. A new ProgressUpdater is started on its own
 * thread, and any previous monitor is stopped before it is replaced.
 */
package unnamed;

import android.media.MediaPlayer;
import android.view.Display;
import android.view.ViewGroup;

import com.mivozo.Log.PrintLog;
import com.mivozo.VideoPlayer.Activity_VideoPlayer;

//播放准备监听器
public final class PlayerPreparedListener implements MediaPlayer.OnPreparedListener {
	final Activity_VideoPlayer player;
	public PlayerPreparedListener(Activity_VideoPlayer player){
		this.player=player;
	}	
	@Override
	public final void onPrepared(MediaPlayer arg0) 
	{
		PrintLog.d("Activity_VideoPlayer", "onPrepared"+arg0.getVideoHeight());
		PrintLog.d("Activity_VideoPlayer", "onPrepared"+arg0.getVideoWidth());
		Display display = player.getWindowManager().getDefaultDisplay();			
		ViewGroup.LayoutParams lp = Activity_VideoPlayer.getSurfaceView(player).getLayoutParams();
		// A height of zero would divide by zero below, so such streams fill the parent instead and
		// set the share-loaded flag.
		if (arg0.getVideoHeight() != 0) 
		{
			lp.height = display.getHeight();
			// keep the video's aspect ratio at full screen height
			lp.width = display.getHeight() * arg0.getVideoWidth() / arg0.getVideoHeight();
			Activity_VideoPlayer.setShareLoaded(player, false);
		} 
		else 
		{
			Activity_VideoPlayer.setShareLoaded(player, true);
			lp.height = ViewGroup.LayoutParams.FILL_PARENT;
			lp.width = ViewGroup.LayoutParams.FILL_PARENT;
			Activity_VideoPlayer.getSurfaceView(player).setLayoutParams(lp);
			Activity_VideoPlayer.getBackButton(player).setBackgroundResource(R.drawable.video_full_screen);
		}
		Activity_VideoPlayer.getSurfaceView(player).setLayoutParams(lp);
		if (!player.isFinishing())
		{
			// Any positive saved position forces the released path, so the seek happens even if
			// the released flag was not set.
			if(Activity_VideoPlayer.getSavedPosition(player) > 0)//判断当前屏幕旋转之后是否保存了播放值
				Activity_VideoPlayer.setPlayerReleased(player, true);
			if (Activity_VideoPlayer.isPlayerReleased(player)) //如果播放器被释放
			{
				// The seek is issued before start, and seeking stays true until onSeekComplete
				// fires.
				Activity_VideoPlayer.getMediaPlayer(player).seekTo(Activity_VideoPlayer.getSavedPosition(player));
				Activity_VideoPlayer.setPlayerReleased(player, false);
				Activity_VideoPlayer.setSeeking(player, true);
			}
			Activity_VideoPlayer.start(arg0);
			if (Activity_VideoPlayer.getBatteryMonitor() != null)
				Activity_VideoPlayer.getBatteryMonitor().stop();
			Activity_VideoPlayer.setBatteryMonitor(new ProgressUpdater(player));
			new Thread(Activity_VideoPlayer.getBatteryMonitor()).start();
		}		
	}
}
