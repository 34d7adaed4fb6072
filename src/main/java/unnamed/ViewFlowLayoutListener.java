/*
 * On a global layout, unregisters the listener ViewFlow.a(flow) from the flow's tree observer,
 * then calls setSelection with ViewFlow.b(flow), so the selection is set after the views have been
 * laid out.
 */
package unnamed;

import android.view.ViewTreeObserver;

import com.mivozo.mm2u.views.flowview.ViewFlow;

public final class ViewFlowLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ViewFlow flow;

    public ViewFlowLayoutListener(ViewFlow flow) {
        this.flow = flow;
    }

    @Override
    public final void onGlobalLayout() {
        flow.getViewTreeObserver().removeGlobalOnLayoutListener(ViewFlow.a(flow));
        flow.setSelection(ViewFlow.b(flow));
    }
}
