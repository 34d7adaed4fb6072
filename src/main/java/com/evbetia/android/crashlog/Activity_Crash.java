/*
 * Walks the user through sending a crash report as a series of alert dialogs on a screen with no
 * title bar. onCreate reads the log file name from the launching intent and opens the first
 * dialog. onCreateDialog builds one dialog for each of the four ids and wires its buttons and
 * cancel action to listener objects that are given this activity. The fields are public so that
 * code given this activity, including the message handler built here, can reach them.
 */
package com.evbetia.android.crashlog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;

import unnamed.FailureCancelListener;
import unnamed.FailureExitListener;
import unnamed.ReportCancelListener;
import unnamed.ReportDismissListener;
import unnamed.RetryRestartListener;
import unnamed.SendReportListener;
import unnamed.SuccessDismissListener;
import unnamed.SuccessExitListener;
import unnamed.SuccessRestartListener;
import unnamed.UploadCancelListener;
import unnamed.UploadDismissListener;
import unnamed.UploadMessageHandler;

public class Activity_Crash extends Activity{
	/**
	 * Dialog ids passed to showDialog and matched in onCreateDialog; each value selects one
	 * dialog, so the four values must stay distinct.
	 */
	public static final int Start_upload = 0;
	public static final int Http_upload  = 1;
	public static final int End_upload   = 2;
	public static final int Error_upload = 3;
	/**
	 * Null until the upload dialog is first built in onCreateDialog.
	 */
	public ProgressBar progressBar = null;
	/**
	 * Path of the crash log, copied from the intent extra "fileName"; Bundle.getString gives null
	 * if the extras lack that key.
	 */
	public String fileName = "";
	public Handler handler = new UploadMessageHandler(this);

	@Override
	public void onStop()
	{
		super.onStop();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Must come before any content is added to the window, because window features cannot be
		// requested after that.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		try
		{
			Bundle bundle = getIntent().getExtras();
			fileName = bundle.getString("fileName");
			
		}
		catch(Exception e)
		{
			// getExtras() returns null when the intent carries no extras, so the lookup throws and
			// the process is ended instead of offering a report with no file.
			this.finish();
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(1);
			
		}
		// Activity caches managed dialogs per id, so onCreateDialog runs for Start_upload only the
		// first time it is shown.
		showDialog(Start_upload);
		return;
	}
	/**
	 * 
	 * @see android.app.Activity#onResume()
	 */
	@Override
	protected void onResume()
	{
		super.onResume();
	}
	/**
	 * 
	 * @see android.app.Activity#onPause()
	 */
	@Override
	protected void onPause()
	{
		super.onPause();
	}
	/**
	 * 
	 * @see android.app.Activity#onCreateDialog(int)
	 */
	@Override
	protected Dialog onCreateDialog(int id)
	{
		// Stays null, and is returned as null, for any id other than the four constants.
		Dialog dialog = null;

		if (id == Start_upload)
		{
			// Tells the user the program failed and bug info must go to the server; the send
			// button, the cancel button and a back-press cancel each go to a separate listener.
			dialog = new AlertDialog.Builder(this).setTitle(R.string.app_name)
				.setMessage("程序出错,需向服务器发送BUG信息请求修复!").setPositiveButton("发送报告", new SendReportListener(this))
				.setNegativeButton("取消", new ReportCancelListener(this)).setOnCancelListener(new ReportDismissListener(this)).create();
		}
		else if (id == Http_upload)
		{
			LayoutInflater factory = LayoutInflater.from(this);
			final View uploadView = factory.inflate(R.layout.uploadview, null);
			// Because dialogs are cached per id, this lookup runs once, and the field stays bound
			// to the first inflated upload view.
			progressBar = (ProgressBar) uploadView.findViewById(R.id.progress_horizontal);
			dialog =  new AlertDialog.Builder(this).setTitle(R.string.app_name).setMessage("数据上传中").setView(uploadView)
				.setNegativeButton("取消", new UploadCancelListener(this)).setOnCancelListener(new UploadDismissListener(this)).create();
			
		}
		else if (id == End_upload)
		{
			// Reports a successful upload and offers restart or exit.
			dialog = new AlertDialog.Builder(this).setTitle(R.string.app_name).setMessage("错误报告上传成功").setPositiveButton("重新启动",
				new SuccessRestartListener(this)).setNegativeButton("退出", new SuccessExitListener(this)).setOnCancelListener(
				new SuccessDismissListener(this)).create();
		}
		else if (id == Error_upload)
		{
			// Reports a failed upload with the same restart and exit choice, wired to
			// failure-specific listeners.
			dialog = new AlertDialog.Builder(this).setTitle(R.string.app_name).setMessage("错误报告上传失败").setPositiveButton("重新启动",
				new RetryRestartListener(this)).setNegativeButton("退出", new FailureExitListener(this)).setOnCancelListener(new FailureCancelListener(this)).create();
		}
		return dialog;
	}
	/**
	 * 
	 * @see android.app.Activity#onDestroy()
	 */
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}
}
