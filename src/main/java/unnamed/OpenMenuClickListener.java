/*
 * Click handler that ignores the clicked view and calls the game activity's OpenMenuActivity each
 * time it fires.
 */
package unnamed;

import android.view.View;

import com.mivozo.mm2u.acts.GuessLoveGameActivity;

public final class OpenMenuClickListener implements android.view.View.OnClickListener
{

    @Override
    public final void onClick(View view)
    {
        activity.OpenMenuActivity();
    }

    public OpenMenuClickListener(GuessLoveGameActivity activity)
    {
        this.activity = activity;
    }

    final GuessLoveGameActivity activity;
}
