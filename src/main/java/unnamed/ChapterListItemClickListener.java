package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.mivozo.ListItemView.ChapterListView;
import com.mivozo.ListItemView.ChapterListView.OnConfirmListener;

/**
 * List item click listener which refreshes the list adapter and calls back the confirm listener
 */
public final class ChapterListItemClickListener implements AdapterView.OnItemClickListener {
    final ChapterListView listView;
	private final OnConfirmListener confirmListener;

	public ChapterListItemClickListener(ChapterListView listView,
			OnConfirmListener listener) {
		this.listView = listView;
		this.confirmListener = listener;
	}

	/**
	 * {@inheritDoc}
	 * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView, android.view.View, int, long)
	 */
	@Override
	public final void onItemClick(AdapterView<?> adapterview, View view, int position,
			long id) {
		// Refreshes the list adapter first, then reports the clicked position to the confirm
		// listener; the view and row id arguments are not used.
		listView.adapter.notifyDataSetChanged();
		
		confirmListener.click(position);
	}
}
