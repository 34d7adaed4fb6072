/*
 * Shows a short toast (duration 0) with the view's string form on every focus change, both when
 * the view gains focus and when it loses it.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.mivozo.Epub.Activity.PlayerActivity;

public final class FocusToastListener implements View.OnFocusChangeListener {
    final PlayerActivity activity;

    public FocusToastListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        Toast.makeText(this.activity, String.valueOf(v), 0).show();
    }
}
