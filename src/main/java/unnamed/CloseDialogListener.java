/*
 * Dialog button handler whose only effect is dismissing the dialog; the activity's state is left
 * as it is.
 */
package unnamed;

import android.content.DialogInterface;

import com.mivozo.mm2u.acts.MyBilledActivity;

public final class CloseDialogListener implements DialogInterface.OnClickListener
{
    final MyBilledActivity activity;
    public CloseDialogListener(MyBilledActivity activity)
    {
        this.activity = activity;
    }
    @Override
    public final void onClick(DialogInterface dialog,int which)
    {
        dialog.dismiss();
    }
}
