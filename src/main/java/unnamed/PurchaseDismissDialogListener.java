/*
 * Closes the dialog for any button, because which is never checked. The activity reference is
 * held, but no activity state is changed.
 */
package unnamed;

import android.content.DialogInterface;

import com.mivozo.mm2u.acts.MyBilledActivity;

/**
 * Only dismisses the dialog. Unlike DateDialogCancelListener, it leaves loading unchanged.
 */
public final class PurchaseDismissDialogListener implements DialogInterface.OnClickListener
{
    final MyBilledActivity activity;
    public PurchaseDismissDialogListener(MyBilledActivity activity)
    {
        this.activity = activity;
    }
    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}
