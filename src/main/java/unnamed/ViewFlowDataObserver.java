/*
 * On an adapter change, the child at index ViewFlow.c(flow) is compared with each item of
 * ViewFlow.d(flow). The position of the first equal item goes to ViewFlow.a, and ViewFlow.e(flow)
 * always runs afterwards. If the child is missing or nothing matches, only ViewFlow.e runs.
 */
package unnamed;

import android.database.DataSetObserver;
import android.view.View;

import com.mivozo.mm2u.views.flowview.ViewFlow;

public final class ViewFlowDataObserver extends DataSetObserver {
    final ViewFlow flow;

    public ViewFlowDataObserver(ViewFlow flow) {
        super();
        this.flow = flow;
    }

    @Override
    public final void onChanged() {
        final View childAt = flow.getChildAt(ViewFlow.c(flow));
        if (childAt != null) {
            for (int i = 0; i < ViewFlow.d(flow).getCount(); i++) {
                if (childAt.equals(ViewFlow.d(flow).getItem(i))) {
                    ViewFlow.a(flow, i);
                    break;
                }
            }
        }
        ViewFlow.e(flow);
    }

    @Override
    public final void onInvalidated() {
    }
}
