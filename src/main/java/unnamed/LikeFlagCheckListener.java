/*
 * Passes a compound button's check change, together with the button itself, to the game activity's
 * setLikeFlag, so the activity learns which control changed and its new state.
 */
package unnamed;

import android.widget.CompoundButton;

import com.mivozo.mm2u.acts.GuessLoveGameActivity;

public final class LikeFlagCheckListener implements android.widget.CompoundButton.OnCheckedChangeListener {

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        activity.setLikeFlag(button, isChecked);
    }

    public LikeFlagCheckListener(GuessLoveGameActivity activity) {
        this.activity = activity;
    }

    final GuessLoveGameActivity activity;
}
