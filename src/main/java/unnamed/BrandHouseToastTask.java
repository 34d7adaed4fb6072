/*
 * Shows a long toast of the text fixed at construction, with the work screen as context; run it on
 * a thread with a Looper.
 */
package unnamed;

import android.widget.Toast;

import com.mivozo.mm2u.acts.BrandHouseWork;

public final class BrandHouseToastTask implements Runnable {

    final BrandHouseWork work;
    private final String text;

    public BrandHouseToastTask(BrandHouseWork bhw, String text) {
        work = bhw;
        this.text = text;
    }

    @Override
    public final void run() {
        Toast.makeText(work, text, Toast.LENGTH_LONG).show();
    }
}
