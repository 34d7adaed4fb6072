/*
 * Sends per-item and monthly order requests, an order confirmation and a monthly cancel request
 * through the shared HttpManager, and reads each JSON reply. The signed requests build a
 * name=value&... string that ends with model=URLManager.imsi, MD5-encode it into md5str, and send
 * it with URLManager.getMustParam(). An empty reply or a JSONException becomes
 * RuntimeException("server error!"), so callers must catch RuntimeException rather than check for
 * null. The int-returning methods return 0 for any result the server marks as failed.
 */
package com.mivozo.mm2u.net.dao;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.mivozo.Log.PrintLog;
import com.mivozo.Manager.URLManager;
import com.mivozo.Util.MD5;
import com.mivozo.mm2u.net.model.BillingMonthInfo;
import com.mivozo.mm2u.net.model.PayMMInfo;
import com.mivozo.mm2u.utils.HttpManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
* @Description 点播订购 信息 
*/
public class BillProContDao {
	
	/**
	 * Shared HttpManager instance, taken once in the constructor and used by every request.
	 */
	private HttpManager manager;

	public BillProContDao() {	
		manager = HttpManager.getManager();
	}
	
	//手机号码登录 ，CP校验
	public int getOrderPro(String phoneNum , String ctype , String pid, String contentId ,String price, String randomStr){
		// The signed string covers phoneNum, ctype, pid, contentId, model and randomStr; feeValue
		// is sent but not signed, and randomStr and model are signed but not sent as parameters.
		System.out.println("--------------getOrderPro--------------");
		Map<String, String> params = new HashMap<String, String>();
		
		String md5String ="phoneNum=" + phoneNum + "&ctype=" + ctype + "&pid=" + pid + "&contentId="
				+ contentId + "&model=" +  URLManager.imsi + "&randomStr=" + randomStr;
		
		params.put("phoneNum", phoneNum);
		params.put("ctype", ctype);	
		params.put("pid", pid);
		params.put("contentId", contentId);		
		params.put("feeValue", price);
		params.put("md5str", MD5.encoder(md5String));
		String jsonMsg = manager.sendRequest(URLManager.OrderedURl, params,URLManager.getMustParam());
		if (TextUtils.isEmpty(jsonMsg)) {
			throw new RuntimeException("server error!");
		}
		try {
			Log.e("BillingDao", jsonMsg);
			JSONObject obj = new JSONObject(jsonMsg);
			// Only resultCode 1 is returned as is; any other value, such as 3, is logged with
			// resultDesc and returned as 0. A missing resultCode or resultDesc throws
			// JSONException and becomes the runtime error.
			int result = obj.getInt("resultCode");
			
			System.out.println("resultCode --- " + result);
			if (result == 1) {
				// 成功  
			} else {
				PrintLog.e("BillProContDao", "点播订购-----"+obj.getString("resultDesc"));
				result = 0;
			}
			return result;
		} catch (JSONException e) {
			throw new RuntimeException("server error!");
		}
	}
	
	//通过移动mmse验证返回数据
	public List<PayMMInfo> getMMOrderPro(String ctype , String pid, String contentId ,String price){
		// Posts to the same OrderedURl as getOrderPro, but without phoneNum or randomStr. The
		// reply is read without a resultCode check and must carry orderId and a datas array.
		System.out.println("--------------getMMOrderPro--------------");
		Map<String, String> params = new HashMap<String, String>();
		
		String md5String ="ctype=" + ctype + "&pid=" + pid + "&contentId="
				+ contentId + "&model=" +  URLManager.imsi ;
		
		params.put("ctype", ctype);	
		params.put("pid", pid);
		params.put("contentId", contentId);		
		params.put("feeValue", price);
		params.put("md5str", MD5.encoder(md5String));
		String jsonMsg = manager.sendRequest(URLManager.OrderedURl, params,URLManager.getMustParam());
		List<PayMMInfo> payinfos = new ArrayList<PayMMInfo>();
		if (TextUtils.isEmpty(jsonMsg)) {
			throw new RuntimeException("server error!");
		}
		try {
			Log.e("BillingDao", jsonMsg);
			JSONObject obj = new JSONObject(jsonMsg);
			PayMMInfo info;
			String orderId = obj.getString("orderId");
			JSONArray array = obj.getJSONArray("datas");
			Gson gson = new GsonBuilder().create();
			for(int i=0 ; i<array.length() ;i++){
				JSONObject object = array.getJSONObject(i);
				// Each datas entry is mapped to PayMMInfo by Gson and stamped with the one
				// top-level orderId; an empty array yields an empty list.
				info = gson.fromJson(object.toString(), PayMMInfo.class);
				info.setOrderId(orderId);
				payinfos.add(info);
			}
			
			
		} catch (JSONException e) {
			throw new RuntimeException("server error!");
		}
		return payinfos;
	}
	
	//服务器校验
		public int getMMBilling(String orderId ,String orderStatus){
			
			// Signs orderId, orderStatus and model and sends the first two to OrderedbyMMURL.
			Log.e("BillProContDao", "--------------getMMBilling--------------");
			Map<String, String> params = new HashMap<String, String>();
			
			String md5String ="orderId=" + orderId + "&orderStatus=" + orderStatus+ "&model=" +  URLManager.imsi;
			
			
			params.put("orderId", orderId);		
			params.put("orderStatus", orderStatus);		
			params.put("md5str", MD5.encoder(md5String));
			Log.e("BillingDao" , URLManager.OrderedbyMMURL);
			Log.e("BillingDao" , md5String);
			
			String jsonMsg = manager.sendRequest(URLManager.OrderedbyMMURL, params,URLManager.getMustParam());
			if (TextUtils.isEmpty(jsonMsg)) {
				throw new RuntimeException("server error!");
			}
			try {
				Log.e("BillingDao", jsonMsg);
				JSONObject obj = new JSONObject(jsonMsg);
				int result = obj.getInt("resultCode");
				
				System.out.println("resultCode --- " + result);
				// Unlike the other methods here, any positive resultCode counts as success and is
				// returned unchanged (2 returns 2); zero or negative returns 0.
				if (result >0) {
					// 成功  
				} else {
					PrintLog.e("BillingDao", "error==="+obj.getString("resultDesc"));
					result = 0;//	表明失败		
				}
				return result;
			} catch (JSONException e) {
				throw new RuntimeException("server error!");
			}
		}
		
	
	//手机号码登录 ，CP校验
	public int getOrderMouth(String phoneNum , String serviceId , String randomStr){
		// Monthly order: phoneNum, serviceId and randomStr are both signed and sent, unlike
		// getOrderPro, where randomStr is only signed.
		System.out.println("--------------getMSCode--------------");
		Map<String, String> params = new HashMap<String, String>();
		
		 String md5String = "phoneNum="+phoneNum+"&serviceId="+serviceId+
				"&model=" +  URLManager.imsi + "&randomStr="+randomStr;
		
		params.put("phoneNum" , phoneNum);
		params.put("serviceId", serviceId);
		params.put("randomStr",  randomStr);
		params.put("md5str", MD5.encoder(md5String));
		String jsonMsg = manager.sendRequest(URLManager.OrderedURl, params , URLManager.getMustParam());
		PrintLog.e("BillProContDao", "URL="+URLManager.OrderedURl+"-------jsonStr="+jsonMsg);
		if (TextUtils.isEmpty(jsonMsg)) {
			PrintLog.e("BillProContDao", "空指针啊");
			throw new RuntimeException("server error!");
		}
		try {
			PrintLog.e("BillingDao", jsonMsg);
			JSONObject obj = new JSONObject(jsonMsg);
			int result = obj.getInt("resultCode");
			
			System.out.println("resultCode --- " + result);
			if(result == 1){
				//订购成功
				
			}else{
				PrintLog.e("BillProContDao", "包月订购-----"+obj.getString("resultDesc"));
				return 0;
			}
			
			return result;
		} catch (JSONException e) {
			PrintLog.e("BillProContDao", "e===="+e);
			throw new RuntimeException("server error!");
		}
	}
	
	//手机号码登录 ，CP校验
		public BillingMonthInfo showOrderMouth(){
			System.out.println("--------------getMSCode--------------");
			// Sends only the must-have parameters, with nothing signed.
			String jsonMsg = manager.sendRequest(URLManager.GetOrderURL,URLManager.getMustParam());
			PrintLog.e("BillProContDao", "URL="+URLManager.GetOrderURL+"----jsonStr="+jsonMsg);
			BillingMonthInfo cont = null;
			Gson gson = new GsonBuilder().create();
			if (TextUtils.isEmpty(jsonMsg)) {
				throw new RuntimeException("server error!");
			}
			try {
				Log.e("BillingDao", jsonMsg);
				JSONObject obj = new JSONObject(jsonMsg);
				int result = obj.getInt("resultCode");
				
				System.out.println("resultCode --- " + result);
				// Returns a BillingMonthInfo parsed from "bean" only when resultCode is 1;
				// otherwise it returns null after logging resultDesc. A result of 1 without "bean"
				// throws JSONException and so the runtime error.
				if (result == 1) {
					cont = gson.fromJson(obj.getJSONObject("bean").toString(), BillingMonthInfo.class);
					Log.e("#############3",""+cont);
				} else {
					Log.e("#############3",""+obj.getString("resultDesc"));
				}
				return cont;
			} catch (JSONException e) {
				throw new RuntimeException("server error!");
			}
		}

	
	public int CancleOrderMouth(String phoneNum ,String serviceId  , String randomStr){
		// Uses the same signing and parameters as getOrderMouth but posts to CancleOrderURL;
		// resultCode 1 returns 1, anything else returns 0.
		System.out.println("--------------getMSCode--------------");
		Map<String, String> params = new HashMap<String, String>();
		
		String md5String = "phoneNum="+phoneNum+"&serviceId="+serviceId+
				"&model=" +  URLManager.imsi + "&randomStr="+randomStr;

		params.put("phoneNum" ,phoneNum);
		params.put("serviceId", serviceId);
		params.put("randomStr", randomStr);
		params.put("md5str", MD5.encoder(md5String));
		String jsonMsg = manager.sendRequest(URLManager.CancleOrderURL, params,URLManager.getMustParam());
		if (TextUtils.isEmpty(jsonMsg)) {
			throw new RuntimeException("server error!");
		}
		try {
			Log.e("BillingDao", jsonMsg);
			JSONObject obj = new JSONObject(jsonMsg);
			int result = obj.getInt("resultCode");
			
			System.out.println("resultCode --- " + result);
			if(result == 1){
				//退定成功
				
			}else{
				PrintLog.e("BillingDao", obj.getString("resultDesc"));
				return 0;
			}
			return result;
		} catch (JSONException e) {
			throw new RuntimeException("server error!");
		}
	}
	
}
