/*
 * Loads the content entries of one product, identified by pid and ctype, from a content-list URL
 * built by URLManager, sending the common parameters through the shared HttpManager. The reply's
 * "datas" array is mapped to ProductContent objects with Gson.
 */
package com.mivozo.mm2u.net.dao;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.mivozo.Log.PrintLog;
import com.mivozo.Manager.URLManager;
import com.mivozo.mm2u.net.model.ProductContent;
import com.mivozo.mm2u.utils.HttpManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductContentDao {

	private final String logTag = "ProductContentDao";
	private HttpManager httpManager;

	public ProductContentDao() {
		this.httpManager = HttpManager.getManager();
	}

	/**
	 * 获得所有的ProductContent
	 */
	public ArrayList<ProductContent> loadProductInfo(String pid, String ctype) {
		ArrayList<ProductContent> list = new ArrayList<ProductContent>();
		String contListUrl = URLManager.getContListParam(pid, ctype);

		PrintLog.e(logTag, contListUrl);
		String response = this.httpManager.sendRequest(contListUrl,
				URLManager.getMustParam());

		if (!TextUtils.isEmpty(response)) {
			try {
				JSONObject jsonObj = new JSONObject(response);
				int resultCode = jsonObj.getInt("resultCode");
				PrintLog.d(logTag, "resultCode --- " + resultCode);
				// The result is a new ArrayList that stays empty when the reply is empty,
				// resultCode is not 1, or records is not positive; JSON errors become a
				// RuntimeException instead. No paging state is kept, so each call stands alone.
				if (resultCode == 1) {
					int total = jsonObj.getInt("records");

					if (total > 0) {
						JSONArray json = jsonObj.getJSONArray("datas");
						Gson gson = new GsonBuilder().create();
						for (int i = 0; i < json.length(); i++) {
							JSONObject obj = json.getJSONObject(i);
							ProductContent content = gson.fromJson(
									obj.toString(), ProductContent.class);
							PrintLog.e(logTag, content.toString());
							list.add(content);
						}
					}
				} else {
					PrintLog.e(logTag, "resultDesc=" + jsonObj.getString("resultDesc"));
				}
			} catch (JSONException ex) {
				throw new RuntimeException("data error!");
			}
		}
		return list;
	}

}
