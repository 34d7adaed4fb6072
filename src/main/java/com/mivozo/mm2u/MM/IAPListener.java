/*
 * Receives purchase SDK callbacks and forwards results to an IAPHandler as messages taken from
 * that handler's pool. Init results go out as INIT_FINISH with a reason text. Billing codes 102
 * and 104 send BILL_FINISH with the payload "1", and when the SDK passes a result map they also
 * start a BillingQueryTask on a new thread. Billing and query outcomes are built into a summary
 * string from the map's non-blank fields and printed to standard output.
 */
package com.mivozo.mm2u.MM;

import android.content.Context;
import android.os.Message;
import android.util.Log;

import com.mivozo.Manager.DBManager;
import com.mivozo.mm2u.net.dao.BillProContDao;
import com.mivozo.mm2u.net.model.ProductContent;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

import unnamed.BillingQueryTask;

public class IAPListener implements OnPurchaseListener {
	private final String tag = "IAPListener";
	private Context context;
	private IAPHandler handler;
	private DBManager dbManager;

	/**
	 * These are class-level fields, so every listener instance and any other class share a single
	 * copy.
	 */
	public static int isplay = 0;
	public static ProductContent data;
	public static String mpayMMOrderId;

	public IAPListener(Context context, IAPHandler handler) {
		this.context = context;
		this.handler = handler;
		this.dbManager = new DBManager(context);
	}

	/**
	 * Static accessors give code that holds a listener reference its private context and DB
	 * manager.
	 */
	public static Context getContext(IAPListener listener) {
		return listener.context;
	}

	public static DBManager getDBManager(IAPListener listener) {
		return listener.dbManager;
	}

	@Override
	public void onAfterApply() {
	}

	@Override
	public void onAfterDownload() {
	}

	@Override
	public void onBeforeApply() {
	}

	@Override
	public void onBeforeDownload() {
	}

	// 初始化完成
	@Override
	public void onInitFinish(int code) {
		Log.d(tag, "Init finish, status code = " + code);
		// obtainMessage ties the message to handler, so sendToTarget delivers it to
		// IAPHandler.handleMessage on that handler's thread.
		Message msg = handler.obtainMessage(IAPHandler.INIT_FINISH);
		msg.obj = "初始化结果：" + Purchase.getReason(code);
		msg.sendToTarget();
	}

	// 定购完成
	@Override
	public void onBillingFinish(int code, HashMap arg1) {
		Log.d(tag, "billing finish, status code = " + code);
		String result = "订购结果：订购成功";

		Message billMsg = handler.obtainMessage(IAPHandler.BILL_FINISH);

		switch (code) {
		case 102:
		case 104:// 这两种返回都作为支付成功的判断
			// The success message is sent before arg1 is checked, so it goes out even when the SDK
			// supplies no map.
			billMsg.obj = "1";
			billMsg.sendToTarget();
			// A field is appended only when it is non-null and not blank after trimming, so a
			// LeftDay of spaces is skipped. The query task also starts only when a map was
			// supplied.
			if (arg1 != null) {
				String leftDay = (String) arg1.get("LeftDay");
				if (leftDay != null && leftDay.trim().length() != 0) {
					result += ",剩余时间 ： " + leftDay;
				}
				String orderID = (String) arg1.get("OrderId");
				if (orderID != null && orderID.trim().length() != 0) {
					result += ",OrderID ： " + orderID;
				}
				String paycode = (String) arg1.get("Paycode");
				if (paycode != null && paycode.trim().length() != 0) {
					result += ",Paycode:" + paycode;
				}
				String tradeID = (String) arg1.get("TradeID");
				if (tradeID != null && tradeID.trim().length() != 0) {
					result += ",tradeID:" + tradeID;
				}
				BillProContDao billDao = new BillProContDao();
				new Thread(new BillingQueryTask(this, billDao)).start();	
			}
			break;
		default:
			// Any other code replaces the success text with the SDK's reason for that code.
			result = "订购结果：" + Purchase.getReason(code);

		}

		System.out.println(result);
	}

	// 查询完成
	@Override
	public void onQueryFinish(int code, HashMap arg1) {
		Log.d(tag, "license finish, status code = " + code);
		String result = "查询成功,该商品已购买";
		Message queryMsg = handler.obtainMessage(IAPHandler.QUERY_FINISH);

		switch (code) {
		case 101:
			// The fields are read the same way as in onBillingFinish, but this branch reads from
			// arg1 without first checking it for null.
			String leftDay = (String) arg1.get("LeftDay");
			if (leftDay != null && leftDay.trim().length() != 0) {
				result += ",剩余时间 ： " + leftDay;
			}
			String orderID = (String) arg1.get("OrderId");
			if (orderID != null && orderID.trim().length() != 0) {
				result += ",OrderID ： " + orderID;
			}
			String paycode = (String) arg1.get("Paycode");
			if (paycode != null && paycode.trim().length() != 0) {
				result += ",Paycode:" + paycode;
			}
			break;
		default:
			result = "查询结果：" + Purchase.getReason(code);
		}

		System.out.println(result);
	}

}
