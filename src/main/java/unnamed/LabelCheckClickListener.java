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
		// Maps data ctype 0 to 1 and every other value to 2 for the request.
		int ctype = view.data.getCtype() == 0 ? 1 : 2;
		LabelListItemView.startWorker(view, new LabelToggleRunnable(this, str, ctype, isChecked));
	}
}
