/*
 * Drives a crash-report upload as a state machine polled every 120 ms: it collects the app and OS
 * versions, reads the log file, posts its contents, then reports the outcome. It is also the
 * HttpListener of the HttpPostAgent it creates, so the agent's thread moves it out of the waiting
 * state by setting SUCCESS or FAILED. Progress goes to the handler as empty messages 0 to 3, and
 * the result goes as a message whose what is SUCCESS or FAILED.
 */
package com.evbetia.android.crashlog;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import com.mivozo.Log.PrintLog;
import com.mivozo.Manager.URLManager;
import com.mivozo.NetConnect.HttpListener;
import com.mivozo.playhttp.NetTreat;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class ThreadException implements CtrlThread, HttpListener, Runnable
{
	/**
	 * SEND_SUCCESS and SEND_FAILED alias these values, so a listener callback that sets SUCCESS or
	 * FAILED is handled by the matching case in run.
	 */
	public final static int SUCCESS = 1208271624;
	public final static int FAILED = 1208271625;
	
	// 线程状态
	private final static int INIT = 1208091425;
	private final static int LOAD_ERROR = 1208280948;
	private final static int SEND_ERROR = 1208271642;
	/**
	 * No case in run handles this state, so the loop only sleeps while the request is in flight.
	 */
	private final static int SEND_WAITE = 1208091440;
	private final static int SEND_SUCCESS = SUCCESS;
	private final static int SEND_FAILED = FAILED;
	private final static int END = 1208111426;
	
	private boolean running = true;
	private int state ;
	
	private Context context;
	private Handler handler;
	
	private String title="crash";
	private String appName="iCartoon";
	
	private String appVersion;
	private String platform="Android";
	private String exceptionType;
	private String errorLog;
	private String failReason;
	private String osRelease;
	
	private String logFilePath;
	
	public void doHttpFailed(int code)
	{
		state=FAILED;
	}

	public void doHttpFailed(int errorCode,int reasonID,String reason)
	{
		failReason=reason;
		state=FAILED;
		
	}

	public void doHttpSuccess(InputStream stream, int functionCode, int code)
	{
		try
		{
			byte[] data = NetTreat.readData(stream, -1);
			String pesponse = new String(data);
			PrintLog.d(getClass().getName(), "pesponse==" + pesponse);
			// Any non-empty body counts as success; an empty body or a read error sets FAILED.
			if(!pesponse.equals(""))
			{
				state=SUCCESS;
			}
			else
			{
				state=FAILED;
			}
			
		}
		catch (Exception e)
		{
			e.printStackTrace();
			state=FAILED;
		}
	}

	public void doHttpSuccess(int functionCode, int code)
	{
		
	}

	public void doHttpSuccess(String respones, int code)
	{
	}
	
	public void doHttpCanceled(int code)
	{
	}
	
	public void run()
	{
		// Ends once a result has been reported (END) or after cancel(); the loop blocks whichever
		// thread calls run.
		while( running && state != END )
		{
			switch(state)
			{
				case INIT:
				{
					PackageManager packageManager=context.getPackageManager();
					try
					{
						PackageInfo packInfo=packageManager.getPackageInfo(context.getPackageName(),0);
						appVersion=packInfo.versionName;
					}
					catch (Exception e)
					{
						PrintLog.e(getClass().getName(),"Exception=="+e);
					}
					osRelease=android.os.Build.VERSION.RELEASE;
					exceptionType="AndroidException";
					state = LOAD_ERROR;
					// The handler is used here without a null check, so it must be non-null.
					handler.sendEmptyMessage( 0 );
				}
				break;
				case LOAD_ERROR:
				{
					FileInputStream stream=null;
					try
					{
						// Reads the whole file into memory; an I/O error or OutOfMemoryError
						// leaves errorLog null, which SEND_ERROR treats as failure.
						stream=new FileInputStream(logFilePath);
						byte[] data= NetTreat.readData(stream, -1);
						errorLog=new String(data);
						stream.close();
					}
					catch (Exception e)
					{
						PrintLog.e(getClass().getName(),"Exception=="+e);
					}
					catch(OutOfMemoryError e)
					{
						PrintLog.e(getClass().getName(),"OutOfMemoryError=="+e);
					}
					finally
					{
						if(stream!=null)
						{
							try
							{
								stream.close();
							}
							catch (Exception e)
							{
								PrintLog.e(getClass().getName(),"Exception=="+e);
							}
						}
					}
					state=SEND_ERROR;
				}
				break;
				case SEND_ERROR:
				{
					// An empty or unread log fails without sending any request and leaves
					// failReason null.
					if ( errorLog == null || "".equals(errorLog) )
					{
						state=FAILED;
					}
					else if ( errorLog != null && !"".equals(errorLog) )
					{
						String url=URLManager.ExceptionUrl;
						Map<String,String> map=new HashMap<String,String>();
						map.put("errorMes", errorLog);
						// The agent starts its own thread when constructed, and its callbacks
						// later set state.
						HttpPostAgent agent=new  HttpPostAgent(url,handler,map,this);
						state=SEND_WAITE;
						handler.sendEmptyMessage(1);
						
					}
					
				}
				break;
				case SEND_SUCCESS:
				{
					if(handler != null)
					{
						Message msg = new Message();
						msg.what = SUCCESS;
						// Success carries this object; failure carries failReason, which is null
						// unless the three-argument doHttpFailed ran.
						msg.obj = this;
						handler.sendMessage(msg);
					}
					state=END;
					handler.sendEmptyMessage(2);
				}
				break;
				case SEND_FAILED:
				{
					if(handler!=null)
					{
						Message msg=new Message();
						msg.what=FAILED;
						msg.obj=failReason;
						handler.sendMessage(msg);
					}
					state=END;
					handler.sendEmptyMessage(3);
				}
				break;
				
			}
			try
			{
				Thread.sleep(120);
			} catch (Exception e)
			{
				PrintLog.e(getClass().getName(),"Exception=="+e);
			}
		}
		
	}
	
	public void cancel()
	{
		// Stops the loop at its next check, even while a request is in flight; the agent's thread
		// keeps running.
		running = false;
	}
	
	public ThreadException(Context context, Handler handler,String logPath)
	{
		super();
		this.context=context;
		this.handler=handler;
		this.logFilePath=logPath;
		// Starting in INIT makes the first pass of run collect the version details.
		state =INIT;
		
	}
	
	public String getTitle()
	{
		return title;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}
	
	
}
