/*
 * Calls the loved view's updateWorkHistory each time it is run, on whichever thread runs it.
 */
package unnamed;

import com.mivozo.ListItemView.LovedChildView;

public final class UpdateWorkHistoryRunnable implements Runnable {
    final LovedChildView view;
    
    public UpdateWorkHistoryRunnable(LovedChildView view){
        this.view = view;
    }
    
    @Override
    public final void run() {
        view.updateWorkHistory();
    }

}
