package unnamed;

import android.view.View;

import com.mivozo.mm2u.acts.GuessLoveGameActivity;

public final class NextPageClickListener implements View.OnClickListener { final GuessLoveGameActivity activity;
	
	public NextPageClickListener(GuessLoveGameActivity activity) {
		this.activity = activity;
	}	@Override
		public final void onClick(View v) {
			
			
			// The index is not clamped here; GuessLoveBackClickListener steps it back when it reaches
			// recomProducts.size().
			GuessLoveGameActivity.setCurrentIndex(activity, GuessLoveGameActivity.getCurrentIndex(activity) + 1);
			GuessLoveGameActivity.showWorkAt(activity, GuessLoveGameActivity.getCurrentIndex(activity));
	}}
