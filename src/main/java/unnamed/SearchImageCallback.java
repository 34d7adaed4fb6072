/*
 * Receives a loaded cover bitmap and posts CoverImageUpdater to the Search handler. The view given
 * at construction is then changed on the handler's thread, not on the caller's.
 */
package unnamed;

import android.graphics.Bitmap;

import com.mivozo.mm2u.acts.Search;
import com.mivozo.mm2u.utils.ImageLoader;
import com.mivozo.mm2u.views.search.SearchImageView;

public final class SearchImageCallback implements ImageLoader.ImageCallback
{
    final Search search;

    private final SearchImageView view;
    public SearchImageCallback(Search search,SearchImageView view)
    {
        this.search = search;
        this.view = view;
    }
    @Override
    public final void imageLoaded(Bitmap bitmap)
    {
        this.search.handler.post(new CoverImageUpdater(this, this.view, bitmap));
    }
}
