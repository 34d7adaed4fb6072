/*
 * Full-screen, untitled, semi-transparent dialog that shows a centered progress spinner and cannot
 * be cancelled. dismiss does nothing unless the dialog's owner is the activity ActivityHolder
 * currently returns.
 */
package mm.purchasesdk.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import mm.purchasesdk.core.ActivityHolder;

public class LoadingDialog extends Dialog {

	/** 父窗口 */
	private LinearLayout container;
	/** 窗口类型 */
	private int windowType = 1003;
	/** 构造函数 
	 * @param context 上下文
	 */
	public LoadingDialog(Context context) {
		super(context, android.R.style.Theme);
		// The context must be an Activity; it becomes the owner that dismiss and DialogManager
		// compare against.
		setOwnerActivity(((Activity)context));
		// No title is requested here in the constructor, which keeps it ahead of setContentView in
		// show, as Android requires.
		this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		WindowManager.LayoutParams lp = this.getWindow().getAttributes();
		// Window alpha 0.8 lets the screen below show through.
		lp.alpha = 0.8f;
		this.getWindow().setAttributes(lp);
	}
	/* (non-Javadoc)
	 * @see android.app.Dialog#dismiss()
	 */
	@Override
	public void dismiss() {
		// A dialog owned by an earlier activity stays as it is rather than being dismissed from
		// the current one.
		if(getOwnerActivity() == ActivityHolder.getContext()) {
			super.dismiss();
		}
	}
	/* (non-Javadoc)
	 * @see android.app.Dialog#show()
	 */
	@Override
	public void show() {
		// The content is rebuilt on every show, with a new ProgressView each time.
		container = new LinearLayout(ActivityHolder.getContext());
		LinearLayout.LayoutParams params =
			new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT
			);
		container.setOrientation(LinearLayout.VERTICAL);
		container.setLayoutParams(params);
		progressView = new ProgressView();
		container.addView(progressView.getView());
		setContentView(container);
		setCancelable(false);
		super.show();
	}

	/** Progressbar 视图 */
	private ProgressView progressView;
}
