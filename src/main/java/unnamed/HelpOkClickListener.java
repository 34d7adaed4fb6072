/*
 * Handles the help OK click: re-enables the cancel button, the open button and the list, then
 * passes the CheckBox stored in the clicked view's tag to onHelpOk.
 */
package unnamed;

import android.view.View;
import android.widget.CheckBox;

import com.mivozo.mm2u.R;
import com.mivozo.mm2u.acts.BookLib;

public final class HelpOkClickListener implements View.OnClickListener {
	final BookLib lib;
	
	public HelpOkClickListener(BookLib lib) {
		this.lib = lib;
	}

	@Override
	public final void onClick(View v) {
		lib.findViewById(R.id.books_cancel_btn).setClickable(true);
		lib.findViewById(R.id.books_open_btn).setClickable(true);
		lib.listView.setClickable(true);				
		CheckBox checkBox = (CheckBox)v.getTag();
		lib.onHelpOk(checkBox);
	}
}
