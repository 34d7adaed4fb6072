/*
 * Passes the clicked view and the current checked state of the like toggle to the child view's
 * setLikeFlag on each click.
 */
package unnamed;

import android.view.View;

import com.mivozo.ListItemView.LovedChildView;

public final class LikeClickListener implements View.OnClickListener {
	final LovedChildView childView;

	public LikeClickListener(LovedChildView instance) {
		childView = instance;
	}

	/**
	 * 点击一次checkbox就调用checkbox的监听者，事件实现为设置喜爱/取消喜爱
	 */
	public final void onClick(View view) {
		childView.setLikeFlag(view, childView.likeToggle.isChecked());
	}
}
