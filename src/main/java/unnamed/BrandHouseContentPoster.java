package unnamed;

import com.mivozo.mm2u.acts.BrandHouseWork;
import com.mivozo.mm2u.net.model.BrandContent;

/**
 * Shows the brand's title and text.
 */
public final class BrandHouseContentPoster implements Runnable {

    final BrandHouseWork work;
    private final BrandContent content;

    public BrandHouseContentPoster(BrandHouseWork bhw, BrandContent content) {
        work = bhw;
        this.content = content;
    }

    @Override
    public final void run() {
        work.titleView.setText(content.getTitle());
        work.headerView.setText(content.getInfo());
    }
}
