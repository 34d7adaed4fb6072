/*
 * Fetches share details for a work identified by pid and ctype and maps the reply's "bean" object
 * to a ShareInfo. It starts with an empty ShareInfo, so callers get a non-null object when the
 * reply is empty or resultCode is not 1. Only a successful reply replaces it, and malformed JSON
 * throws RuntimeException.
 */
package com.mivozo.mm2u.net.dao;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.mivozo.Log.PrintLog;
import com.mivozo.Manager.URLManager;
import com.mivozo.mm2u.net.model.ShareInfo;
import com.mivozo.mm2u.utils.HttpManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: GetShareOpusInfoDao
 * @Description: 获取分享的信息
 */
public class GetShareOpusInfoDao {

	private HttpManager httpManager;

	private final String tag = "ProductContentDao";

	public GetShareOpusInfoDao() {

		super();

		httpManager = HttpManager.getManager();

	}

	public ShareInfo loadShareInfo(String pid, String ctype) {

		ShareInfo proInfo = new ShareInfo();

		// The URL builder takes ctype first and pid second, the reverse of this method's own
		// parameter order.
		String url = URLManager.getShareInfoUrl(ctype, pid);
		
		PrintLog.e("GetShareOpusInfoDao", url);

		String json = httpManager.sendRequest(url, URLManager.getMustParam());

		if (!TextUtils.isEmpty(json)) {

			try {

				JSONObject obj = new JSONObject(json);

				int resultCode = obj.getInt("resultCode");

				PrintLog.d(tag, "resultCode --- " + resultCode);

				if (resultCode == 1) {
					
					JSONObject obj2 = obj.getJSONObject("bean");
					
					Gson gson = new GsonBuilder().create();
					
					// Gson's result replaces the default instance, so fields absent from bean take
					// Gson's defaults, not those of the instance made above.
					proInfo = gson.fromJson(obj2.toString(), ShareInfo.class);

					PrintLog.e(tag, proInfo.toString());

				} else {

					String resultDesc = obj.getString("resultDesc");

					PrintLog.e(tag, "resultDesc=" + resultDesc);

				}

			} catch (JSONException e) {

				throw new RuntimeException("data error!");

			}

		}

		return proInfo;

	}

}
