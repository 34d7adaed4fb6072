/*
 * Downloads an APK from the URL passed to execute into a fixed file in the app's APK folder while
 * a progress dialog is shown. On success it opens the package installer; on failure it shows an
 * error toast and calls HomePage.updateSoft. The download resumes through an HTTP Range header
 * starting at downloadedBytes and retries itself when the stream ends short. The output file is
 * opened in the constructor and closed in doInBackground only after the whole download, retries
 * included.
 */
package com.mivozo.Util;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Proxy;
import android.net.Uri;
import android.os.AsyncTask;

import com.mivozo.Log.PrintLog;
import com.mivozo.Manager.FileManager;
import com.mivozo.NetConnect.ChangeAPN;
import com.mivozo.mm2u.R;
import com.mivozo.mm2u.acts.HomePage;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;

import unnamed.MenuKeyBlocker;

public class DownloadAndInstallUtil extends AsyncTask<String, Integer, Boolean>
{

	public static ProgressDialog pBar = null;
	private int retryCount = 0; 
	private final int maxRetries = 10; // 最大尝试次数
	RandomAccessFile apkFile = null;
	int downloadedBytes = 0;		//跳到的点 
	/**
	 * This value is in seconds and is multiplied by 1000 where it is used, so both timeouts are
	 * 45000 ms.
	 */
	private final int timeoutMillis = 45;
	/**
	 * Taken from the response's content length only while it is not positive, so later responses,
	 * which may cover only the rest of the file, leave it unchanged.
	 */
	private int totalLength = 0;	//总的长度
	boolean downloadSucceeded = false;
	
	public DownloadAndInstallUtil()
	{
		super();
		try
		{
			apkFile = new RandomAccessFile(FileManager.getApkFolderPath() + "wodm.apk", "rw");
		} catch (FileNotFoundException e)
		{
			e.printStackTrace();
		}
	}

	@Override
	protected void onPreExecute()
	{
		pBar = new ProgressDialog(NormalUtil.activity);
		pBar.setTitle(R.string.text_tip);
		pBar.setIcon(R.drawable.icon3);
		pBar.setMessage(NormalUtil.activity.getString(R.string.text_loading));
		pBar.setCancelable(false);
		pBar.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		pBar.setOnKeyListener(new MenuKeyBlocker(this));
		pBar.show();
		super.onPreExecute();
	}

	@Override
	protected Boolean doInBackground(String... params)
	{
		try
		{
			return downloadSmallFile(params[0]);
		} finally
		{
			if (apkFile != null)
			{
				try
				{
					apkFile.close();
				} catch (IOException e)
				{
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	protected void onProgressUpdate(Integer... values)
	{
		pBar.setProgress(values[0]);
		// The maximum is set again on each update because totalLength is known only after the
		// download has connected.
		pBar.setMax(totalLength);
		super.onProgressUpdate(values);
	}

	@Override
	protected void onPostExecute(Boolean result)
	{
		pBar.dismiss();
		if (result)
		{
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setDataAndType(Uri.fromFile(new File(FileManager.getApkFolderPath() + "wodm.apk")), "application/vnd.android.package-archive");
			NormalUtil.activity.startActivity(intent);
		} else
		{
			PointUIUtil.displayToast(NormalUtil.activity, R.string.text_updateError);
			if(NormalUtil.activity != null)
			{
				HomePage.updateSoft();
			}
		}
		super.onPostExecute(result);
	}
	
	public boolean downloadSmallFile(String url)
	{
		InputStream is = null;
		try
		{
			PrintLog.e("DownloadAndInstall", "请求地址：" + url);
			URL urlobj = new URL(url);
			URLConnection connection = null;
			int netState = new ChangeAPN(NormalUtil.activity).getNet();
			if (netState == 1){
				//wap接入点时通过默认代理连接
				PrintLog.e("DownloadAndInstall", "网络状况---：wap");
				String host = Proxy.getDefaultHost();
				int port = Proxy.getDefaultPort();
				java.net.Proxy proxy = new java.net.Proxy(java.net.Proxy.Type.HTTP, new InetSocketAddress(host, port));            
				connection = urlobj.openConnection(proxy);
			}else{
				PrintLog.e("DownloadAndInstall", "网络状况---：其他");
				connection = urlobj.openConnection();
			}
			connection.addRequestProperty("Range", new StringBuilder().append("bytes=").append(downloadedBytes).append("-").toString());
			connection.setConnectTimeout(timeoutMillis*1000);			
			connection.setReadTimeout(timeoutMillis*1000);
			connection.connect();
			is = connection.getInputStream();
			// A server that ignores the range sends the whole file, which is written from the start.
			if(downloadedBytes > 0 && ((HttpURLConnection) connection).getResponseCode() != 206)
				downloadedBytes = 0;
			if(totalLength <= 0)
			{
				totalLength = connection.getContentLength();
				if(totalLength >= 0)
				{
					apkFile.setLength(totalLength);	//分配长度
				}
			}
			apkFile.seek(downloadedBytes);	//尝试再跳到上次结束的地方
			int increasedBytes = 0;
			byte[] bs = new byte[1024];
			while ((increasedBytes = is.read(bs)) != -1)
			{
				apkFile.write(bs, 0, increasedBytes);
				downloadedBytes += increasedBytes;
				// Progress is published only while the count is below totalLength, so the chunk
				// that completes the file does not move the bar.
				if(totalLength >  downloadedBytes)
				{
					publishProgress(downloadedBytes);
				}
			}
			// Success means the length is known and at least that many bytes arrived; with an
			// unknown length of -1 the test never passes. Otherwise the method calls itself and
			// resumes at downloadedBytes. Because retryCount rises before the check against
			// maxRetries, up to 10 attempts end this way. For example, with 5000 bytes expected
			// and 3000 read, the next request asks for bytes=3000-.
			if(downloadedBytes+1 > totalLength && totalLength>0)
			{
				downloadSucceeded = true; 
			}else{
				downloadSucceeded = false; 
				//继续尝试下载 
				retryCount ++; 
				if(retryCount < maxRetries)
				{
					// The nested call's result is not used directly; that call sets
					// downloadSucceeded, which this call then returns.
					downloadSmallFile(url); 
				}
				
			}
			
			return downloadSucceeded;
		} 
		catch (Exception e)
		{
			// An exception ends this attempt without a retry and returns the current
			// downloadSucceeded.
			e.printStackTrace();
			
		}  finally
		{
			if (is != null)
			{
				try
				{
					is.close();
				} catch (IOException e)
				{
					e.printStackTrace();
				}
			}
		}
		return downloadSucceeded; 
	}

}
