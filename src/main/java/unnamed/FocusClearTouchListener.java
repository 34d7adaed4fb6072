/*
 * On any touch, clears focus from the search field and hides the keyboard, but only when that
 * field exists and is focused.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.mivozo.mm2u.acts.Search;

public final class FocusClearTouchListener implements View.OnTouchListener
{
    final Search search;

    public FocusClearTouchListener(Search search)
    {
        this.search = search;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent e)
    {
        if ((this.search.searchEdit != null) && (this.search.searchEdit.isFocused()))
        {
            this.search.searchEdit.clearFocus();
            Search.hideKeyboard(this.search);
        }
        // Returning false leaves the touch unconsumed, so the touched view still handles it.
        return false;
    }
}
