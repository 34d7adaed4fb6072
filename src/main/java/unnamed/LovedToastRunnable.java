/*
 * Shows the stored text as a short Toast using the loved view's context, so it must run on a
 * thread with a Looper.
 */
package unnamed;

import android.widget.Toast;

import com.mivozo.ListItemView.LovedChildView;

public final class LovedToastRunnable implements Runnable {
	final LovedChildView view;
	private final String str;
	
	public LovedToastRunnable(LovedChildView view, String str){
		this.view = view;
		this.str = str;
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public final void run() {
		Toast.makeText(LovedChildView.getContext(view), str, Toast.LENGTH_SHORT)
				.show();
	}

}
