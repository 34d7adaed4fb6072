/*
 * Stops speech recognition on click, passing the same listener instance that
 * StartListeningClickListener starts with, so the recognizer cancels that session.
 */
package unnamed;

import android.view.View;

import com.mivozo.mm2u.acts.Search;

public final class CancelListeningClickListener implements View.OnClickListener
{
    final Search search;
    public CancelListeningClickListener(Search search)
    {
        this.search = search;
    }
    @Override
    public final void onClick(View v)
    {
        Search.getRecognizer(this.search).cancel(Search.getRecognizerListener(this.search));
    }
}
