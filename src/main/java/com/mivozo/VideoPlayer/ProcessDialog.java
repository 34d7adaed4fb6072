/*
 * Shows an indeterminate progress dialog on an activity under a fixed dialog id and ties it to a
 * CtrlThread task. initDialog stores the task, builds the ProgressDialog and asks the activity to
 * show that id. close cancels the task once, removes the dialog, and swallows any exception.
 */
package com.mivozo.VideoPlayer;

import android.app.Activity;
import android.app.ProgressDialog;

import unnamed.DialogCancelListener;
import unnamed.DialogKeyListener;

public class ProcessDialog {

	public CtrlThread task;

	public static final int PROGERESSDIALOG = 1208101009;

	public ProgressDialog mProgressDialog;
	Activity activity;
	
	public ProcessDialog(Activity activity){
		this.activity = activity;
	}

	/**
	 * The task is stored even when the activity is null or finishing, so a later close still
	 * cancels it. An empty Infomsg falls back to a built-in message.
	 */
	public void initDialog(String Infomsg, CtrlThread task) {
		this.task = task;
		if( activity == null || activity.isFinishing() ){
			return;
		}
		
		activity.removeDialog(PROGERESSDIALOG);
		mProgressDialog = null;
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(activity);
			if ("".equals(Infomsg)) {
				mProgressDialog.setMessage("网络连接中");
			} else {
				mProgressDialog.setMessage(Infomsg);
			}
			mProgressDialog.setIndeterminate(true);
			mProgressDialog.setOnCancelListener(new DialogCancelListener(this));
			mProgressDialog.setOnKeyListener(new DialogKeyListener(this));
		}
		activity.showDialog(PROGERESSDIALOG);
	}

	public void close() {
		try {
			if (task != null) {
				task.cancel();
				task = null;
			}
			activity.removeDialog(PROGERESSDIALOG);
			mProgressDialog.hide();
		} catch (Exception e) {
		}
	}
}
