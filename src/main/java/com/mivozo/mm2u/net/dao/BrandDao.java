/*
 * Loads the whole brand list from a fixed URL and maps each entry of "datas" to a BrandInfo with
 * Gson. It returns a list, never null, which is empty when the reply is empty, resultCode is not 1
 * or records is 0. Malformed JSON ends in a RuntimeException.
 */
package com.mivozo.mm2u.net.dao;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.mivozo.Log.PrintLog;
import com.mivozo.Manager.URLManager;
import com.mivozo.mm2u.net.model.BrandInfo;
import com.mivozo.mm2u.utils.HttpManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BrandDao {

	private HttpManager httpManager;

	private final String tag = "BrandDao";

	public BrandDao() {

		super();

		httpManager = HttpManager.getManager();

	}

	public List<BrandInfo> getBrandList() {

		// No paging values are sent, so one request returns every brand the server sends back.
		String json = httpManager.sendRequest(URLManager.BrandHostBase_URL, URLManager.getMustParam());
		
		PrintLog.d("品牌馆URL---", "品牌馆URL---"+URLManager.BrandHostBase_URL);

		List<BrandInfo> list = new ArrayList<BrandInfo>();

		if (!TextUtils.isEmpty(json)) {

			try {
				
				PrintLog.d("BrandDao", json);

				JSONObject jsonObject = new JSONObject(json);

				int resultCode = jsonObject.getInt("resultCode");

				PrintLog.d("BrandDao", "resultCode --- " + resultCode);

				if (resultCode == 1) {

					int records = jsonObject.getInt("records");

					// records is checked before datas is read, so a reply with zero records need
					// not contain datas at all.
					if (records > 0) {

						JSONArray datas = jsonObject.getJSONArray("datas");

						Gson gson = new GsonBuilder().create();

						for (int i = 0; i < datas.length(); i++) {

							JSONObject obj = datas.getJSONObject(i);

							BrandInfo brand = gson.fromJson(obj.toString(), BrandInfo.class);

							PrintLog.d("BrandDao", "brand=======" + brand);

							list.add(brand);

						}

					}

				} else {

					String resultDesc = jsonObject.getString("resultDesc");

					PrintLog.e("BrandDao", "resultDesc=" + resultDesc);

				}

			} catch (JSONException e) {

				// A successful reply that lacks records or datas also ends here, because getInt
				// and getJSONArray throw JSONException for missing keys.
				throw new RuntimeException("like error!");

			}

		}

		return list;

	}

}
