package unnamed;

import android.view.View;

import com.mivozo.mm2u.acts.SearchWork;

/**
 * Cancels recognition, passing the listener from getRecognizerListener, just as the start call
 * does.
 */
public final class SearchWorkVoiceCancelClickListener implements
		View.OnClickListener {
	final SearchWork searchWork;

	public SearchWorkVoiceCancelClickListener(SearchWork searchWork) {
		this.searchWork = searchWork;
	}

	@Override
	public final void onClick(View v) {
		SearchWork.getSpeechRecognizer(searchWork).cancel(
				SearchWork.getRecognizerListener(searchWork));
	}

}
