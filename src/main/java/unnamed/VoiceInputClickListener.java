/*
 * Starts a voice search: it calls checkFxk, clears the search box, sets the recognizer's asr_ptt
 * parameter to 1, then starts listening with SearchWork's recognizer listener.
 */
package unnamed;

import android.view.View;

import com.mivozo.mm2u.acts.SearchWork;

public final class VoiceInputClickListener implements View.OnClickListener {
	final SearchWork searchWork;

	public VoiceInputClickListener(SearchWork searchWork) {
		this.searchWork = searchWork;
	}

	@Override
	public final void onClick(View v) {
		searchWork.checkFxk();
		searchWork.searchInput.setText("");
		SearchWork.getSpeechRecognizer(searchWork).setParameter("params",
				"asr_ptt=1");
		SearchWork.getSpeechRecognizer(searchWork).startListening(
				SearchWork.getRecognizerListener(searchWork));
	}

}
