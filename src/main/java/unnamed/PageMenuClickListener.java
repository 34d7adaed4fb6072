/*
 * Handles a two-item page menu. Item 0 resets the page index to 0, updates the page label, and
 * sends message 1 with the current EPUB path to show the first page again. Item 1 closes the
 * activity, and any other item does nothing.
 */
package unnamed;

import android.content.DialogInterface;

import com.mivozo.Epub.Activity.PlayerActivity;

public final class PageMenuClickListener implements DialogInterface.OnClickListener {
    final PlayerActivity activity;

    public PageMenuClickListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                PlayerActivity.current_html_Count = 0;
                PlayerActivity.getMenuButton(this.activity).setText("1/" + (PlayerActivity.getPageCount() - 1) + "页");
                this.activity.imageHandler.obtainMessage(1, PlayerActivity.getCurrentEpubPath()).sendToTarget();
                return;
            case 1:
                this.activity.finish();
                return;
            default:
                return;
        }
    }
}
