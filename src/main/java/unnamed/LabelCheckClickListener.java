/*
 * On a tap, reads the label checkbox's state, the label's cid as a string and its ctype, and hands
 * them to the label view's worker as a LabelToggleRunnable.
 */
package unnamed;

import android.view.View;

import com.mivozo.ListItemView.LabelListItemView;

public final class LabelCheckClickListener implements View.OnClickListener{
	final LabelListItemView view;
	
	public LabelCheckClickListener(LabelListItemView view) {
		this.view = view;
	}

	@Override
	public final void onClick(View v) {
		boolean isChecked = LabelListItemView.getCheckBox(view).isChecked();
		String str = view.data.getCid() + "";
		// Labels come with ctype 1 (comic) or 2 (anime); 0 is read as comic too.
		int ctype = view.data.getCtype() == 2 ? 2 : 1;
		LabelListItemView.startWorker(view, new LabelToggleRunnable(this, str, ctype, isChecked));
	}
}
