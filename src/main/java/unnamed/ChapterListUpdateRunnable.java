/*
 * Runnable that redraws the player's chapter panel from the static chapter list: it reveals the
 * panel, hides the right arrow and spinner, then shows either the list or an empty-state message.
 * The adapter is created on the first run with items and only notified on later runs.
 */
package unnamed;

import android.view.View;

import com.mivozo.Adapter.ShowChapterListAdapter;
import com.mivozo.Log.PrintLog;
import com.mivozo.VideoPlayer.Activity_VideoPlayer;

public final class ChapterListUpdateRunnable implements Runnable {
	final Activity_VideoPlayer player;
	public ChapterListUpdateRunnable(Activity_VideoPlayer player){
		this.player=player;
	}
	@Override
	public final void run() 
	{
		PrintLog.d("Activity_VideoPlayer", "update~~~~~~~");
		Activity_VideoPlayer.getChapterLayout(player).setVisibility(View.VISIBLE);
		Activity_VideoPlayer.getRightArrowButton(player).setVisibility(View.GONE);
		// A null list and an empty list end the same way: the spinner is hidden and the
		// empty-state text is shown, if that view exists.
		if (Activity_VideoPlayer.getChapterList() == null) 
		{
			Activity_VideoPlayer.getChapterProgressBar(player).setVisibility(View.GONE);
			if (Activity_VideoPlayer.getChapterEmptyTextView(player) != null) 
			{
				Activity_VideoPlayer.getChapterEmptyTextView(player).setText("没有找到相关章节内容");
				Activity_VideoPlayer.getChapterEmptyTextView(player).setVisibility(View.VISIBLE);			
			}
		} else {										
			if (Activity_VideoPlayer.getChapterProgressBar(player) != null)
				Activity_VideoPlayer.getChapterProgressBar(player).setVisibility(View.GONE);				
			if (Activity_VideoPlayer.getChapterList().size() > 0) 
			{
				if (Activity_VideoPlayer.getChapterListView(player) != null)
					Activity_VideoPlayer.getChapterListView(player).setVisibility(View.VISIBLE);
				// The adapter is built once and kept on the player, so later runs only call
				// notifyDataSetChanged on the same list object.
				if (Activity_VideoPlayer.getChapterAdapter(player) == null) 
				{
					Activity_VideoPlayer.setChapterAdapter(player, new ShowChapterListAdapter(player,Activity_VideoPlayer.getChapterList()));							
					Activity_VideoPlayer.getChapterListView(player).setAdapter(Activity_VideoPlayer.getChapterAdapter(player));						
				} else {
					Activity_VideoPlayer.getChapterAdapter(player).notifyDataSetChanged();						
				}
			} else {										
				//章节列表为空显示
				if (Activity_VideoPlayer.getChapterEmptyTextView(player) != null) 
				{
					Activity_VideoPlayer.getChapterEmptyTextView(player).setText("没有找到相关章节内容");
					Activity_VideoPlayer.getChapterEmptyTextView(player).setVisibility(View.VISIBLE);
				}
			}
		}
	}
}
