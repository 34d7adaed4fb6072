/*
 * Carries the checkbox state, cid string and ctype captured by LabelCheckClickListener and, when
 * run, passes them with the owner's label view to LabelListItemView.runAsync.
 */
package unnamed;

import com.mivozo.ListItemView.LabelListItemView;

final class LabelToggleRunnable implements Runnable {
	final LabelCheckClickListener owner;
	private final String str;
	private final int ctype;
	private final boolean isChecked;

	LabelToggleRunnable(LabelCheckClickListener labelcheckclicklistener, String str,
			int ctype, boolean isChecked) {
		owner = labelcheckclicklistener;
		this.str = str;
		this.ctype = ctype;
		this.isChecked = isChecked;
	}

	@Override
	public final void run() {
		LabelListItemView.runAsync(owner.view, str, ctype, isChecked);
    }
}
