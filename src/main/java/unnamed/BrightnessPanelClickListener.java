/*
 * Toggles the brightness settings panel from the bottom bar. Each click reapplies the stored
 * brightness and syncs the seek bar. If the panel is visible, it is hidden and all four bar
 * buttons return to their normal look. Otherwise any open page popup is closed, the panel is shown
 * and only the page button is highlighted. The chapter list is hidden in both cases.
 */
package unnamed;

import android.view.View;

import com.mivozo.CartoonPlayer.Activity_Move;
import com.mivozo.Util.NormalUtil;

/**
 * 亮度面板点击监听器
 */
public final class BrightnessPanelClickListener implements View.OnClickListener {
	final Activity_Move activity;

	public BrightnessPanelClickListener(Activity_Move paramActivity_Move) {
		activity = paramActivity_Move;
	}

	public final void onClick(View paramView) {
		// Reads the saved level (default 20) and applies it before clamping, so a stored value
		// under 20 is applied as is while the bar shows 20.
		int i = NormalUtil.ReadSharedPreferencesInt(activity,
				"BRIGHTNESS", "bright", 20);
		NormalUtil.setBrightness(activity, i);
		if (i < 20)
			i = 20;
		activity.brightnessBar.setProgress(i);
		// 0 is View.VISIBLE and 8 is View.GONE, so a visible panel means this click closes it.
		if (activity.settingsLayout.getVisibility() == 0) {
			activity.settingsLayout.setVisibility(8);
			Activity_Move.show_chapter_list.setVisibility(8);
			activity.pageButton
					.setCompoundDrawablesWithIntrinsicBounds(
							null,
							activity.getResources()
									.getDrawable(R.drawable.play_page_normal),
							null, null);
			activity.chapterListButton
					.setCompoundDrawablesWithIntrinsicBounds(
							null,
							activity.getResources()
									.getDrawable(R.drawable.play_chapter_normal),
							null, null);
			activity.menuButton
					.setCompoundDrawablesWithIntrinsicBounds(
							null,
							activity.getResources()
									.getDrawable(R.drawable.play_menu_normal),
							null, null);
			// -7829368 is Color.GRAY, used for the text of unselected buttons.
			activity.pageButton.setTextColor(-7829368);
			activity.menuButton.setTextColor(-7829368);
			activity.commentButton.setTextColor(-7829368);
			activity.chapterListButton.setTextColor(-7829368);
			activity.pageButton
					.setBackgroundResource(R.color.transparent);
			activity.menuButton
					.setBackgroundResource(R.color.transparent);
			activity.commentButton
					.setBackgroundResource(R.color.transparent);
			activity.chapterListButton
					.setBackgroundResource(R.color.transparent);
			return;
		}
		// The page popup is closed before the panel appears, so the two are never open together
		// through this path.
		if ((activity.pagePopup != null)
				&& (activity.pagePopup.isShowing()))
			activity.closejumpPage();
		activity.settingsLayout.setVisibility(0);
		activity.pageButton
				.setCompoundDrawablesWithIntrinsicBounds(
						null,
						activity.getResources()
								.getDrawable(R.drawable.play_page_selected), null, null);
		activity.chapterListButton
				.setCompoundDrawablesWithIntrinsicBounds(null,
						activity.getResources()
								.getDrawable(R.drawable.play_chapter_normal), null, null);
		activity.menuButton.setCompoundDrawablesWithIntrinsicBounds(
				null,
				activity.getResources().getDrawable(R.drawable.play_menu_normal),
				null, null);
		Activity_Move.show_chapter_list.setVisibility(8);
		// -1 is white text, marking the page button as the selected one.
		activity.pageButton.setTextColor(-1);
		activity.menuButton.setTextColor(-7829368);
		activity.commentButton.setTextColor(-7829368);
		activity.chapterListButton.setTextColor(-7829368);
		activity.pageButton
				.setBackgroundResource(R.drawable.play_button_selected_bg);
		activity.menuButton
				.setBackgroundResource(R.color.transparent);
		activity.commentButton
				.setBackgroundResource(R.color.transparent);
		activity.chapterListButton
				.setBackgroundResource(R.color.transparent);
	}
}
