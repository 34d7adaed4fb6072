/*
 * Fetches search suggestions as one mixed list: label tags first, then authors. The URL comes from
 * URLManager.getSKeyWordParam with both arguments fixed at 4, and the common parameters are sent
 * through the shared HttpManager.
 */
package com.mivozo.mm2u.net.dao;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.mivozo.Log.PrintLog;
import com.mivozo.Manager.URLManager;
import com.mivozo.mm2u.net.model.Author;
import com.mivozo.mm2u.net.model.LabelInfo;
import com.mivozo.mm2u.utils.HttpManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchDao {

	private final String logTag = "SearchDao";
	private HttpManager httpManager;

	public SearchDao() {
		this.httpManager = HttpManager.getManager();
	}

	/**
	 * 搜索作者标签
	 */
	public List<Object> getTagsAndAuthors() {
		Map<String, String> params = URLManager.getMustParam();
		String sKeyWord = URLManager.getSKeyWordParam(
				String.valueOf(4),
				String.valueOf(4));
		String response = this.httpManager.sendRequest(sKeyWord, params, null);

		// Callers must tell entries apart by type: every LabelInfo from the "tags" array comes
		// before every Author from the "authorWords" array. Both arrays must be present when
		// resultCode is 1, or the JSONException becomes a RuntimeException. Other codes only log
		// resultDesc and return an empty list.
		List<Object> list = new ArrayList<Object>();
		if (!TextUtils.isEmpty(response)) {
			try {
				JSONObject jsonObj = new JSONObject(response);
				int resultCode = jsonObj.getInt("resultCode");
				if (resultCode == 1) {
					Gson gson = new GsonBuilder().create();
					JSONArray tagsJson = jsonObj.getJSONArray("tags");
					int tagsSize = tagsJson.length();
					for (int i = 0; i < tagsSize; i++) {
						JSONObject objTag = tagsJson.getJSONObject(i);
						LabelInfo filterLabel = gson.fromJson(objTag.toString(),
								LabelInfo.class);
						list.add(filterLabel);
					}

					JSONArray authorsJson = jsonObj.getJSONArray("authorWords");
					int authorsSize = authorsJson.length();
					for (int i = 0; i < authorsSize; i++) {
						JSONObject objAuthor = authorsJson.getJSONObject(i);
						Author author = gson.fromJson(objAuthor.toString(),
								Author.class);
						list.add(author);
					}
				} else {
					PrintLog.e(logTag, "resultDesc=" + jsonObj.getString("resultDesc"));
				}
			} catch (JSONException ex) {
				throw new RuntimeException("search error!");
			}
		}

		return list;
	}

}
