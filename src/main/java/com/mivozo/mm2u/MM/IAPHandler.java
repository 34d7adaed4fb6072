/*
 * Receives purchase-SDK callbacks as messages on the thread whose looper created it. When an
 * INIT_FINISH message carries the String "1", it hands itself and that string to an IAPHandlerTask
 * on a new thread.
 */
package com.mivozo.mm2u.MM;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.mivozo.Log.PrintLog;
import com.mivozo.Manager.DBManager;
import com.mivozo.mm2u.net.dao.BillProContDao;
import com.mivozo.mm2u.net.model.ProductContent;

import unnamed.IAPHandlerTask;

public class IAPHandler extends Handler {
	
	/**
	 * Message codes. handleMessage acts only on INIT_FINISH, and every other code falls to the
	 * default branch.
	 */
	public static final int INIT_FINISH = 10000; 
	public static final int BILL_FINISH = 10001; 
	public static final int QUERY_FINISH = 10002; 
	public static final int UNSUB_FINISH = 10003; 

	private Context context;
	private DBManager dbManager;
	private ProductContent product;
	private String mmOrderId;
	
	
	public IAPHandler(Context context) {
		this.context = context;
		this.dbManager = new DBManager(context);
	}
	
	public void setPro(ProductContent pro) {
		this.product = pro;
	}
	
	public void setMMorderId(String mmOrderId) {
		this.mmOrderId = mmOrderId;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) { 
		case INIT_FINISH:
			PrintLog.e("IAPHandler", " ===================================finish handler");
			
			// msg.obj must be a non-null String, because a null payload throws on equals.
			String ret = (String) msg.obj;
			
			if(ret.equals("1")) {
				new Thread(new IAPHandlerTask(this, ret)).start();
				
			}
			
			break;
		default:
			break;
		}

	}
	
	public static void runTask() {
		BillProContDao billDao = new BillProContDao();
	}
	
}
