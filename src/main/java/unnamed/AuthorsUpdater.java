/*
 * Carries an author list to Search.updateAuthors when run, so the thread that runs it is the one
 * that applies the list.
 */
package unnamed;

import com.mivozo.mm2u.acts.Search;

import java.util.List;

public final class AuthorsUpdater implements Runnable
{
    final Search search;

    private final List authors;
    public AuthorsUpdater(Search search,List authors)
    {
        this.search = search;
        this.authors = authors;
    }
    @Override
    public final void run()
    {
        this.search.updateAuthors(this.authors);
    }
}
