/*
 * Click handler that opens the menu activity unless the static isEdit flag is set; in that case it
 * only shows a toast.
 */
package unnamed;

import android.view.View;

import com.mivozo.mm2u.acts.LovedActivity;

/**
 * 菜单按钮监听器，编辑状态下只给出提示
 */
public final class LovedEditClickListener implements View.OnClickListener {

	final LovedActivity activity;

	public LovedEditClickListener(LovedActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (LovedActivity.isEdit) {
			activity.showToast("编辑状态无法使用该按钮！");
		} else {
			activity.OpenMenuActivity();
		}
	}
}
