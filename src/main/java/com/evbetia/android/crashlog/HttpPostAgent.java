/*
 * Runs one HTTP request on its own thread, which the constructor starts, and reports the outcome
 * to a listener and, if one is given, a handler. run sends message 0 when it begins, then gives
 * the listener the response as a byte stream or reports failure. An exception sends message 3 and
 * reports failure with the exception text.
 */
package com.evbetia.android.crashlog;

import android.os.Handler;

import com.mivozo.Log.PrintLog;
import com.mivozo.NetConnect.HttpListener;
import com.mivozo.mm2u.utils.HttpManager;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.util.Map;

public class HttpPostAgent implements Runnable
{
	public static final int HttpStream = 0x00000000;
	public static final int HttpRespones = 0x00000001;

	//连接地址.
	private String url = "";
	/** 请求参数集 */
	private Map< String, String > params;
	/** 请求线程 */
	public volatile Thread task = null;
	public boolean bRunning;
	/** 数据读取流 */
	public BufferedReader rd;
	/** 连接管理 */
	private HttpManager manager;
	/** 
	 * 类型：
	 * HttpRespones 网络请求类
	 * HttpStream 流 
	 * */
	public int httpType = HttpStream;
	private Handler handler = null;
	private HttpListener listener;

	
	/**
	 * 构造Http请求(POST)
	 */
	public HttpPostAgent( String nurl, Handler nHandler, Map< String, String > nparams, HttpListener nlistener)
	{
		handler =nHandler;
		listener = nlistener;
		params = nparams;
		url = nurl;
		manager = HttpManager.getManager();
    	task = null;
    	// The thread starts inside the constructor, so every field is assigned before this point
    	// and callers need no further call.
    	task = new Thread(this);
    	
    	//执行线程任务
    	bRunning = true;
		task.start();
		
	}
	
	/**
	 * 启动线程
	 */
	public final void run()
	{
		try
		{
			if(handler != null)handler.sendEmptyMessage(0);//开始发送信息.
			while(bRunning)
			{
				// Cleared before the request, so the loop body runs only once.
				bRunning = false;
				String respones = manager.sendRequest(url, params, null);
				// A null response counts as failure; the listener is called without a null check,
				// so it must be non-null.
				if(respones == null)listener.doHttpFailed(httpType);
				else listener.doHttpSuccess(new ByteArrayInputStream(respones.getBytes()), httpType, 0);
			}
		}catch(Exception e)
		{
			PrintLog.e(getClass().getName(),url+" error:"+e);
			if(handler != null)handler.sendEmptyMessage(3);//网络故障.
			listener.doHttpFailed(httpType, 3, e.toString());
		}
	}

	
	public void cancel()
	{
		canceled = true;
	}
	
	public boolean isCanceled()
	{
		return canceled;
	}
	
	private boolean canceled=false;
}
