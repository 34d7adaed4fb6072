/*
 * Flips a ToggleButton to the opposite of its current check state while its listener is detached,
 * so the flip does not fire a check-change callback. Afterwards searchWork.loveCheckListener is
 * installed, whichever listener the button had before.
 */
package unnamed;

import android.widget.ToggleButton;

import com.mivozo.mm2u.acts.SearchWork;

public final class SearchWorkToggleResetRunnable implements Runnable {
	final SearchWork searchWork;
	private final ToggleButton button;

	public SearchWorkToggleResetRunnable(SearchWork searchWork, ToggleButton button) {
		this.searchWork = searchWork;
		this.button = button;
	}

	@Override
	public final void run() {
		button.setOnCheckedChangeListener(null);
		// 不触发监听的情况下还原选中状态
		button.setChecked(!button.isChecked());
		button.setOnCheckedChangeListener(searchWork.loveCheckListener);
	}

}
