/*
 * Refreshes the chapter list panel from the activity's product contents, then may open the panel
 * and restyle the bottom buttons. It hides the loading indicator and shows a not-found hint when
 * the contents are null or empty. Otherwise it either creates the list adapter or tells the
 * existing one that its data changed. Most views it touches are static fields on Activity_Move, so
 * as Android view code it must run on the UI thread.
 */
package unnamed;

import android.graphics.Color;
import android.view.View;
import android.view.animation.Animation;

import com.mivozo.Adapter.ShowChapterListAdapter;
import com.mivozo.CartoonPlayer.Activity_Move;
import com.mivozo.Log.PrintLog;

public final class ChapterListRefreshRunnable
	implements Runnable {

	final Activity_Move activity;
	private final boolean showList;
	private final Animation animation;
	
	public ChapterListRefreshRunnable(Activity_Move activity, boolean showList, Animation animation) {
		this.activity = activity;
		this.showList = showList;
		this.animation = animation;
	}

	@Override
	public final void run() {
		PrintLog.d(Activity_Move.getLogTag(), "update~~~~~~~");
        // Null contents mean there is no chapter data at all. The loading view is hidden and the
        // same not-found hint used for an empty list is shown.
        if (Activity_Move.getProductContents(activity) == null) {
      	  Activity_Move.pLoading.setVisibility(View.GONE);
      	  if (Activity_Move.errorhint != null) {
      		Activity_Move.errorhint.setText("没有找到相关章节内容");
      	    Activity_Move.errorhint.setVisibility(View.VISIBLE);
          }
        } else {
          if (Activity_Move.pLoading != null)
        	Activity_Move.pLoading.setVisibility(View.GONE);
          if (Activity_Move.getProductContents(activity).size() > 0) {
        	if (Activity_Move.listView != null)
        	  Activity_Move.listView.setVisibility(View.VISIBLE);
            // The adapter is built on the first non-empty load and kept afterwards, so later runs
            // only notify it instead of replacing it.
            if (Activity_Move.getChapterListAdapter(activity) == null) {
              Activity_Move.setChapterListAdapter(activity, new ShowChapterListAdapter(activity, Activity_Move.getProductContents(activity)));
              Activity_Move.listView.setAdapter(Activity_Move.getChapterListAdapter(activity));
            } else {
            	Activity_Move.getChapterListAdapter(activity).notifyDataSetChanged();
            }
          } else {
        	if (Activity_Move.errorhint != null) {
              Activity_Move.errorhint.setText("没有找到相关章节内容");
              Activity_Move.errorhint.setVisibility(View.VISIBLE);
          	} 
          }
        }
        // With showList set, the adapter step runs again whatever the contents were, so the panel
        // opens even after the not-found hint. The given animation is attached to the panel.
        if (showList) {
          if (Activity_Move.getChapterListAdapter(activity) == null) {
            Activity_Move.setChapterListAdapter(activity, new ShowChapterListAdapter(activity, Activity_Move.getProductContents(activity)));
            Activity_Move.listView.setAdapter(Activity_Move.getChapterListAdapter(activity));
          } else {
        	Activity_Move.getChapterListAdapter(activity).notifyDataSetChanged();
          }
          Activity_Move.show_chapter_list.setVisibility(View.VISIBLE);
          Activity_Move.show_chapter_list.setAnimation(animation);
          // Only the menu button gets the selected icon, white text and selected background. The
          // chapter and page buttons get their normal icons, and the page, comment and chapter
          // buttons are reset to gray text on a transparent background.
          activity.menuButton.setCompoundDrawablesWithIntrinsicBounds(null, activity.getResources().getDrawable(R.drawable.play_menu_selected), null, null);
          activity.chapterListButton.setCompoundDrawablesWithIntrinsicBounds(null, activity.getResources().getDrawable(R.drawable.play_chapter_normal), null, null);
          activity.pageButton.setCompoundDrawablesWithIntrinsicBounds(null, activity.getResources().getDrawable(R.drawable.play_page_normal), null, null);
          activity.pageButton.setTextColor(Color.GRAY);
          activity.menuButton.setTextColor(Color.WHITE);
          activity.commentButton.setTextColor(Color.GRAY);
          activity.chapterListButton.setTextColor(Color.GRAY);
          activity.pageButton.setBackgroundResource(R.color.transparent);
          activity.menuButton.setBackgroundResource(R.drawable.play_button_selected_bg);
          activity.commentButton.setBackgroundResource(R.color.transparent);
          activity.chapterListButton.setBackgroundResource(R.color.transparent);
        }
	}
}
