/*
 * Shows the player's chapter panel on the UI thread and fills it from the static chapter list held
 * by Activity_VideoPlayer. A null list and an empty list both end with the progress bar hidden and
 * the empty-text view saying no chapters were found. A non-empty list is shown through one
 * ShowChapterListAdapter, which is created on the first run and only notified of changes after
 * that.
 */
package unnamed;

import android.view.View;

import com.mivozo.Adapter.ShowChapterListAdapter;
import com.mivozo.Log.PrintLog;
import com.mivozo.VideoPlayer.Activity_VideoPlayer;

final class ChapterListUpdater implements Runnable {
	final ChapterListClickListener outer;

   
       ChapterListUpdater(ChapterListClickListener outer) {
		this.outer = outer;
	}

	public final void run() {
		PrintLog.d("Activity_VideoPlayer", "update~~~~~~~");
		Activity_VideoPlayer.getChapterLayout(outer.player).setVisibility(View.VISIBLE);
		Activity_VideoPlayer.getRightArrowButton(outer.player).setVisibility(View.GONE);
		if (Activity_VideoPlayer.getChapterList() == null) {
			Activity_VideoPlayer.getChapterProgressBar(outer.player).setVisibility(View.GONE);
			if (Activity_VideoPlayer.getChapterEmptyTextView(outer.player) != null) {
				Activity_VideoPlayer.getChapterEmptyTextView(outer.player).setText("没有找到相关章节内容");
				Activity_VideoPlayer.getChapterEmptyTextView(outer.player).setVisibility(
						View.VISIBLE);
			}
		} else {
			if (Activity_VideoPlayer.getChapterProgressBar(outer.player) != null) {
				Activity_VideoPlayer.getChapterProgressBar(outer.player).setVisibility(
						View.GONE);
			}
			// An empty list ends in the same empty-text display as a null list.
			if (Activity_VideoPlayer.getChapterList().size() > 0) {
				if (Activity_VideoPlayer.getChapterListView(outer.player) != null) {
					Activity_VideoPlayer.getChapterListView(outer.player).setVisibility(View.VISIBLE);
				}
				// The adapter is created once and stored on the player, so later runs reuse it
				// with notifyDataSetChanged instead of building a new one.
				if (Activity_VideoPlayer.getChapterAdapter(outer.player) == null) {
					Activity_VideoPlayer.setChapterAdapter(outer.player,
							new ShowChapterListAdapter(outer.player,
									Activity_VideoPlayer.getChapterList()));
					Activity_VideoPlayer.getChapterListView(outer.player).setAdapter(
							Activity_VideoPlayer.getChapterAdapter(outer.player));
				} else {
					Activity_VideoPlayer.getChapterAdapter(outer.player)
							.notifyDataSetChanged();
				}
			} else {
				if (Activity_VideoPlayer.getChapterEmptyTextView(outer.player) != null) {
					Activity_VideoPlayer.getChapterEmptyTextView(outer.player)
							.setText("没有找到相关章节内容");
					Activity_VideoPlayer
							.getChapterEmptyTextView(outer.player).setVisibility(
									View.VISIBLE);
				}
			}
		}
	}
}
