/*
 * Shows a toast with duration 1, which is Toast.LENGTH_LONG, over MyBilledActivity. As a Runnable,
 * worker code can post it to the activity's handler.
 */
package unnamed;

import android.widget.Toast;

import com.mivozo.mm2u.acts.MyBilledActivity;

public final class ToastMessageRunnable implements Runnable
{
    final MyBilledActivity activity;

    private final String message;
    public ToastMessageRunnable(MyBilledActivity activity,String message)
    {
        this.activity = activity;
        this.message = message;
    }
    @Override
    public final void run()
    {
        Toast.makeText(this.activity, this.message, 1).show();
    }
}
