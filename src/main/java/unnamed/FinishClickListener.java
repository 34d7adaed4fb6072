/*
 * Saves the result through SearchWork.saveResult and only then finishes the activity.
 */
package unnamed;

import android.view.View;

import com.mivozo.mm2u.acts.SearchWork;

public final class FinishClickListener implements View.OnClickListener
{
    final SearchWork work;
    public FinishClickListener(SearchWork work)
    {
        this.work = work;
    }
    @Override
    public final void onClick(View v)
    {
        SearchWork.saveResult(this.work);
        this.work.finish();
    }
}
