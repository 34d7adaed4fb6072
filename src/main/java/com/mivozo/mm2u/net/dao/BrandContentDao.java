/*
 * Fetches one page of a brand's products from the server and turns the JSON reply into a
 * BrandContent holding a title, an info text and Product entries. Two page counters live on the
 * instance, one for type 1 and one shared by every other type. Each successful call that returns
 * records moves that type's counter forward, so the next call asks for the following page. A new
 * instance starts both counters at page 1.
 */
package com.mivozo.mm2u.net.dao;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.mivozo.Log.PrintLog;
import com.mivozo.Manager.URLManager;
import com.mivozo.mm2u.net.model.BrandContent;
import com.mivozo.mm2u.net.model.Product;
import com.mivozo.mm2u.utils.HttpManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BrandContentDao {

	private HttpManager httpManager;

	private String tag = "BrandContentDao";

	/**
	 * Next page to request when typeName is 1; it moves forward only after a reply with records >
	 * 0.
	 */
	private int typeOnePage = 1;

	/**
	 * Used for every typeName other than 1, not only 2; for example, typeName 3 also reads and
	 * advances this counter.
	 */
	private int typeTwoPage = 1;
	
	/**
	 * 每页展示数量
	 */
	public static final int PAGE_SIZE = 15;

	public ProductDao proDao;

	public BrandContentDao() {

		super();

		proDao = new ProductDao();

		httpManager = HttpManager.getManager();

	}

	public BrandContent getBrandContent(int typeName, int pid) {

		String type = String.valueOf(typeName);
		
		String typeid = String.valueOf(pid);
		
		String num = String.valueOf(PAGE_SIZE);
		
		String page = null;
		
		if(typeName == 1){
			
			page = String.valueOf(typeOnePage);
			
		}else{
			
			page = String.valueOf(typeTwoPage);
			
		}

		// The page size sent is always PAGE_SIZE (15), whatever the caller wants.
		String json = httpManager.sendRequest(URLManager.getBrandHostDUrl(type, typeid, page, num), URLManager.getMustParam());

		BrandContent banner = new BrandContent();

		if (!TextUtils.isEmpty(json)) {

			try {
				
				PrintLog.d(tag, json);

				JSONObject jsonObject = new JSONObject(json);

				int resultCode = jsonObject.getInt("resultCode");

				PrintLog.d(tag, "resultCode --- " + resultCode);

				if (resultCode == 1) {

					int records = jsonObject.getInt("records");

					// A successful reply with zero records returns null, while an empty reply or a
					// resultCode other than 1 returns an empty BrandContent, so callers must
					// handle both results.
					if (records > 0) {

						String title = jsonObject.getString("title");
						
						String info = jsonObject.getString("info");
						
						banner.setTitle(title);
						
						banner.setInfo(info);

						JSONArray datas = jsonObject.getJSONArray("datas");

						Gson gson = new GsonBuilder().create();

						for (int i = 0; i < datas.length(); i++) {

							JSONObject obj = datas.getJSONObject(i);

							Product product = gson.fromJson(obj.toString(), Product.class);

							PrintLog.d(tag, "pro=====" + product);

							banner.add(product);

						}
						
						// The counter moves only here, so a failed call asks for the same page
						// again next time; after two successful type 1 calls, the third asks for
						// page 3.
						if(typeName == 1){
							
							typeOnePage += 1;
							
						}else{
							
							typeTwoPage += 1;
							
						}

					} else {

						return null;

					}

				} else {

					String resultDesc = jsonObject.getString("resultDesc");

					PrintLog.e(tag, "resultDesc=" + resultDesc);

				}

			} catch (JSONException e) {

				// Any parse error, including a missing title, info or datas key, ends the call
				// with an unchecked exception.
				throw new RuntimeException("brand error!");

			}

		}

		if(banner.getPros() != null && banner.getPros().size()>0){
			
		}
		
		return banner;
		
	}

}
