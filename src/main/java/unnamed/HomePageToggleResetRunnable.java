/*
 * Runnable that flips a toggle button's checked state without firing the page's like listener,
 * then puts HomePage.likeCheckListener back on the button.
 */
package unnamed;

import android.widget.ToggleButton;

import com.mivozo.mm2u.acts.HomePage;

public final class HomePageToggleResetRunnable implements Runnable {
    final HomePage page;
    private final ToggleButton button;
    
    public HomePageToggleResetRunnable(HomePage page, ToggleButton button) {
        this.page = page;
        this.button = button;
    }
    
    @Override
    public final void run() {
        // The listener is detached first, because setChecked would otherwise call it and start
        // another like request.
        this.button.setOnCheckedChangeListener(null);
        this.button.setChecked(!this.button.isChecked());
        this.button.setOnCheckedChangeListener(page.likeCheckListener);
    }
}
