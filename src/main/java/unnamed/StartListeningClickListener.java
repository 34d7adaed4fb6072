/*
 * Starts a speech session. It runs checkFxk, empties the search field so later results append to
 * nothing, and sets a recognizer parameter. Then it starts listening with the shared listener that
 * CancelListeningClickListener also uses.
 */
package unnamed;

import android.view.View;

import com.mivozo.mm2u.acts.Search;

public final class StartListeningClickListener implements View.OnClickListener
{
    final Search search;
    public StartListeningClickListener(Search search)
    {
        this.search = search;
    }
    @Override
    public final void onClick(View v)
    {
        this.search.checkFxk();
        this.search.searchEdit.setText("");
        Search.getRecognizer(this.search).setParameter("params", "asr_ptt=1");
        Search.getRecognizer(this.search).startListening(Search.getRecognizerListener(this.search));
    }
}
