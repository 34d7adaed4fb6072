/*
 * Moves playback to the next chapter, but only after playback has started. It asks the player for
 * the next chapter id and stores it in the static c_id. It then picks the play source and resume
 * position from the local database when the chapter is recorded there, and otherwise from
 * findViewUrl with position 0. Finally it refreshes the chapter index, clears the started state,
 * sets the title, and copies the current product's identity fields onto the chapter entry at index
 * count before saving it.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.mivozo.VideoPlayer.Activity_VideoPlayer;
import com.mivozo.mm2u.net.model.ProductContent;

/**
 * 下一章按钮事件监听
 */
public final class NextChapterClickListener implements View.OnClickListener {
    final Activity_VideoPlayer player;

    public NextChapterClickListener(Activity_VideoPlayer activity_VideoPlayer) {
        this.player = activity_VideoPlayer;
    }

    @Override
    public final void onClick(View v) {
		if (Activity_VideoPlayer.getMediaPlayer(player) != null &&Activity_VideoPlayer.getMediaPlayer(player).getCurrentPosition() > 0) {
			// A negative count disables the button with a toast; otherwise count also serves as
			// the chapter-list index for the title and entry below.
			if (player.count >= 0) {
		    	player.nextChapterId = player.getNextChapter();
		    	// A null id means getNextChapter found nothing after the current chapter, so the
		    	// last-episode toast is shown.
		    	if (player.nextChapterId != null) {
			    	Activity_VideoPlayer.c_id = player.nextChapterId;
			    	 if (Activity_VideoPlayer.getDatabase(player).isExistComicCont(Integer.parseInt(Activity_VideoPlayer.c_id),Activity_VideoPlayer.getContentType(player))) { // 判断本地是否存在章节
			    		 // A chapter recorded locally without a stored path still plays from the
			    		 // URL returned by findViewUrl.
			    		 if(Activity_VideoPlayer.getDatabase(player).getComicContPath(Integer.parseInt(Activity_VideoPlayer.c_id),Activity_VideoPlayer.getContentType(player)) == null){
			    			 Activity_VideoPlayer.setPlayUrl(player, Activity_VideoPlayer.findViewUrl(Activity_VideoPlayer.c_id));
			    		 }else{
			    			 Activity_VideoPlayer.setPlayUrl(player, Activity_VideoPlayer.getDatabase(player).getComicContPath(Integer.parseInt(Activity_VideoPlayer.c_id),Activity_VideoPlayer.getContentType(player)));
			    		 }
			    		 // The stored page string is parsed as the resume position, so a
			    		 // non-numeric value throws NumberFormatException; a null page starts at
			    		 // 0.
			    		 if(Activity_VideoPlayer.getDatabase(player).getComicContPage(Integer.parseInt(Activity_VideoPlayer.c_id),Activity_VideoPlayer.getContentType(player)) != null){
			    			 Activity_VideoPlayer.setSavedPosition(player, Integer.parseInt(Activity_VideoPlayer.getDatabase(player).getComicContPage(Integer.parseInt(Activity_VideoPlayer.c_id),Activity_VideoPlayer.getContentType(player))));
			    		 }else {
							
			    			 Activity_VideoPlayer.setSavedPosition(player, 0);
						}
			    	 }else{
			    		 Activity_VideoPlayer.setPlayUrl(player, Activity_VideoPlayer.findViewUrl(Activity_VideoPlayer.c_id));
			    		 Activity_VideoPlayer.setSavedPosition(player, 0);
			    	 }
			    	 // The index is refreshed before count is read for the title and chapter entry
			    	 // below, so those lines see the refreshed value.
			    	 Activity_VideoPlayer.refreshChapterIndex(player);
			    	 Activity_VideoPlayer.clearPlayerStarted(player);
					Activity_VideoPlayer.setContentTitle(player, Activity_VideoPlayer.getChapterList().get(player.count).getContentTitle());
			    	// 把当前作品信息写入下一章
			    	ProductContent tmpContent = Activity_VideoPlayer.getChapterList().get(player.count);
			    	tmpContent.setPid(Activity_VideoPlayer.getProductContent(player).getPid());
			    	tmpContent.setPname(Activity_VideoPlayer.getProductContent(player).getPname());
			    	tmpContent.setAutorName(Activity_VideoPlayer.getProductContent(player).getAutorName());
			    	tmpContent.setCtype(Activity_VideoPlayer.getProductContent(player).getCtype());
			    	tmpContent.setIsloved(Activity_VideoPlayer.getProductContent(player).isIsloved());
			    	Activity_VideoPlayer.saveChapterContent(player, tmpContent);
		    	}else {
		    		Toast.makeText(player, "这是最后一集", 0).show();
				}
			} else {
				Toast.makeText(player, "该按钮当前暂不可用", 0).show();
			}
		}else {
			player.showToast("播放时使用！");
		}
	}
}
