/*
 * Fetches the products for the guess-love result page, then hands a non-empty list to
 * ProductDao.loadProductsInfo to add like information. Parsing turns each "datas" entry into a
 * Product. The list is empty, not null, on an empty reply, a non-1 resultCode or zero records, and
 * the second step is then skipped.
 */
package com.mivozo.mm2u.net.dao;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.mivozo.Log.PrintLog;
import com.mivozo.Manager.URLManager;
import com.mivozo.mm2u.net.model.Product;
import com.mivozo.mm2u.utils.HttpManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: GuessLovedResultDao
 * @Description: 猜你喜欢结果页对应的商品列表
 */
public class GuessLovedResultDao {

	private HttpManager httpManager;

	/**
	 * Created once per instance and reused by every getLovedProList call.
	 */
	private ProductDao productDao;

	public GuessLovedResultDao() {

		super();

		httpManager = HttpManager.getManager();

		productDao = new ProductDao();

	}

	/**
	 * 
	 * @Title: getLovedProList
	 * @Description: 获取猜你喜欢结果的商品列表
	 * @return List<Product> 返回类型
	 */
	public List<Product> getLovedProList() {

		String url = URLManager.LoveRecommend_URL;
		
		PrintLog.e("GuessLovedResultDao", "****************url=" + url);

		String json = httpManager.sendRequest(url, URLManager.getMustParam());

		List<Product> list = new ArrayList<Product>();

		if (!TextUtils.isEmpty(json)) {

			try {

				JSONObject jsonObject = new JSONObject(json);

				int resultCode = jsonObject.getInt("resultCode");

				PrintLog.d("GuessLovedResultDao", "resultCode --- " + resultCode);

				// Any other code only logs resultDesc and leaves the list empty, so the caller
				// cannot tell it apart from a reply with no records.
				if (resultCode == 1) {

					int records = jsonObject.getInt("records");

					if (records > 0) {

						JSONArray datas = jsonObject.getJSONArray("datas");

						Gson gson = new GsonBuilder().create();

						for (int i = 0; i < datas.length(); i++) {

							JSONObject obj = datas.getJSONObject(i);

							Product product = gson.fromJson(obj.toString(), Product.class);

							list.add(product);
							
							PrintLog.e("GuesslovedResultDao", "======="+product);

						}

					}

				} else {

					String resultDesc = jsonObject.getString("resultDesc");

					PrintLog.e("GuesslovedResultDao", "resultDesc=" + resultDesc);

				}

			} catch (JSONException e) {

				throw new RuntimeException("data error!");

			}

		}

		// The same list instance that is returned is passed on, so any changes loadProductsInfo
		// makes to these products are visible to the caller; an empty list skips this second
		// request.
		if (list.size() > 0) {

			// 获取点赞信息
			productDao.loadProductsInfo(list);

		}

		return list;

	}

}
