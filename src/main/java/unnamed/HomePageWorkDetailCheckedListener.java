/*
 * Passes the id of the newly checked radio button to HomePage.onWorkDetailCheckedChange.
 */
package unnamed;

import android.widget.RadioGroup;

import com.mivozo.mm2u.acts.HomePage;

public final class HomePageWorkDetailCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final HomePage page;
    
    public HomePageWorkDetailCheckedListener(HomePage page) {
        this.page = page;
    }
    
    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        page.onWorkDetailCheckedChange(checkedId);
    }
}
