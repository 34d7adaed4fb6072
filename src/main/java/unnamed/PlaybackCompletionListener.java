/*
 * Completion handler that moves playback on to the next chapter. It sets c_id, takes the play URL
 * and resume position from the local database when a record exists, otherwise from findViewUrl
 * with position 0, then resets player state and saves the new chapter entry. If no next chapter is
 * found, it calls switchQualityFor.
 */
package unnamed;

import android.media.MediaPlayer;

import com.mivozo.Log.PrintLog;
import com.mivozo.VideoPlayer.Activity_VideoPlayer;
import com.mivozo.mm2u.net.model.ProductContent;

public final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
	final Activity_VideoPlayer player;
	public PlaybackCompletionListener(Activity_VideoPlayer player){
		this.player=player;
	}	
	@Override
	public final void onCompletion(MediaPlayer arg0) 
	{
		PrintLog.d("Activity_VideoPlayer", "onCompletion");
		// Nothing happens when count is negative.
		if (player.count>=0) {//连续播长视频
			player.nextChapterId = player.getNextChapter();
			if(player.nextChapterId != null)
			{
				if (!player.shareFlag) 
				{
					player.showToast("即将为您播放下一话视频");	
				}
				Activity_VideoPlayer.c_id=player.nextChapterId;				
				// The id is parsed with Integer.parseInt, so a non-numeric c_id throws
				// NumberFormatException here.
				if (Activity_VideoPlayer.getDatabase(player).isExistComicCont(Integer.parseInt(Activity_VideoPlayer.c_id), Activity_VideoPlayer.getContentType(player)))
				{
					// A stored record with no path still falls back to findViewUrl.
					if (Activity_VideoPlayer.getDatabase(player).getComicContPath(Integer.parseInt(Activity_VideoPlayer.c_id), Activity_VideoPlayer.getContentType(player)) == null) 
						Activity_VideoPlayer.setPlayUrl(player,Activity_VideoPlayer.findViewUrl(Activity_VideoPlayer.c_id));
					else
						Activity_VideoPlayer.setPlayUrl(player,Activity_VideoPlayer.getDatabase(player).getComicContPath(Integer.parseInt(Activity_VideoPlayer.c_id),Activity_VideoPlayer.getContentType(player)));						
					// The stored page value is read as the resume position in the player. A
					// missing value means playback starts from 0.
					if (Activity_VideoPlayer.getDatabase(player).getComicContPage(Integer.parseInt(Activity_VideoPlayer.c_id), Activity_VideoPlayer.getContentType(player)) != null) 
						Activity_VideoPlayer.setSavedPosition(player,Integer.parseInt(Activity_VideoPlayer.getDatabase(player).getComicContPage(Integer.parseInt(Activity_VideoPlayer.c_id), Activity_VideoPlayer.getContentType(player))));
					else
						Activity_VideoPlayer.setSavedPosition(player,0);					
				} 
				else 
				{
					Activity_VideoPlayer.setPlayUrl(player,Activity_VideoPlayer.findViewUrl(Activity_VideoPlayer.c_id));
					Activity_VideoPlayer.setSavedPosition(player,0);
				}				
				Activity_VideoPlayer.refreshChapterIndex(player);
				Activity_VideoPlayer.clearPlayerStarted(player);
				// The chapter at index player.count, as it stands after refreshChapterIndex, gives
				// the new title and the entry that gets saved.
				Activity_VideoPlayer.setContentTitle(player,Activity_VideoPlayer.getChapterList().get(player.count).getContentTitle());								
				ProductContent mProductContent = Activity_VideoPlayer.getChapterList().get(player.count);
				// The chapter entry gets product-level fields such as pid, name, author, type and
				// the loved flag copied from the current product before it is saved.
				mProductContent.setPid(Activity_VideoPlayer.getProductContent(player).getPid());
				mProductContent.setPname(Activity_VideoPlayer.getProductContent(player).getPname());
				mProductContent.setAutorName(Activity_VideoPlayer.getProductContent(player).getAutorName());
				mProductContent.setCtype(Activity_VideoPlayer.getProductContent(player).getCtype());
				mProductContent.setIsloved(Activity_VideoPlayer.getProductContent(player).isIsloved());
                Activity_VideoPlayer.saveChapterContent(player,mProductContent);
			} else {
				Activity_VideoPlayer.switchQualityFor(player);
			}
		}
	
	}
}
