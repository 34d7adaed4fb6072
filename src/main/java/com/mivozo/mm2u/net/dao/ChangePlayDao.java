/*
 * Requests playback details for switching videos. It builds a play URL from the eight string
 * arguments and reads the reply's "bean" object into a ProContent. Unlike the list loaders, it
 * throws on an empty reply instead of returning a default.
 */
package com.mivozo.mm2u.net.dao;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.mivozo.Log.PrintLog;
import com.mivozo.Manager.URLManager;
import com.mivozo.mm2u.net.model.ProContent;
import com.mivozo.mm2u.utils.HttpManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: ChangePlayDao
 * @Description: 切换视频 Dao
 */
public class ChangePlayDao {

	private HttpManager httpManager;

	private final String tag = "ChangePlayDao";

	public ChangePlayDao() {

		super();

		httpManager = HttpManager.getManager();

	}

	/**
	 * 
	 * @Title: getChangePlay
	 * @Description: 切换播放信息
	 * @param pid
	 * @param ctype
	 * @param v_id
	 * @param v_num
	 * @param t_type
	 * @param t_id
	 * @param i_id
	 * @param resolution
	 * @return ProContent 返回类型
	 */
	public ProContent getChangePlay(String pid, String ctype, String v_id, String v_num, String t_type, String t_id,
			String i_id , String resolution) {

		// The arguments are passed straight through in the same order, with no checks; a null
		// stays null in the URL builder.
		String url = URLManager.getPlayUrl(pid, ctype, v_id, v_num, t_type, t_id, i_id ,resolution );

		PrintLog.e(tag, url);

		String json = httpManager.sendRequest(url, URLManager.getMustParam());

		PrintLog.e(tag, json);

		ProContent proContent = null;

		// A null or empty reply throws at once, so a null return from this method never means that
		// no reply came.
		if (TextUtils.isEmpty(json)) {

			throw new RuntimeException("server error!");

		}

		try {

			JSONObject obj = new JSONObject(json);

			int resultCode = obj.getInt("resultCode");

			PrintLog.d(tag, "resultCode --- " + resultCode);

			// For any code other than 1, proContent stays null and resultDesc is only logged, so
			// null tells the caller the server refused.
			if (resultCode == 1) {
				
				JSONObject obj2 = obj.getJSONObject("bean");
				
				Gson gson = new GsonBuilder().create();
				
				proContent = gson.fromJson(obj2.toString(), ProContent.class);

				PrintLog.e("ProductContentDao", proContent.toString());

			} else {

				String resultDesc = obj.getString("resultDesc");

				PrintLog.e(tag, "resultDesc=" + resultDesc);

			}

		} catch (JSONException e) {

			// A missing bean or resultCode on the reply also lands here, because getJSONObject and
			// getInt throw JSONException.
			throw new RuntimeException("data error!");

		}

		return proContent;

	}

}
