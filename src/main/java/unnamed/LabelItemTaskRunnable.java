/*
 * Wraps a task so the label view's beforun runs before it and overrun after it, in that order, on
 * whatever thread runs this.
 */
package unnamed;

import com.mivozo.ListItemView.LabelListItemView;

public final class LabelItemTaskRunnable implements Runnable {
    final LabelListItemView view;
    private final Runnable task;

    public LabelItemTaskRunnable(LabelListItemView lablelistitemview, Runnable runnable){
        view = lablelistitemview;
        task = runnable;
    }
    
    @Override
    public final void run() {
        view.beforun();
        task.run();
        view.overrun();
    }
    
}
