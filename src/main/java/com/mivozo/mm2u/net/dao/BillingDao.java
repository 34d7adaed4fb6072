/*
 * Sends a product-package order to URLManager.BillingURL, signed with an MD5 md5str, and reduces
 * the JSON reply to a result code; an empty reply or bad JSON becomes RuntimeException("server
 * error!").
 */
package com.mivozo.mm2u.net.dao;

import android.text.TextUtils;
import android.util.Log;

import com.mivozo.Log.PrintLog;
import com.mivozo.Manager.URLManager;
import com.mivozo.Util.MD5;
import com.mivozo.mm2u.utils.HttpManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
* @Description 产品包订购 信息 
*/
public class BillingDao {
	
	private HttpManager manager;

	public BillingDao() {	
		manager = HttpManager.getManager();
	}
	
	//手机号码登录 ，CP校验
	public int getBilling(String phoneNum , String ctype , String pid, String productId,int isFree ,String randomStr){
		Log.e("BillingDao", "--------------getMSCode--------------"+"isFree=="+isFree);
		Map<String, String> params = new HashMap<String, String>();
		String md5String =null;
		
		// Which fields are signed depends on the IMSI prefix. With either listed prefix, only
		// ctype, pid, contentId and model are signed and phoneNum is not sent. Otherwise phoneNum
		// and randomStr are also signed, and phoneNum is sent.
		if(URLManager.imsi!=null){
			
			if(URLManager.imsi.startsWith("46000")||URLManager.imsi.startsWith("46002")){
			
				md5String ="ctype=" + ctype + "&pid=" + pid + "&contentId="
						+ productId + "&model=" +  URLManager.imsi;
			}else
			{
				md5String ="phoneNum="+phoneNum+"&ctype=" + ctype + "&pid=" + pid + "&contentId="
						+ productId + "&model=" +  URLManager.imsi + "&randomStr="+randomStr;
				params.put("phoneNum" , phoneNum);
			}
		}
		params.put("ctype", ctype);	
		params.put("pid", pid);
		params.put("contentId", productId);		
		params.put("md5str", MD5.encoder(md5String));
		// isFree is sent as its decimal text (1 becomes "1") and is not part of the signature.
		params.put("isFree", String.valueOf(isFree));
		Log.e("BillingDao" , URLManager.BillingURL);
		Log.e("BillingDao" , md5String);
		String jsonMsg = manager.sendRequest(URLManager.BillingURL, params,URLManager.getMustParam());
		if (TextUtils.isEmpty(jsonMsg)) {
			throw new RuntimeException("server error!");
		}
		try {
			Log.e("BillingDao", jsonMsg);
			JSONObject obj = new JSONObject(jsonMsg);
			int result = obj.getInt("resultCode");
			
			System.out.println("resultCode --- " + result);
			// Any positive resultCode is returned unchanged; zero or negative is logged with
			// resultDesc and returned as 0.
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

}
