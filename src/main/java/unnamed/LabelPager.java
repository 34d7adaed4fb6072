/*
 * Holds the full label list and its page counters, and cuts out the page at pageIndex, five items
 * per page.
 */
package unnamed;

import com.mivozo.mm2u.acts.Label;
import com.mivozo.mm2u.net.model.LabelInfo;

import java.util.ArrayList;
import java.util.List;

public final class LabelPager {

	final Label owner;
	public int pageIndex;
	public int pageCount;
	public int itemCount;
	public List<LabelInfo> items;

	public LabelPager(Label owner) {
		this.owner = owner;
		items = new ArrayList<>();
	}

	/**
	 * 返回当前页的数据，每页最多5条；页码越界时返回 null。
	 */
	public final LabelInfo[] getPageItems() {
		LabelInfo[] subset = null;

		if (pageIndex < pageCount) {
			int lastPageIndex = pageCount - 1;
			// The last page holds the remainder, never zero: itemCount 12 gives (11 % 5) + 1 = 2,
			// and itemCount 10 gives 5.
			int count = (pageIndex == lastPageIndex)
					? (itemCount - 1) % 5 + 1
					: 5;
			subset = new LabelInfo[count];
			int fromIndex = pageIndex * 5;

			for (int i = 0; i < count; i++) {
				// Slots past items.size() stay null, so the array can carry null entries.
				if (fromIndex + i < items.size()) {
					subset[i] = items.get(fromIndex + i);
				}
			}
		}
		return subset;
	}
}
