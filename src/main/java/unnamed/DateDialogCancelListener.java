/*
 * Handles a click on a dialog button by dismissing the dialog and setting the activity's loading
 * flag back to false. The button index is not looked at.
 */
package unnamed;

import android.content.DialogInterface;

import com.mivozo.mm2u.acts.MyBilledActivity;

public final class DateDialogCancelListener implements DialogInterface.OnClickListener
{
    final MyBilledActivity activity;
    public DateDialogCancelListener(MyBilledActivity activity)
    {
        this.activity = activity;
    }
    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
        this.activity.loading = false;
      }
}
