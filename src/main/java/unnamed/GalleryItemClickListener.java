/*
 * Jumps the player to the page picked in the gallery dialog, updates the page label, and closes
 * both the dialog and the activity menu.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import com.mivozo.Epub.Activity.PlayerActivity;

final class GalleryItemClickListener implements AdapterView.OnItemClickListener {
    private final Dialog dialog;
    final GalleryOpenListener listener;

    GalleryItemClickListener(GalleryOpenListener listener, Dialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.listener.activity.imageHandler.obtainMessage(3, String.valueOf(PlayerActivity.epubOpsDir) + PlayerActivity.epubImageResMap.get(PlayerActivity.EPUB_RES_ARRAY[position])).sendToTarget();
        // PlayerMessageHandler's message 3 branch shows the page at current_html_Count + 1, so the
        // count is set one below the picked position. Picking position 4 sets the count to 3, and
        // the handler then shows index 4.
        PlayerActivity.current_html_Count = position - 1;
        // The label is 1-based: position 4 reads 5/ followed by the page count.
        PlayerActivity.getMenuButton(this.listener.activity).setText(new StringBuilder(String.valueOf(position + 1)).append("/").append(PlayerActivity.getPageCount()).append("页").toString());
        this.dialog.dismiss();
        PlayerActivity.dismissActivityMenu(this.listener.activity);
    }
}
