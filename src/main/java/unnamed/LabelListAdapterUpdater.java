/*
 * Gives the activity's adapter the new label list, binds that adapter to the list view, and then
 * signals the change so the view redraws from the new data.
 */
package unnamed;

import com.mivozo.mm2u.acts.LabelListActivity;

import java.util.List;

/**
 * 设置适配器的数据，绑定到列表并刷新。
 */
public final class LabelListAdapterUpdater implements Runnable {

	final LabelListActivity activity;
	private final List labels;

	public LabelListAdapterUpdater(LabelListActivity activity, List labels) {
		this.activity = activity;
		this.labels = labels;
	}

	@Override
	public final void run() {
		LabelListActivity.getAdapter(activity).setData(labels);
		LabelListActivity.getListView(activity).setAdapter(LabelListActivity.getAdapter(activity));
		// Runs after setAdapter, so the change is signalled once the adapter is bound to the view.
		LabelListActivity.getAdapter(activity).notifyDataSetChanged();
	}
}
