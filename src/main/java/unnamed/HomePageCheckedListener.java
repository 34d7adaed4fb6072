/*
 * Passes a compound button's check change, together with the button itself, on to
 * HomePage.setLikeFlag so the page knows which toggle changed.
 */
package unnamed;

import android.widget.CompoundButton;

import com.mivozo.mm2u.acts.HomePage;

public final class HomePageCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final HomePage page;
    
    public HomePageCheckedListener(HomePage page) {
        this.page = page;
    }
    
    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        page.setLikeFlag(button, isChecked);
    }
}
