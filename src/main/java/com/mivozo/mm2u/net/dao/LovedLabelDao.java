/*
 * Subscribes to or unsubscribes from a tag by id and name, and fetches the tags the user is
 * subscribed to. Every request goes through the shared HttpManager with the common parameter map
 * from URLManager. The two subscription calls build a tag-specific URL and share one helper that
 * reads the JSON reply's resultCode. The list call maps the "datas" array to LovedLabelInfo
 * objects with Gson.
 */
package com.mivozo.mm2u.net.dao;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.mivozo.Log.PrintLog;
import com.mivozo.Manager.URLManager;
import com.mivozo.mm2u.net.model.LovedLabelInfo;
import com.mivozo.mm2u.utils.HttpManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LovedLabelDao {

	private final String logTag = "LovedLabelDao";
	private HttpManager httpManager;

	public LovedLabelDao() {
		this.httpManager = HttpManager.getManager();
	}

	/**
	 * 请求订阅
	 */
	public boolean orderLabel(int tagId, String tagName) {
		Map<String, String> params = URLManager.getMustParam();
		String orderLabelUrl = URLManager.getArssTagUrl(String
				.valueOf(tagId), tagName);
		return sendOrderRequest(params, orderLabelUrl);
	}

	/**
	 * 取消订阅
	 */
	public boolean cancelOrderLabel(int tagId, String tagName) {
		Map<String, String> params = URLManager.getMustParam();
		String orderLabelUrl = URLManager.getRrssTagUrl(String
				.valueOf(tagId), tagName);

		return sendOrderRequest(params, orderLabelUrl);
	}

	/**
	 * 请求订阅数据
	 */
	private boolean sendOrderRequest(Map<String, String> params,
			String orderLabelUrl) {
		// The reply becomes a boolean or an exception: true only when resultCode is 1; any other
		// code logs resultDesc and returns false. An empty or null reply returns false without
		// parsing, and malformed JSON or a missing key is rethrown as an unchecked
		// RuntimeException.
		String response = this.httpManager.sendRequest(orderLabelUrl, params);
		if (!TextUtils.isEmpty(response)) {
			try {
				JSONObject jsonObj = new JSONObject(response);
				int resultCode = jsonObj.getInt("resultCode");
				if (resultCode == 1) {
					return true;
				}
				PrintLog.e(logTag, "resultDesc=" + jsonObj.getString("resultDesc"));
			} catch (JSONException ex) {
				throw new RuntimeException("order label error!");
			}
		}
		return false;
	}

	/**
	 * 获得已经订阅的标签
	 */
	public List<LovedLabelInfo> getLovedLabelInfoList() {
		String urlPath = URLManager.RssAllTag_URL;
		String response = this.httpManager.sendRequest(urlPath,
				URLManager.getMustParam());
		PrintLog.e(logTag, "--------->url=" + urlPath);
		List<LovedLabelInfo> list = new ArrayList<LovedLabelInfo>();
		if (!TextUtils.isEmpty(response)) {
			try {
				PrintLog.d(logTag, response);
				JSONObject jsonObj = new JSONObject(response);
				int resultCode = jsonObj.getInt("resultCode");

				PrintLog.d(logTag, "resultCode --- " + resultCode);

				// An empty ArrayList, never null, comes back when the reply is empty, resultCode
				// is not 1, or records is 0. records is only tested for being positive; the loop
				// length comes from the datas array itself.
				if (resultCode == 1) {
					int total = jsonObj.getInt("records");
					if (total > 0) {
						JSONArray json = jsonObj.getJSONArray("datas");
						Gson gson = new GsonBuilder().create();
						for (int i = 0; i < json.length(); i++) {
							JSONObject objTag = json.getJSONObject(i);
							LovedLabelInfo lovedLabelInfo = gson.fromJson(
									objTag.toString(), LovedLabelInfo.class);
							list.add(lovedLabelInfo);
						}
						return list;
					}
				} else {
					PrintLog.d(logTag, jsonObj.getString("resultDesc"));
				}
			} catch (JSONException ex) {
				throw new RuntimeException("like error!");
			}
		}
		return list;
	}

}
