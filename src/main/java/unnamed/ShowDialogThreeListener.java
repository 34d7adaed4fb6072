/*
 * Dialog button handler that dismisses the current dialog and then asks the activity to show
 * managed dialog 3 in its place.
 */
package unnamed;

import android.content.DialogInterface;

import com.mivozo.mm2u.acts.MyBilledActivity;

public final class ShowDialogThreeListener implements DialogInterface.OnClickListener
{
    final MyBilledActivity activity;
    public ShowDialogThreeListener(MyBilledActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
        this.activity.showDialog(3);
    }
}
