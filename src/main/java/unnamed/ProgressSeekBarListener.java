/*
 * Scrolls the page gallery to the seek bar's position only when the user lets go of the thumb.
 * Touch-start and each progress change do nothing, so the gallery moves once per drag.
 */
package unnamed;

import android.widget.SeekBar;

import com.mivozo.CartoonPlayer.Activity_Move;

public final class ProgressSeekBarListener  
	implements SeekBar.OnSeekBarChangeListener {  

	final Activity_Move activity;
	
	public ProgressSeekBarListener(Activity_Move activity) {
		this.activity = activity;
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) { 
	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {
		Activity_Move.getPageGallery(activity).setSelection(seekBar.getProgress(), true);
	}
}
