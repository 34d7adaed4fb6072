/*
 * Keeps the seek bar in step with the gallery by setting its progress to each newly selected
 * position; losing the selection changes nothing.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

final class GallerySelectionListener implements AdapterView.OnItemSelectedListener {
    final GalleryOpenListener listener;

    GallerySelectionListener(GalleryOpenListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        this.listener.activity.seekBar.setProgress(position);
    }

    @Override
    public final void onNothingSelected(AdapterView<?> adapterView) {
    }
}
