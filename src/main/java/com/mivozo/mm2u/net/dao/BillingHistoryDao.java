/*
 * Reads paged order history and the monthly-order status from the server through the shared
 * HttpManager, turning the JSON replies into MonthHistoryInfo or a message string. An empty reply
 * or a JSONException becomes RuntimeException("server error!").
 */
package com.mivozo.mm2u.net.dao;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.mivozo.Log.PrintLog;
import com.mivozo.Manager.URLManager;
import com.mivozo.mm2u.net.model.DemandInfo;
import com.mivozo.mm2u.net.model.MonthHistoryInfo;
import com.mivozo.mm2u.utils.HttpManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BillingHistoryDao {
	
	/**
	 * Product type passed into every history URL built by getOrderProHistory.
	 */
	private  final String productType = "35";
	
	private HttpManager manager;

	public BillingHistoryDao() {
		manager = HttpManager.getManager();
	}
	
	
	public MonthHistoryInfo getOrderProHistory(String pno  ,String currentPage , String numPerPage){
		// The URL helper takes currentPage, pno, numPerPage and productType in that order, which
		// differs from this method's parameter order.
		String  jsonmsg = manager.sendRequest(URLManager.OrederHistoryURl(currentPage , pno, numPerPage,productType) ,URLManager.getMustParam());
		MonthHistoryInfo cont = null;
		Gson gson = new GsonBuilder().create();
		if (TextUtils.isEmpty(jsonmsg)) {
			throw new RuntimeException("server error!");
		}
		
		try {
			Log.e("BillingDao" , jsonmsg);
			JSONObject obj = new JSONObject(jsonmsg);
			int result = obj.getInt("resultCode");
			
			System.out.println("resultCode --- " + result);
			
			// Only resultCode 1 produces a result: "bean" gives the MonthHistoryInfo, "records"
			// gives the total, and each "datas" entry is added as a DemandInfo. Any other code
			// logs resultDesc and returns null.
			if (result == 1) {
				// 成功  
				 cont = gson.fromJson(obj.getJSONObject("bean").toString(), MonthHistoryInfo.class);

				 JSONArray objs = obj.getJSONArray("datas");
				 // Falls back to an empty MonthHistoryInfo if Gson yields null, so records and
				 // entries can still be set.
				 if(cont==null){
					 cont = new MonthHistoryInfo();
				 }
				 cont.setResultCode(result);
				 cont.setRecords(obj.getInt("records"));
				 for(int i=0 ; i<objs.length() ;i++){
					 JSONObject object =objs.getJSONObject(i);
					 DemandInfo history = gson.fromJson(object.toString() , DemandInfo.class);
					 cont.addContent(history);
				 }
				
			} else {
				PrintLog.e("BillingHistoryDao", obj.getString("resultDesc"));
			}
			return cont;
		}catch (JSONException e) {
			 Log.e("" , "==="+e);
			throw new RuntimeException("server error!");
		}
		
	}
	
	
	public String showOrderMouth(){
		// Returns null on resultCode 1 and the server's resultDesc text otherwise, so a null
		// return is the success case, not a missing value.
		String jsonMsg = manager.sendRequest(URLManager.GetOrderURL,URLManager.getMustParam());
		
		if (TextUtils.isEmpty(jsonMsg)) {
			throw new RuntimeException("server error!");
		}
		try {
			Log.e("BillingDao", jsonMsg);
			JSONObject obj = new JSONObject(jsonMsg);
			int result = obj.getInt("resultCode");
			
			System.out.println("resultCode --- " + result);
			if (result == 1) {
					
			} else {
				return obj.getString("resultDesc");
			}
			return null;
		} catch (JSONException e) {
			throw new RuntimeException("server error!");
		}
	}

	
	
}
