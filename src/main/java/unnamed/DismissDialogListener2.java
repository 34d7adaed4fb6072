package unnamed;

import android.content.DialogInterface;

import com.mivozo.mm2u.acts.MyBilledActivity;

/**
 * Only dismisses the dialog. Unlike DialogCancelListener2, it leaves loading unchanged.
 */
public final class DismissDialogListener2 implements DialogInterface.OnClickListener
{
    final MyBilledActivity activity;
    public DismissDialogListener2(MyBilledActivity activity)
    {
        this.activity = activity;
    }
    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}
