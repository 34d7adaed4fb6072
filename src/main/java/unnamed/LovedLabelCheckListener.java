/*
 * Mirrors one label checkbox into the static id lists on LovedActivity. Checking adds the item's
 * id to the comic list for type 1 or the animation list for type 2, and unchecking removes it. The
 * contains checks keep each id at most once per list. The refresh broadcast goes out on every
 * uncheck, but on a check only when the two lists together match the adapter's item count and the
 * type flag is 3.
 */
package unnamed;

import android.content.Intent;
import android.widget.CompoundButton;

import com.mivozo.Adapter.LovedTagListAdapter;
import com.mivozo.mm2u.acts.LovedActivity;
import com.mivozo.mm2u.net.model.LovedLabelInfo;

/**
 * Keeps the selected comic and animation ids in sync with the label checkboxes
 * and tells the delete-all button to refresh.
 */
public final class LovedLabelCheckListener
	implements CompoundButton.OnCheckedChangeListener {

	final LovedTagListAdapter adapter;
	private final LovedLabelInfo info;
	
	public LovedLabelCheckListener(LovedTagListAdapter adapter, LovedLabelInfo info) {
		this.adapter = adapter;
		this.info = info;
	}

	@Override
	public final void onCheckedChanged(CompoundButton v, boolean isChecked) {
		int type = info.getCtype();
		int id = info.getCid();
		if (isChecked) {
			info.setChecked(true);
			if (type == 1 && !LovedActivity.comicproIds.contains(id)) {
				LovedActivity.comicproIds.add(id);
			} else if (type == 2 && !LovedActivity.animproIds.contains(id)) {  
				LovedActivity.animproIds.add(id);
			}
			if ((LovedActivity.animproIds.size() + LovedActivity.comicproIds.size()) == LovedActivity.mLovedTagAdapter.mList.size() && LovedActivity.mTypeFlag == 3) {
				Intent intent = new Intent();
				intent.setAction("com.update.deletallbutton");
				adapter.context.sendBroadcast(intent);
			}
		} else {
			info.setChecked(false);
			if (type == 1 && LovedActivity.comicproIds.contains(id)) {
				// remove is given an Integer so the list removes the id by value. Passing the int
				// would remove by index instead.
				LovedActivity.comicproIds.remove(Integer.valueOf(id));
			} else if (type == 2 && LovedActivity.animproIds.contains(id)) {
				LovedActivity.animproIds.remove(Integer.valueOf(id));
			}
			Intent intent = new Intent();
			intent.setAction("com.update.deletallbutton");
			adapter.context.sendBroadcast(intent);
		}
	} 
}
