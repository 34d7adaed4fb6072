/*
 * Plain holder for a thumbnail image view and its text label.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

public final class ThumbnailViewHolder {
    public ImageView thumbnail;
    public TextView label;
}
