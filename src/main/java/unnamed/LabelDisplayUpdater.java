package unnamed;

import com.mivozo.mm2u.acts.Label;
import com.mivozo.mm2u.net.model.LabelInfo;

/**
 * 从分页器取出当前页的数据并刷新显示。
 */
public final class LabelDisplayUpdater implements Runnable {

	final Label label;

	public LabelDisplayUpdater(Label label) {
		this.label = label;
	}

	@Override
	public final void run() {
		// Under the label screen's lock, like the worker that fills the pager.
		synchronized (label) {
			LabelInfo[] labelInfoPageItems = label.pager.getPageItems();
			// May pass null: getPageItems() returns null once pageIndex reaches pageCount.
			label.updateDisplay(labelInfoPageItems);
		}
	}
}
