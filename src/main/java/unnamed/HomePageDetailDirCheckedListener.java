/*
 * Passes the new checked state of a compound button to HomePage.setDetailDirFlag and ignores which
 * button sent it.
 */
package unnamed;

import android.widget.CompoundButton;

import com.mivozo.mm2u.acts.HomePage;

public final class HomePageDetailDirCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final HomePage page;
    
    public HomePageDetailDirCheckedListener(HomePage page) {
        this.page = page;
    }
    
    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        page.setDetailDirFlag(isChecked);
    }
}
