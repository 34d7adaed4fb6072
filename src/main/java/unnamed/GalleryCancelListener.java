/*
 * Cancel handler for the dialog opened by GalleryOpenListener. When that dialog is cancelled, for
 * example with the back key, it dismisses the activity menu.
 */
package unnamed;

import android.content.DialogInterface;

import com.mivozo.Epub.Activity.PlayerActivity;

final class GalleryCancelListener implements DialogInterface.OnCancelListener {
    final GalleryOpenListener listener;

    GalleryCancelListener(GalleryOpenListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        PlayerActivity.dismissActivityMenu(this.listener.activity);
    }
}
