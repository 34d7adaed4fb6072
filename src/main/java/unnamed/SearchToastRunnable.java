/*
 * Shows a toast with the given text over the Search activity. As a Runnable it can be posted to a
 * looper thread.
 */
package unnamed;

import android.widget.Toast;

import com.mivozo.mm2u.acts.Search;

public final class SearchToastRunnable implements Runnable
{
    final Search search;

    private final String message;
    public SearchToastRunnable(Search search,String message)
    {
        this.search = search;
        this.message = message;
    }
    @Override
    public final void run()
    {
        // Duration 1 is Toast.LENGTH_LONG.
        Toast.makeText(this.search,this.message,1).show();
    }
}
