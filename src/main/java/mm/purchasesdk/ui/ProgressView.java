/*
 * Builds a full-size relative layout with a ProgressBar centered in it, once, when the object is
 * constructed. getView hands out that same view.
 */
package mm.purchasesdk.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import mm.purchasesdk.core.ActivityHolder;

public class ProgressView {

	/** 视图 */
	private View view;
	/** 构造函数 */
	public ProgressView() {

		// 创建进度视图
		Context context = ActivityHolder.getContext();
		RelativeLayout.LayoutParams params = null;
		RelativeLayout contentView = new RelativeLayout(context);
		contentView.setLayoutParams(
			new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT
			)
		);
		ProgressBar progressBar = new ProgressBar(ActivityHolder.getContext());
		params = new RelativeLayout.LayoutParams(
			ViewGroup.LayoutParams.WRAP_CONTENT,
			ViewGroup.LayoutParams.WRAP_CONTENT
		);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		progressBar.setLayoutParams(params);
		contentView.addView(progressBar);
		view = contentView;
	}
	/** 获取view的值 
	 * @return 返回view
	 */
	public View getView() {
		// Returns the same view instance on every call, so it can be attached to only one parent
		// at a time.
		return view;
	}
}
