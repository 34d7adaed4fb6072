/*
 * Probes a download URL before the real transfer. It sends one GET for byte 0 only and reads the
 * file size and media type from the reply, then stores code, type and length in the downloader's
 * FileInfo. Network choice comes from ChangeAPN and the Wi-Fi-only setting. The outcome goes back
 * through the downloader's onNetStatus as CONNECT_OVER or CONNECT_ERROR. execute blocks for up to
 * the 40-second timeouts, so run is suited to a worker thread.
 */
package com.mivozo.DownloadThread;

import android.content.Context;

import com.mivozo.Config.Setting;
import com.mivozo.Log.PrintLog;
import com.mivozo.NetConnect.ChangeAPN;

import org.apache.http.Header;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;

// get the file length task
public class GetFileInfoTask implements Runnable {
	private Context context;
	private final String tag = "GetFileLengthTask";
	private FileDownloader fileDownloader = null;
	public GetFileInfoTask(Context mcontext, FileDownloader filedownloader) {
		context = mcontext;
		fileDownloader = filedownloader;
	}
	
	// 获取下载任务的相关信息
	@Override
	public void run() {
		// Without a downloader there is no FileInfo to read and nowhere to report status, so the
		// task ends without doing anything.
		if(fileDownloader == null)
			return;
		PrintLog.e(tag, "获取下载任务的相关信息，确定长度及应答");
		FileInfo fileInfo = fileDownloader.getFileinfo();
		HttpClient httpClient = null;
		try {
			// request parameter setting
			BasicHttpParams params = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(params, 40000);
			HttpConnectionParams.setSoTimeout(params, 40000);
			HttpConnectionParams.setSocketBufferSize(params, 8192);
			// Redirects are not followed, so a 3xx reply lands in the code >= 300 branch and is
			// reported as CONNECT_ERROR.
			HttpClientParams.setRedirecting(params, false);
			HttpProtocolParams.setUserAgent(params, DownloadService.getUseragent());
			httpClient = new DefaultHttpClient(params);
			
			//设置代理
			ChangeAPN changeAPN = new ChangeAPN(context);
			int networkType = changeAPN.getNet();
			
			// With Wi-Fi-only on and any network type other than 3, the client is dropped; execute
			// below then throws, and the catch reports CONNECT_ERROR.
			if(Setting.isOnlyWifi()){
				if(networkType != 3)
					httpClient = null;
			}else{
				// Network type 1 routes the request through the proxy host and port held in
				// ChangeAPN.
				if(networkType == 1){
					HttpHost proxy = new HttpHost(ChangeAPN.proxy, Integer.parseInt(ChangeAPN.port));// 1.设置代理
					httpClient.getParams().setParameter("http.route.default-proxy", proxy);// 2.把代理设置到请求
				}
			}
			HttpGet httpGet = new HttpGet(fileInfo.getDownUrl());
			PrintLog.e("==========",fileInfo.getDownUrl());
			// Asking for the single first byte keeps the probe small; a server that honours ranges
			// answers 206 with the full size in Content-Range.
			httpGet.addHeader("Range", "bytes=0-0");
			HttpResponse response = httpClient.execute(httpGet);
			int responsecode = response.getStatusLine().getStatusCode();
			Header firstContentType = response.getFirstHeader("Content-Type");
			PrintLog.v(tag, "content_type:"+(firstContentType != null ? firstContentType.getValue() : null));
			PrintLog.v("检测下载网络应答", "应答码:"+responsecode);
			if(responsecode < 300){
				int totallen = 0;
				String contenttype = null;
				Header contentTypeHeader = response.getEntity().getContentType();
				//表示分段下载支持，应答206
				if(responsecode == 206){
					Header contentrangeHeader = response.getFirstHeader("Content-Range");
				    if (contentrangeHeader != null) {
				        PrintLog.v("header内容预览name", ""+contentrangeHeader.getName());
				        PrintLog.v("header内容预览value", ""+contentrangeHeader.getValue());
				    	String value = contentrangeHeader.getValue();
				    	if(value != null){
				    		value = value.trim();
				    		// Content-Range reads like "bytes 0-0/1048576", and the text after the
				    		// slash gives 1048576. A "*" total or a size beyond int range makes
				    		// parseInt throw, which ends in CONNECT_ERROR. A 206 without
				    		// Content-Range leaves totallen at 0.
				    		String totallenstr = value.substring(value.indexOf("/")+1);
				    		totallen = Integer.parseInt(totallenstr);
				    	}else
				    		PrintLog.v(tag, "网络应答206-长度错误！");
				    }
				}else{
					// Without range support the entity length is the file size. It is negative
					// when the server sends no length, and the cast keeps that value.
					totallen = (int) response.getEntity().getContentLength();
				}
				if (contentTypeHeader == null) {
					contenttype = null;
				} else {
					// Only the media type is kept, so "text/html; charset=utf-8" becomes
					// "text/html".
					contenttype = contentTypeHeader.getValue().split(";")[0];
				}
				// a wap content type is requested once more
				if(contenttype != null && contenttype.contains("vnd.wap")){
					// The same request is sent again, and only its code and content type replace
					// the earlier ones; totallen still comes from the first reply.
					response = httpClient.execute(httpGet);
					responsecode = response.getStatusLine().getStatusCode();
					if(responsecode<300){
						contentTypeHeader = response.getEntity().getContentType();
						if (contentTypeHeader != null) {				
							contenttype = contentTypeHeader.getValue().split(";")[0];
						} else {
							contenttype = null;
						}
					}else{
						PrintLog.v(tag, ""+fileInfo.getDownUrl()+":"+responsecode);
						throw new RuntimeException("Response code error...");
					}
				}
				// update file info
				fileInfo.setResponseCode(responsecode);
				fileInfo.setContentType(contenttype);
				fileInfo.setTotalLen(totallen);
				PrintLog.v("检测下载网络应答", "应答长度:"+fileInfo.getTotalLen());
				// FileInfo is stored before CONNECT_OVER is signalled, so the listener reads the
				// updated length and type.
				fileDownloader.setFileinfo(fileInfo);
				
				fileDownloader.onNetStatus(OnNetStatusListener.CONNECT_OVER);
			}else{
				PrintLog.v(tag, ""+fileInfo.getDownUrl()+":"+responsecode);
				fileDownloader.onNetStatus(OnNetStatusListener.CONNECT_ERROR);
			}
		} catch (Exception e){
			e.printStackTrace();
			fileDownloader.onNetStatus(OnNetStatusListener.CONNECT_ERROR);
		} finally {
			if (httpClient != null)
				httpClient.getConnectionManager().shutdown();
		}
	}
	
}
