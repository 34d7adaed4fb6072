/*
 * Replaces the process-wide uncaught-exception handler with one shared instance that turns a crash
 * into a log file and then kills the process. init must run first so the instance has a context
 * and has saved the previous default handler. On a crash it builds a timestamped file path, starts
 * an upload thread that is given this handler, collects app, telephony and Build fields into a
 * map, and writes that map and the stack trace to the path. Static accessors expose the context
 * and the path to helper classes that hold the handler.
 */
package com.evbetia.android.crashlog;

import android.app.AlertDialog.Builder;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;

import com.mivozo.Log.PrintLog;
import com.mivozo.Manager.FileManager;
import com.mivozo.NetConnect.ChangeAPN;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.Thread.UncaughtExceptionHandler;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeSet;

import unnamed.CrashLogFilter;
import unnamed.HelpCancelListener;
import unnamed.HelpImproveListener;
import unnamed.ReportUploadThread;

public class CrashHandler implements UncaughtExceptionHandler {

	public static final String TAG = "CrashHandler";	
	private UncaughtExceptionHandler defaultHandler;
	/**
	 * Created when the class loads; the private constructor keeps this the only instance.
	 */
	private static CrashHandler instance = new CrashHandler();
	private Context context; 
	/**
	 * Accumulates across calls and is never cleared; a repeated key overwrites its value, and
	 * HashMap gives no fixed order in the written file.
	 */
	private Map< String, String > deviceInfo = new HashMap< String, String >();
	private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
	/**
	 * Empty until uncaughtException sets it; collectDeviceInfo and writeCrashLog read it
	 * afterwards.
	 */
	private String crashFilePath = "";
	
	public static Context getContext(CrashHandler handler) {
		return handler.context;
	}
	
	private CrashHandler() {
		
	}
	
	public static String getCrashFilePath(CrashHandler handler) {
		return handler.crashFilePath;
	}
	
	public static CrashHandler getInstance() {
		return instance;
	}
	
	public void init(Context context) {
		this.context = context;
		// Saved before the replacement so that a null throwable can still be passed to the
		// previous handler.
		this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
		PrintLog.d(getClass().getName(), "init");
	}
	
	/**
	 * @see java.lang.Thread.UncaughtExceptionHandler#uncaughtException(java.lang.Thread, java.lang.Throwable)
	 */
	@Override
	public void uncaughtException(Thread thread, Throwable crashExcep) {
		boolean bHandle = false;
		if (crashExcep != null)
		{
			PrintLog.e(TAG, "crash==" + crashExcep);
		}
		if (crashExcep != null) 
		{
			bHandle = true;
			//初始化错误信息log文件名
			long cur = System.currentTimeMillis();
			String time = dateFormat.format(new Date());
			crashFilePath = FileManager.getApkFolderPath() + "crash-" + time + "-" + cur + ".log";
			
			PrintLog.e(TAG, "-----------error:"+crashFilePath);
			
			// Started before the file is written; the thread receives this handler and can read
			// the path through getCrashFilePath.
			new ReportUploadThread(this).start();
			
			collectDeviceInfo(this.context);
			
			// 保存错误报告文件   
			String crashFileName = writeCrashLog(crashExcep);
			
			PrintLog.e(TAG, "-----------error:4");
			
			//终止程序   
		}
		// bHandle is true for every non-null throwable, so the previous handler sees only the null
		// case; otherwise the process sleeps one second, letting other threads run that long, then
		// kills itself.
		if (bHandle == false && defaultHandler != null) 
		{
			defaultHandler.uncaughtException(thread, crashExcep);
		} else {
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				PrintLog.e(TAG, "error : " + e);
			}
			android.os.Process.killProcess(android.os.Process.myPid());   
            System.exit(1); 
		}
		
	}
	
	public Builder creatCrashDialog() {
		Builder builder = new Builder(context);
		// Returns the builder without showing it; the title and positive button ask the user to
		// help improve the service.
		builder.setTitle("爱动漫出现异常关闭");
		builder.setPositiveButton("是否帮助爱动漫改进服务质量", new HelpImproveListener(this));
		builder.setOnCancelListener(new HelpCancelListener(this));
		return builder;
	}
	
	/**
	 * 收集设备参数信息
	 * @param context
	 */
	public void collectDeviceInfo(Context context) {
		// Recorded first so the crash path appears among the header lines of the file.
		deviceInfo.put("filename", crashFilePath);
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
			if (pi != null) {
				// A null versionName is stored as the text "null".
				String versionName = pi.versionName == null?"null":pi.versionName;
				String versionCode = pi.versionCode + "";
				deviceInfo.put("versionName", versionName);
				deviceInfo.put("versionCode", versionCode);
			}
		} catch (NameNotFoundException e) {
			PrintLog.e(TAG, "an error occured when collect package info===" + e);
		}
		try
		{
			 TelephonyManager tm =(TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			 deviceInfo.put("IMEI", tm.getDeviceId());
			 deviceInfo.put("IMSI", tm.getSubscriberId());
			 deviceInfo.put("Operrator", tm.getNetworkOperator());
			 deviceInfo.put("APN", ChangeAPN.ApnType + "");
		}
		catch (Exception e)
		{
		}  

		// Reads every static field declared on Build by reflection; a field whose value is null
		// throws on toString and is only logged.
		Field[] fields = Build.class.getDeclaredFields();
		for (Field field : fields) {
			try {
				field.setAccessible(true);
				deviceInfo.put(field.getName(), field.get(null).toString());
				PrintLog.d(TAG, field.getName() + " : " + field.get(null));
			} catch (Exception e) {
				PrintLog.e(TAG, "an error occured when collect crash info====" + e);
			}
		}
	}
	
	/**
	 * 保存错误信息到文件中
	 * 返回文件名
	 * @param ex
	 * @return
	 */
	private String writeCrashLog(Throwable ex) {

        
		StringBuffer sb = new StringBuffer();
		// Writes one key=value line per map entry, then the stack trace under the CrashLog key.
		for (Map.Entry< String, String > map : deviceInfo.entrySet()) {
			String key = map.getKey();
			String value = map.getValue();
			sb.append(key + "=" + value + "\n");
		}
		
		Writer writer = new StringWriter();
		PrintWriter pw = new PrintWriter(writer);
		ex.printStackTrace(pw);
		Throwable cause = ex.getCause();
		while (cause != null) {
			cause.printStackTrace(pw);
			cause = cause.getCause();
		}
		pw.close();
		String result = writer.toString();
		sb.append("CrashLog=" + result); 
		String fileName = null;
		try {
			{
				// Nothing is written unless external storage is mounted, yet the path is still
				// returned; null comes back only if opening or writing the file throws.
				if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
						String path = FileManager.getApkFolderPath();
						File file = new File(path);
	
						if (!file.exists()) {
							file.mkdirs();
						}
	
						// getBytes encodes with the platform default charset.
						FileOutputStream fos = new FileOutputStream(crashFilePath);
						try {
							fos.write(sb.toString().getBytes());
						} finally {
							fos.close();
						}
				}
				
				fileName = crashFilePath;
			}
		} catch (Exception e) {
			PrintLog.e(TAG, "an error occured while writing file...===" + e);
		}
		return fileName;
	}
	
	/**
	  * 删除以前遗留的错误报告文件
	  */
	 public void sendPreviousReportsToServer() {
	  // Deletes, in sorted name order, each file in the internal files directory that
	  // CrashLogFilter accepts; nothing is sent, and the results of delete() are ignored.
	  File dir = context.getFilesDir();
	  String[] crFiles = context.getFilesDir().list(new CrashLogFilter(this));
	  if (crFiles != null && crFiles.length > 0) {
	   TreeSet< String > sortedFiles = new TreeSet< String >();
	   sortedFiles.addAll(Arrays.asList(crFiles));
	   for (String fileName : sortedFiles) {
	    File cr = new File(dir, fileName);
	    cr.delete();
	   }
	  }
	 }
}
