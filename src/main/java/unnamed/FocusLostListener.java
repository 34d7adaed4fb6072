/*
 * Hides the soft keyboard through SearchWork.hideKeyboardFor whenever the watched view loses
 * focus; gaining focus does nothing.
 */
package unnamed;

import android.view.View;

import com.mivozo.mm2u.acts.SearchWork;

public final class FocusLostListener implements View.OnFocusChangeListener
{
    final SearchWork work;
    public FocusLostListener(SearchWork work)
    {
        this.work = work;
    }
    @Override
    public final void onFocusChange(View v, boolean hasFocus)
    {
        if (!hasFocus)
            SearchWork.hideKeyboardFor(this.work);
    }
}
