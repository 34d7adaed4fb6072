/*
 * Subscribes to or unsubscribes from a label through LabelDao, depending on the checkbox state it
 * was given, then reports the outcome with a toast and keeps the view's data or checkbox in step.
 */
package unnamed;

import android.text.TextUtils;

import com.mivozo.ListItemView.LabelListItemView;
import com.mivozo.Log.PrintLog;
import com.mivozo.mm2u.net.dao.LabelDao;

public final class LabelOrderRunnable implements Runnable {
    final LabelListItemView view;
    private final String str;
    private final int ctype;
    private final boolean isChecked;

    public LabelOrderRunnable(LabelListItemView lablelistitemview, String str,
            int ctype, boolean isChecked) {
        this.view = lablelistitemview;
        this.str = str;
        this.ctype = ctype;
        this.isChecked = isChecked;
    }

    @Override
    public final void run() {
        LabelDao label = new LabelDao();
        boolean result = false;
        // A null or empty cid string skips the call entirely: no toast is shown and the checkbox
        // is left as it is.
        boolean isEmpty = TextUtils.isEmpty(str);
        try {
            if (!isEmpty){
                PrintLog.e("LabelListItemView", "str=" + str
                        + "---------------ctype=" + ctype + "--------isChecked="
                        + isChecked);
                if (isChecked) {// 订购
                    result = label.orderLabel(ctype, str);
                    if (result) {
                        view.showToast(view.context.getString(R.string.lable_order_success));
                        // isChecked is true in this branch, so the order flag is set to 1.
                        view.data.setOrder(isChecked ? 1 : 2);
                    } else {
                        view.showToast(view.context.getString(R.string.lable_order_fail));
                        // A failed request flips the checkbox back to its state before the tap.
                        LabelListItemView.getCheckBox(view).setChecked(!isChecked);
                    }
                } else {// 退订
                    result = label.cancelOrderLabel(ctype, str);
                    if (result) {
                        view.showToast(view.context.getString(R.string.lable_cancel_order_success));
                        // isChecked is false here, so the order flag becomes 2.
                        view.data.setOrder(isChecked ? 1 : 2);
                    } else {
                        view.showToast(view.context.getString(R.string.lable_cancel_order_fail));
                        LabelListItemView.getCheckBox(view).setChecked(!isChecked);
                    }
                }
            }
        } catch (Exception e) {
            // An exception in either branch shows the order-failure message and restores the
            // checkbox.
            view.showToast(view.context.getString(R.string.lable_order_fail));
            LabelListItemView.getCheckBox(view).setChecked(!isChecked);
        }
    }
}
