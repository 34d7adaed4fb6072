package unnamed;

import android.graphics.Bitmap;

import com.mivozo.mm2u.views.search.SearchImageView;

/**
 * Posted by SearchImageCallback once a bitmap arrives, it sets that bitmap as the cover image of
 * the search view.
 */
final class CoverImageUpdater
  implements Runnable
{
  final SearchImageCallback callback;
  private final SearchImageView view;
  private final Bitmap bitmap;

  CoverImageUpdater(SearchImageCallback callback, SearchImageView view, Bitmap bitmap)
  {
    this.callback = callback;
    this.view = view;
    this.bitmap = bitmap;
  }

  @Override
  public final void run()
  {
    this.view.setCoverImage(this.bitmap);
    // invalidate makes the view redraw so the new cover shows.
    this.view.invalidate();
  }
}
