/*
 * Opens a full-screen dialog with a page gallery and a seek bar over the EPUB's images, both
 * starting at the first page. GallerySelectionListener and GallerySeekBarListener link the gallery
 * and the seek bar in both directions. Picking an item goes to GalleryItemClickListener, and
 * cancelling goes to GalleryCancelListener.
 */
package unnamed;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Gallery;
import android.widget.SeekBar;

import com.mivozo.Epub.Activity.PlayerActivity;
import com.mivozo.Epub.Adapter.EpubTaskAdapter;

public final class GalleryOpenListener implements View.OnClickListener {
    final PlayerActivity activity;

    public GalleryOpenListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // A new adapter is built on every click from the current image map.
        this.activity.taskAdapter = new EpubTaskAdapter(PlayerActivity.epubImageResMap, this.activity);
        Dialog menuDialog = new Dialog(this.activity, R.style.menu_dialog_fullscreen);
        View view = LayoutInflater.from(this.activity).inflate(R.layout.gallery_pages_view, null);
        // The gallery and seek bar are stored in activity fields, and the listeners read them from
        // there.
        this.activity.galleryPages = (Gallery) view.findViewById(R.id.gallery_pages);
        this.activity.seekBar = (SeekBar) view.findViewById(R.id.seekBar);
        // Max is size - 1 so that seek positions match gallery positions; with 10 images the bar
        // runs from 0 to 9.
        this.activity.seekBar.setMax(PlayerActivity.epubImageResMap.size() - 1);
        this.activity.galleryPages.setAdapter(this.activity.taskAdapter);
        this.activity.galleryPages.setSelection(0);
        this.activity.seekBar.setProgress(0);
        menuDialog.setContentView(view);
        menuDialog.show();
        menuDialog.setOnCancelListener(new GalleryCancelListener(this));
        this.activity.galleryPages.setOnItemClickListener(new GalleryItemClickListener(this, menuDialog));
        this.activity.galleryPages.setOnItemSelectedListener(new GallerySelectionListener(this));
        this.activity.seekBar.setOnSeekBarChangeListener(new GallerySeekBarListener(this));
    }
}
