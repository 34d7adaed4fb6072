/*
 * Runnable that applies one like or unlike to a product by calling HomePage.likeRun with the info
 * and state it was built with.
 */
package unnamed;

import com.mivozo.mm2u.acts.HomePage;
import com.mivozo.mm2u.net.model.ProductInfo;

public final class HomePageLikeRunnable implements Runnable {
    final HomePage page;
    private final ProductInfo info;
    private final boolean isLiked;
    
    /**
     * The product info and the chosen state are captured at construction, so later UI changes do
     * not alter this request.
     */
    public HomePageLikeRunnable(HomePage page, ProductInfo info, boolean like) {
        this.page = page;
        this.info = info;
        this.isLiked = like;
    }
    
    @Override
    public final void run() {
        page.likeRun(info, isLiked);
    }
}
