/*
 * Fetches pages of the user's loved comics or animations and keeps the page number and category
 * between calls, so repeated calls move forward through the list. updateFlag decides whether
 * paging restarts at page 1. getLovedProList then requests one page of PAGE_SIZE items and
 * advances the page only when items came back.
 */
package com.mivozo.mm2u.net.dao;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.mivozo.Log.PrintLog;
import com.mivozo.Manager.URLManager;
import com.mivozo.mm2u.acts.LovedActivity;
import com.mivozo.mm2u.net.model.Product;
import com.mivozo.mm2u.utils.HttpManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LovedProDao {

	public static String REQUEST_PARAM_LOVED_COMIC = "1";
	public static String REQUEST_PARAM_LOVED_ANIM = "2";
	public static int PAGE_SIZE = 35;

	private final String logTag = "LovedProDao";
	private int pageIndex = 1;
	private HttpManager httpManager;
	private String requestFlag = REQUEST_PARAM_LOVED_COMIC;
	public ProductDao proDao;

	public LovedProDao() {
		this.httpManager = HttpManager.getManager();
		proDao = new ProductDao();
	}

	/**
	 * Paging resets to 1 when the category changes, or when isLoved is true for the same category.
	 * For example, two comic calls with false fetch pages 1 and 2, and a following anim call
	 * starts at page 1 again.
	 */
	public void updateFlag(String requestFlag, boolean isLoved) {
		if (!requestFlag.equals(this.requestFlag)) {
			this.requestFlag = requestFlag;
			this.pageIndex = 1;
		} else if (isLoved) {
			this.pageIndex = 1;
		}
	}

	public List<Product> getLovedComicProducts(boolean isLoved) {
		updateFlag(REQUEST_PARAM_LOVED_COMIC, isLoved);
		return getLovedProList(REQUEST_PARAM_LOVED_COMIC);
	}

	public List<Product> getLovedAnimProducts(boolean isLoved) {
		updateFlag(REQUEST_PARAM_LOVED_ANIM, isLoved);
		return getLovedProList(REQUEST_PARAM_LOVED_ANIM);
	}

	/**
	 * 获得已经喜欢的产品
	 * 
	 * @param requestFlag
	 *            1:漫画 2:动画
	 */
	public List<Product> getLovedProList(String requestFlag) {
		String urlPath = URLManager.getFavorListUrl(requestFlag,
				String.valueOf(this.pageIndex), String.valueOf(PAGE_SIZE));
		PrintLog.e(logTag, "****************url=" + urlPath);
		String response = this.httpManager.sendRequest(urlPath,
				URLManager.getMustParam());
		List<Product> list = new ArrayList<Product>();
		if (!TextUtils.isEmpty(response)) {
			try {
				JSONObject jsonObj = new JSONObject(response);
				int resultCode = jsonObj.getInt("resultCode");
				if (resultCode == 1) {
					int total = jsonObj.getInt("records");
					if (total > 0) {
						JSONArray json = jsonObj.getJSONArray("datas");
						Gson gson = new GsonBuilder().create();
						for (int i = 0; i < json.length(); i++) {
							JSONObject objPt = json.getJSONObject(i);
							Product pt = gson.fromJson(objPt.toString(),
									Product.class);
							list.add(pt);
						}
						// pageIndex grows only after a non-empty page, so a failed or empty
						// request asks for the same page next time. A records value of 0 sets
						// LovedActivity.isStop instead.
						pageIndex++;
						return list;
					}
					if (total == 0) {
						LovedActivity.isStop = true;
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
