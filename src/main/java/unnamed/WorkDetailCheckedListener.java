/*
 * Passes the id of the newly checked radio button to the loved view's onWorkDetailCheckedChange;
 * the group argument is ignored.
 */
package unnamed;

import android.widget.RadioGroup;

import com.mivozo.ListItemView.LovedChildView;

public final class WorkDetailCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final LovedChildView view;
    
    public WorkDetailCheckedListener(LovedChildView view){
        this.view = view;
    }
    
    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        view.onWorkDetailCheckedChange(checkedId);
    }

}
