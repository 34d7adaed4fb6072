/*
 * Shows the stored text in a short Toast built from the label view's context; as Toast requires,
 * it must run on a thread with a Looper.
 */
package unnamed;

import android.widget.Toast;

import com.mivozo.ListItemView.LabelListItemView;

public final class LabelToastRunnable implements Runnable {
    final LabelListItemView view;
    private final String str;
    
    
    public LabelToastRunnable(LabelListItemView lablelistitemview, String str){
        this.view = lablelistitemview;
        this.str = str;
    }
    
    @Override
    public final void run() {
        Toast.makeText(view.context, str, Toast.LENGTH_SHORT).show();
    }

}
