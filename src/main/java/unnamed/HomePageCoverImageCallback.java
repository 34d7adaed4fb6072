/*
 * Sets a loaded cover on its WorkImageView, then sends that view with what 0 to the home page's
 * work handler, which it reaches through the grid adapter.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Message;

import com.mivozo.mm2u.acts.HomePage;
import com.mivozo.mm2u.utils.ImageLoader;
import com.mivozo.mm2u.views.homepage.WorkImageView;

final class HomePageCoverImageCallback
  implements ImageLoader.ImageCallback
{
	final ProductGridAdapter adapter;
	private final WorkImageView view;
	

	
  HomePageCoverImageCallback(ProductGridAdapter paramProductGridAdapter, WorkImageView paramWorkImageView)
  {
	this.adapter=paramProductGridAdapter;
    this.view = paramWorkImageView;
  }

  @Override
  public final void imageLoaded(Bitmap coverBitmap)
  {
    this.view.setCoverImage(coverBitmap);
    // The cover is set directly on the calling thread; only the follow-up message goes through the
    // handler.
    Message m = new Message();
    m.what = 0;
    m.obj = this.view;
    HomePage.getWorkHandler(adapter.homePage).sendMessage(m);
  }
}
