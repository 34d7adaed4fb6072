/*
 * Shows one label row with a name and a checkbox that reflects whether the label is ordered, and
 * offers helpers for background work started from that row. runAsync starts a new
 * LabelOrderRunnable thread on every call. startWorker allows a single worker at a time, tracked
 * in workerThread until overrun clears it. showToast posts a LabelToastRunnable to a Handler
 * created with the row.
 */
package com.mivozo.ListItemView;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.mivozo.Log.PrintLog;
import com.mivozo.mm2u.net.model.LabelInfo;

import unnamed.LabelCheckClickListener;
import unnamed.LabelItemTaskRunnable;
import unnamed.LabelOrderRunnable;
import unnamed.LabelToastRunnable;
import com.mivozo.mm2u.acts.R;

public class LabelListItemView
{
  public Context context = null;
  public LabelInfo data;
  /**
   * A no-argument Handler binds to the looper of the constructing thread, so posts run on that
   * thread. The row must therefore be built on a thread that has a looper.
   */
  Handler handler = new Handler();
  private final String tag = "LabelListItemView";
  private View rootView = null;
  private TextView nameView = null;
  private CheckBox checkBox = null;
  private Thread workerThread;

  public LabelListItemView(Context context){
	  
	    this.context = context;
	    this.rootView = LayoutInflater.from(context).inflate(R.layout.order_labellist_item, null);
	    this.nameView = ((TextView)this.rootView.findViewById(R.id.label_name));
	    this.checkBox = ((CheckBox)this.rootView.findViewById(R.id.oder_choice));
	    this.checkBox.setOnClickListener(new LabelCheckClickListener(this));
  }
  
  public static CheckBox getCheckBox(LabelListItemView view)
  {
    return view.checkBox;
  }

  public void updateView(LabelInfo label)
  {
    this.data = label;
    this.nameView.setText(label.getCname());
    this.checkBox.setChecked(label.isOrder());
  }

  public static void runAsync(LabelListItemView itemView, String uri, int cid, boolean order)
  {
    new Thread(new LabelOrderRunnable(itemView, uri, cid, order)).start();
  }

  public static void startWorker(LabelListItemView view, Runnable resTask)
  {
    // A second call while a worker is still set is logged and ignored, and its resTask is dropped.
    if (view.workerThread != null)
    {
      Log.i("LabelListItemView", "WorkerThread has already been started!");
      return;
    }
    PrintLog.d("LabelListItemView", "~~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
    view.workerThread = new Thread(new LabelItemTaskRunnable(view, resTask), "Loading Worker");
    view.workerThread.start();
  }

  public void beforun()
  {
  }

  public void overrun()
  {
    this.workerThread = null;
  }

  public void showToast(String toastMsg)
  {
    this.handler.post(new LabelToastRunnable(this, toastMsg));
  }

  public View getInstance()
  {
    return this.rootView;
  }
}
