/*
 * Each message passes (ViewFlow.f(flow) + 1) modulo the child count to ViewFlow.b, so with 3
 * children 2 becomes 0. It then posts a what-0 message to this handler, delayed by
 * ViewFlow.h(flow), so each message schedules the next.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.mivozo.mm2u.views.flowview.ViewFlow;

public final class ViewFlowAutoScrollHandler extends Handler {
    final ViewFlow flow;

    public ViewFlowAutoScrollHandler(ViewFlow flow) {
        super();
        this.flow = flow;
    }

    @Override
    public final void handleMessage(Message message) {
        ViewFlow.b(flow, (1 + ViewFlow.f(flow)) % flow.getChildCount());
        sendMessageDelayed(ViewFlow.g(flow).obtainMessage(0), ViewFlow.h(flow));
    }
}
