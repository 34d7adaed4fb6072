/*
 * Moves the gallery selection to the seek bar's position on every progress change. fromUser is not
 * checked, so this happens whether the user dragged the bar or code set it. Touch start and stop
 * do nothing.
 */
package unnamed;

import android.widget.SeekBar;

final class GallerySeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final GalleryOpenListener listener;

    GallerySeekBarListener(GalleryOpenListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        this.listener.activity.galleryPages.setSelection(progress);
    }
}
