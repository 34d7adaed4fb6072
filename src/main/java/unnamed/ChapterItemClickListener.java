/*
 * Turns a tap on a chapter list row into a page jump by posting a JumpPageRunnable with the row
 * position to the activity's handler, instead of jumping inside the click callback.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.mivozo.CartoonPlayer.Activity_Move;

public final class ChapterItemClickListener 
	implements AdapterView.OnItemClickListener {

	final Activity_Move activity;
	
	public ChapterItemClickListener(Activity_Move activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		Activity_Move.getPostHandler(activity).post(new JumpPageRunnable(this, position));
	}
}
