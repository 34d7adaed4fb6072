/*
 * Reads the clicked row's ProductContent from the adapter, copies its id and title into
 * Activity_Move's static c_id and c_name, then calls onContentSelected with mode 1.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.mivozo.CartoonPlayer.Activity_Move;
import com.mivozo.mm2u.net.model.ProductContent;

/**
 * A chapter chosen in the comic reader's chapter list becomes the current chapter and plays.
 */
public final class MoveChapterListClickListener implements AdapterView.OnItemClickListener {
	final Activity_Move activity;

	public MoveChapterListClickListener(Activity_Move activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Every adapter item must be a ProductContent, or the cast throws.
		ProductContent content = (ProductContent) parent.getItemAtPosition(position);
		// Concatenating with "" turns the numeric id into a string, so 42 becomes "42".
		Activity_Move.c_id = content.getContentId() + "";
		Activity_Move.c_name = content.getContentTitle();
		Activity_Move.onContentSelected(activity, content, 1);
	}
}
