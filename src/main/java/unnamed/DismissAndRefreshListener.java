/*
 * Dialog button handler that dismisses the dialog and then starts the activity's order worker
 * through MyBilledActivity.startOrderWorker.
 */
package unnamed;

import android.content.DialogInterface;

import com.mivozo.mm2u.acts.MyBilledActivity;

public final class DismissAndRefreshListener implements DialogInterface.OnClickListener
{
    final MyBilledActivity activity;
    public DismissAndRefreshListener(MyBilledActivity activity)
    {
        this.activity = activity;
    }
    @Override
    public final void onClick(DialogInterface dialog, int id)
    {
        dialog.dismiss();    
        MyBilledActivity.startOrderWorker(this.activity);
    }
}
