/*
 * Forwards each radio selection in the menu group to Menu.onCheckedMenuItem with the checked
 * button's id.
 */
package unnamed;

import android.widget.RadioGroup;

import com.mivozo.mm2u.acts.Menu;

public final class MenuCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {

	final Menu menu;

	public MenuCheckedChangeListener(Menu menu) {
		this.menu=menu;
	}

	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		menu.onCheckedMenuItem(checkedId);
	}

}
