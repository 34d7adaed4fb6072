/*
 * Registers the device by sending its imsi to the registration URL and reads back a user id plus
 * optional update details. The filled UpdateSoft is returned and, on success, also stored with
 * SoftUpdateCache.
 */
package com.mivozo.mm2u.net.dao;

import android.text.TextUtils;

import com.mivozo.Log.PrintLog;
import com.mivozo.Manager.URLManager;
import com.mivozo.mm2u.net.model.CacheUpdate.SoftUpdateCache;
import com.mivozo.mm2u.net.model.UpdateSoft;
import com.mivozo.mm2u.utils.HttpManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RegDao {

	private HttpManager httpManager;

	public RegDao() {
		this.httpManager = HttpManager.getManager();
	}

	/**
	 * 发送用户imsi来获得userId
	 * 
	 * @param imsi
	 */

	public UpdateSoft getUserId(String imsi) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("imsi", imsi);
		PrintLog.e("RegDao", "------" + URLManager.Regist_URL);
		String response = this.httpManager.sendRequest(URLManager.Regist_URL,
				params, null);

		PrintLog.e("RegDao", "------" + response);
		// The returned object is never null. With an empty reply or a result code other than 1, it
		// is a fresh UpdateSoft with nothing set, and the cache is left untouched.
		UpdateSoft soft = new UpdateSoft();
		if (!TextUtils.isEmpty(response)) {
			try {
				PrintLog.e("RegDao", "------" + response);
				JSONObject jsonObj = new JSONObject(response);
				int resultCode = jsonObj.getInt("resultCode");
				if (resultCode == 1) {
					soft.setUserId(String.valueOf(jsonObj.getInt("userId")));
					// Each optional field is read only when its key name occurs somewhere in the
					// raw reply string. A reply without updateUrl, for example, leaves that field
					// of soft unset rather than throwing.
					if (response.contains("updateUrl")) {
						soft.setUrl(jsonObj.getString("updateUrl"));
					}
					if (response.contains("updateMsg")) {
						soft.setContent(jsonObj.getString("updateMsg"));
					}
					if (response.contains("lastVersion")) {
						soft.setVersion(jsonObj.getString("lastVersion"));
					}
					
					if (response.contains("mustUpdate")) {
						soft.setIs_must_update(jsonObj.getInt("mustUpdate"));
					}
					SoftUpdateCache.setmUpdate(soft);
				} else {
					PrintLog.e("RegDao", "resultDesc=" + jsonObj.getString("resultDesc"));
				}
			} catch (JSONException ex) {
				throw new RuntimeException("reg error!");
			}
		}
		return soft;
		
	}
}
