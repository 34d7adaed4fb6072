package unnamed;

import android.view.View;

import com.mivozo.mm2u.acts.GuessLoveGameActivity;

public final class ShowPlayerViewsRunnable implements Runnable { final GuessLoveGameActivity activity;
	
	public ShowPlayerViewsRunnable(GuessLoveGameActivity activity) {
		this.activity = activity;
	}	@Override
		public final void run() {
		// Leaves only the loading progress visible. GuessLoveBackClickListener refuses back presses while
		// that progress is shown.
		GuessLoveGameActivity.getCardPager(activity).setVisibility(View.GONE);
		
		GuessLoveGameActivity.getLoadingLayout(activity).setVisibility(View.GONE);
		GuessLoveGameActivity.getActionButton(activity).setVisibility(View.GONE);
		GuessLoveGameActivity.getLoadingProgress(activity).setVisibility(View.VISIBLE);
	}}
