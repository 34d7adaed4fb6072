/*
 * Toggles the chapter picker from the bottom bar. If the page popup is open, the click closes it.
 * Otherwise it opens the picker through the activity, hides the settings panel and chapter list,
 * and restyles the bar so only the chapter button looks selected.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.mivozo.CartoonPlayer.Activity_Move;

/**
 * 菜单复位点击监听器
 */
public final class MenuResetClickListener implements View.OnClickListener {
	final Activity_Move activity;
 
	public MenuResetClickListener(Activity_Move paramActivity_Move) {
		activity = paramActivity_Move;
	}

	public final void onClick(View paramView) {
		// The brightness panel checks this same pagePopup field before showing itself, so the two
		// views don't stay open together.
		if ((activity.pagePopup != null)
				&& (activity.pagePopup.isShowing())) {
			activity.closejumpPage();
		} else {
			Activity_Move
					.showPagePicker(activity);
			Drawable localDrawable1 = activity.getResources()
					.getDrawable(R.drawable.play_chapter_selected);
			activity.chapterListButton
					.setCompoundDrawablesWithIntrinsicBounds(null,
							localDrawable1, null, null);
			activity.settingsLayout.setVisibility(8);
			Activity_Move.show_chapter_list.setVisibility(8);
			activity.menuButton
					.setCompoundDrawablesWithIntrinsicBounds(
							null,
							activity.getResources()
									.getDrawable(R.drawable.play_menu_normal),
							null, null);
			activity.pageButton
					.setCompoundDrawablesWithIntrinsicBounds(
							null,
							activity.getResources()
									.getDrawable(R.drawable.play_page_normal),
							null, null);
			activity.pageButton.setTextColor(-7829368);
			activity.menuButton.setTextColor(-7829368);
			activity.commentButton.setTextColor(-7829368);
			// The selected button gets white text (-1) and a highlighted background; the rest get
			// gray text (-7829368) and a transparent background, matching the brightness panel's
			// styling.
			activity.chapterListButton.setTextColor(-1);
			activity.pageButton
					.setBackgroundResource(R.color.transparent);
			activity.menuButton
					.setBackgroundResource(R.color.transparent);
			activity.commentButton
					.setBackgroundResource(R.color.transparent);
			activity.chapterListButton
					.setBackgroundResource(R.drawable.play_button_selected_bg);
		}
	}
}
