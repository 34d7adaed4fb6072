/*
 * Handles phone login in two steps: getMSCode asks the server to send a verification code to a
 * phone number, and checkMsCode submits that number with the received code. Both append their
 * values to a base URL path and throw RuntimeException on an empty reply. Their return values
 * differ: getMSCode returns null on success, while checkMsCode returns the server's text on
 * success and throws on refusal.
 */
package com.mivozo.mm2u.net.dao;

import android.text.TextUtils;
import android.util.Log;

import com.mivozo.Log.PrintLog;
import com.mivozo.Manager.URLManager;
import com.mivozo.mm2u.utils.HttpManager;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginDao {

	private HttpManager httpManager;


	public LoginDao() {

		super();

		httpManager = HttpManager.getManager();

	}

	/**
	 * 获取验证码
	 * 
	 * @Title: getMSCode
	 * @param phoneNum
	 * @return String 失败时的描述信息，成功时为 null
	 */
	public String getMSCode(String phoneNum) {
		
		PrintLog.e("LoginDao", "--------------getMSCode--------------");

		// The phone number is appended to the path as given, with no check, so callers must pass a
		// clean number.
		String json = httpManager.sendRequest(URLManager.LoginURL + phoneNum, URLManager.getMustParam());
		
		Log.e("LoginDao", "---------注册地址=="+URLManager.LoginURL + phoneNum+"=========josn====" + json);

		// Null is the success signal; any other code puts resultDesc here for the caller to show.
		String msg = null;

		if (TextUtils.isEmpty(json)) {

			throw new RuntimeException("server error!");

		}

		try {
			
			PrintLog.e("LoginDao", json);

			JSONObject obj = new JSONObject(json);

			int resultCode = obj.getInt("resultCode");

			PrintLog.e("LoginDao", "resultCode --- " + resultCode);

			if (resultCode == 1) {

			} else {

				msg = obj.getString("resultDesc");

			}

		} catch (JSONException e) {

			throw new RuntimeException("server error!");

		}

		return msg;

	}

	public String checkMsCode(String phoneNum, String checkcode) {
		
		PrintLog.e("LoginDao", "--------------checkMsCode--------------");

		// The path is the base URL, the phone number, a slash and the code; for example, number
		// 123 and code 9 give base + "123/9".
		String json = httpManager.sendRequest(URLManager.LoginCheckURL + phoneNum + "/" + checkcode, URLManager.getMustParam());

		String msg = null;

		if (TextUtils.isEmpty(json)) {

			throw new RuntimeException("server error!");

		}

		try {

			Log.e("LoginDao", json);
			
			JSONObject obj = new JSONObject(json);

			int resultCode = obj.getInt("resultCode");

			PrintLog.e("LoginDao", "resultCode --- " + resultCode);

			if (resultCode == 1) {
				
				msg = obj.getString("resultDesc");

			} else {

				String resultDesc = obj.getString("resultDesc");

				// This is not a JSONException, so it escapes the catch below and reaches the
				// caller carrying the server's text.
				throw new RuntimeException(resultDesc);

			}

		} catch (JSONException e) {

			// A parse error is only logged, so the method returns whatever msg held, which is null
			// if parsing failed before a success reply was read.
			PrintLog.e("LoginDao", "----"+e);
			
		}

		return msg;

	}

}
