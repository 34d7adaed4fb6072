package unnamed;

import android.view.View;

import com.mivozo.mm2u.acts.GuessLoveGameActivity;

public final class ShowLoadingRunnable2 implements Runnable { final GuessLoveGameActivity activity;
	
	public ShowLoadingRunnable2(GuessLoveGameActivity activity) {
		this.activity = activity;
	}	@Override
		public final void run() {
		// While this progress is visible, BackClickListener2 rejects back presses.
		GuessLoveGameActivity.getLoadingProgress(activity).setVisibility(View.VISIBLE);
	}}
