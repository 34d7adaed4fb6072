/*
 * Click handler that opens the chapter list by calling the activity's showChapterList. The clicked
 * view is not used.
 */
package unnamed;

import android.view.View;

import com.mivozo.CartoonPlayer.Activity_Move;

public final class ShowChapterClickListener
	implements View.OnClickListener {
	
	final Activity_Move activity;
	
	public ShowChapterClickListener(Activity_Move activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.showChapterList();
	}
}
