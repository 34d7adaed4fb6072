/*
 * Wraps ThreadPoolExecutor so that each task handed to the pool, and each start and finish of a
 * task, writes a verbose log line. The four constructors pass their arguments straight to the
 * matching superclass constructor. Otherwise the pool works exactly like its superclass.
 */
package com.mivozo.DownloadThread;

import com.mivozo.Log.PrintLog;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 继承ThreadPoolExecutor，在添加和执行任务前后打印日志
 */
public class DownloadPoolExecutor extends ThreadPoolExecutor
{

	public DownloadPoolExecutor(int corePoolSize, int maximumPoolSize,
			long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> workQueue) {
		super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue);
	}

	public DownloadPoolExecutor(int corePoolSize, int maximumPoolSize,
			long keepAliveTime, TimeUnit unit,
			BlockingQueue<Runnable> workQueue, RejectedExecutionHandler handler) {
		super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue,
				handler);
	}

	public DownloadPoolExecutor(int corePoolSize, int maximumPoolSize,
			long keepAliveTime, TimeUnit unit,
			BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory,
			RejectedExecutionHandler handler) {
		super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue,
				threadFactory, handler);
	}

	public DownloadPoolExecutor(int corePoolSize, int maximumPoolSize,
			long keepAliveTime, TimeUnit unit,
			BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory) {
		super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue,
				threadFactory);
	}

	

	  /**
	   * Runs the superclass hook first, then logs the task and how many tasks are still waiting in
	   * the queue once it is done.
	   */
	  protected void afterExecute(Runnable r, Throwable t) {
	    super.afterExecute(r, t);
	    PrintLog.v("DownloadPoolExecutor",r + " after task.  queue length " + getQueue().size());
	  }


	  /**
	   * Logs before calling the superclass hook, on the worker thread that is about to run r, with
	   * the queue length at that moment.
	   */
	  protected void beforeExecute(Thread t, Runnable r) {
	    PrintLog.v("DownloadPoolExecutor",r + " before task.  queue length " + getQueue().size());
	    super.beforeExecute(t, r);
	  }

	  /**
	   * Logs the task's class and then delegates. r must not be null, because r.getClass() would
	   * throw NullPointerException before the superclass sees it.
	   */
	  public void execute(Runnable r) {
	    PrintLog.v("DownloadPoolExecutor","add task to pool:" + r.getClass());
	    super.execute(r);
	  }    

	  
	/**
	 * Removes the task only if it is still waiting in the queue. It returns false when the task
	 * has already started, so a running download is not stopped here.
	 */
	public boolean remove(Runnable task) {
			return super.remove(task);
		}
}
