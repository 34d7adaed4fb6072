/*
 * Moves the activity's seek bar to the position picked in the page spinner, so both controls show
 * the same page. An empty selection does nothing.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.mivozo.CartoonPlayer.Activity_Move;

public final class PageSpinnerListener 
	implements AdapterView.OnItemSelectedListener {

	final Activity_Move activity;
	
	public PageSpinnerListener(Activity_Move activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemSelected(AdapterView<?> parent, View v, int pos, long id) {
		Activity_Move.getSeekBar(activity).setProgress(pos);
	}

	@Override
	public final void onNothingSelected(AdapterView<?> parent) {
	}
}
