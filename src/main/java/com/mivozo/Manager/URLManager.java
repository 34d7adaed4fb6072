/*
 * Builds the request addresses and shared request parameters for the app's HTTP API. Each endpoint
 * field joins a base address to a fixed path, and these fields are built once, when the class
 * loads. The get…Url helpers then add path segments, mostly picking a "comic" or "anime" branch
 * from a product type of "1" or "2". They return null when a required argument is empty or the
 * type is not one they handle. initInfo must run with a live Activity before getMustParam or
 * getRegistParam, because it fills the static device fields that both maps need.
 */
package com.mivozo.Manager;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.mivozo.Config.Configs;
import com.mivozo.Log.PrintLog;
import com.mivozo.Util.NormalUtil;
import com.mivozo.playhttp.NetInfo;

import java.util.HashMap;
import java.util.Map;

public class URLManager {

	public static String TAG = "URLManager";

	/** 测试地址 */
	public static String TEST_URL = "http://203.0.113.1:8888";

	/** 正式地址 */
	public static String FORMAL_URL = "http://api.example";

	/**
	 * Reads the base from the system property "mm2u.server" and falls back to FORMAL_URL when it
	 * is unset. Every endpoint field below calls this in its initializer, so the property must be
	 * set before the class first loads. Later changes to the property or to FORMAL_URL do not
	 * reach those fields.
	 */
	public static String getIPURL(){
		return System.getProperty("mm2u.server", FORMAL_URL);
	}
	/**
	 * getMustParam sends this as "userId". It starts as an empty string, not null, so the
	 * shared-preferences fallback there runs only after something sets it to null.
	 */
	public static String userId = "";

	/**
	 * initInfo fills this from the package's versionName, or with "1000" when that lookup throws.
	 * Both parameter maps return null while it is empty.
	 */
	public static String clientVersion = "";

	public static String clientOs = "android";

	/**
	 * initInfo fills this with the pixel width followed directly by the height, with no separator:
	 * 720 by 1280 gives "7201280".
	 */
	public static String clientResolution = "";

	public static String apiVersion = "1.0.0";

	/**
	 * 注册地址
	 */
	public static String Regist_URL = getIPURL() + "/reg";
	public static String imei = ""; // 手机唯一识别码
	/**
	 * initInfo sets this, and so does every non-null call to check, which overwrites it.
	 */
	public static String imsi = ""; // 识别码

	/**
	 * 动漫产品列表数据
	 */
	public static String ProList_URL = getIPURL() + "/list/";
	/**
	 * 热门搜索接口
	 */
	public static String SKeyWord_URL = getIPURL() + "/htags/";
	/**
	 * 根据热门搜索关键字或列表标签搜索接口
	 */
	public static String SearchResult_URL = getIPURL() + "/search/";
	/**
	 * 根据动漫或动画标签属性接口
	 */
	public static String Tags_URL = getIPURL() + "/tags/";
	/**
	 * 根据动漫或动画ID获取节目详情
	 */
	public static String ProDetail_URL = getIPURL() + "/product/";
	/**
	 * 根据要求获取选集列表接口
	 */
	public static String ContList_URL = getIPURL() + "/contentlist/";
	/**
	 * 换源接口
	 */
	public static String ChangePlay_URL = getIPURL() + "/content/";
	/**
	 * 品牌专区接口
	 */
	public static String BrandHostBase_URL = getIPURL()+"/brand";
	/**
	 * 添加收藏接口
	 */
	public static String AddFavor_URL = getIPURL()+"/favor/";
	/**
	 * 删除收藏接口
	 */
	public static String DeleFavor_URL = getIPURL()+"/rfavor/";
	/**
	 * 收藏列表接口
	 */
	public static String FavorList_URL = getIPURL()+"/favorlist/";
	/**
	 * rss标签订阅接口
	 */
	public static String ArssTag_URL = getIPURL()+"/arss/";
	/**
	 * 删除rss标签订阅接口
	 */
	public static String DrssTag_URL = getIPURL()+"/rrss/";
	/**
	 * 清空订阅接口
	 */
	public static String DrssAllTag_URL = getIPURL()+"/rss/delall";
	/**
	 * rss订阅接口
	 */
	public static String RssAllTag_URL = getIPURL()+"/rss";
	/**
	 * 根据动漫或动画ID获取节目分享详情
	 */
	public static String ShareInfo_URL = getIPURL()+"/share/";
	/**
	 * 新爱情游戏
	 */
	public static String GuessLove_URL = getIPURL()+"/guess/newgame";
	/**
	 * 新爱情游戏标签接口
	 */
	public static String GuessLove_TURL = getIPURL()+"/guess/guessLoveInterest";
	/**
	 * 新爱情游戏结果接口
	 */
	public static String LoveRecommend_URL = getIPURL()+"/guess/guessLovePros";
	/**
	 * 猜你喜欢接口
	 */
	public static String Recommend_URL = getIPURL()+"/recommend/";
	/**
	 * 错误打印到服务器
	 */
	public  static String ExceptionUrl = getIPURL()+"/log/error";

	/**
	 * 登录地址
	 */
	public static String LoginURL = getIPURL()+"/square/sendMMS/";

	/**
	 * 登录接口的二次请求，查看是否已经登录
	 */
	public static String  LoginCheckURL = getIPURL()+"/square/checkSendMMS/";

	/**
	 * 查询是否已订购
	 */
	public static String BillingURL = getIPURL()+"/billing/IsOrdered";
	/**
	 * 订购内容
	 */
	public static String OrderedURl = getIPURL()+"/billing/orderContent";
	/**
	 * 确认订购
	 */
	public static String OrderedbyMMURL = getIPURL()+"/billing/orderConfirm";
	/**
	 * 订购记录查询接口
	 */
	public static String OrderedHistoryURL = getIPURL()+"/billing/orderRecord/";
	/**
	 * 取消包月
	 */
	public static String CancleOrderURL = getIPURL()+"/billing/cancelMonthly";
	/**
	 * 包月信息
	 */
	public static String GetOrderURL =getIPURL()+"/billing/monthlyInfo";


	/**
	 * Fills the static device fields from the Activity. A null context returns early and leaves
	 * every field unchanged. The telephony and version lookups each have their own fallback, so a
	 * failure in one still lets the later fields be set.
	 */
	public static void initInfo(Activity context){
		PrintLog.e(TAG, "执行到方法：initInfo()------");
		if (context == null) {
			PrintLog.d(TAG, "" + context);
			return;
		}
		// 读取唯一识别码
		try{
			// Both reads share one catch, so one exception sets imsi and imei to the placeholder
			// together. A null subscriber ID returned without an exception is kept as null, and
			// getRegistParam then returns null.
			TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			imsi = telephonyManager.getSubscriberId();
			imei = telephonyManager.getDeviceId();
		}catch(Exception e){
			imsi = "0000";
			imei = "0000";
		}
		// 读取手机的分辨率
		DisplayMetrics displaymetrics = new DisplayMetrics();
		context.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		// Plain string concatenation of two ints, which is why no separator appears between width
		// and height.
		clientResolution = "" + displaymetrics.widthPixels + displaymetrics.heightPixels;

		// 读取版本号
		PackageManager manager = context.getPackageManager();
		String packageName = context.getPackageName();
		try {
			// The "" + prefix turns a null versionName into the text "null" rather than an empty
			// string, so the version check in the maps still passes.
			clientVersion = "" + manager.getPackageInfo(packageName, 0).versionName;
		}catch (Exception e)
		{
			clientVersion = "1000";
		}

	}
	/**
	 * 根据IMSI判断运营商
	 * @param context
	 * @return
	 */
	public static int check(Activity context){
		// A null context returns 0 without touching the shared imsi field.
		if (context == null) {
			PrintLog.d(TAG, "" + context);
			return 0;
		}
		try{
			TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			imsi = telephonyManager.getSubscriberId();

		}catch(Exception e){
			imsi = "0000";
		}

		// Matching is by prefix only, so any subscriber ID starting with one of these five-digit
		// strings counts. "46000…" or "46002…" gives 1, "46001…" gives 2 and "46003…" gives 3. A
		// null ID, the "0000" placeholder or any other prefix falls through to 0.
		if(imsi != null){
			if (imsi.startsWith("46000") || imsi.startsWith("46002")) {
				return 1;
			} else if (imsi.startsWith("46001")) {
				return 2;
			} else if (imsi.startsWith("46003")) {
				return 3;
			}
		}
		return 0;
	}


	/**
	 * 设置用户ID
	 * @param id
	 */
	public static void setUserIdString(String id){
		// This writes NetInfo.userId, not this class's userId field, so getMustParam does not see
		// the value set here.
		NetInfo.userId = id;
	}

	/**
	 * 获取公共参数Map对象
	 * @return
	 */
	public static Map<String, String> getMustParam() {
		// Returns null until initInfo has set both values, so callers must handle a null map.
		if (TextUtils.isEmpty(clientVersion) || TextUtils.isEmpty(clientResolution)) {
			return null;
		}
		Map<String, String> map = new HashMap<String, String>();

		// Only a null userId triggers the read from shared preferences through
		// NormalUtil.activity. The result is stored in the static field and reused on later calls,
		// and an empty string never triggers a reload.
		if(userId == null){
			userId = NormalUtil.ReadSharedPreferencesString(NormalUtil.activity, Configs.APPSHARE_NAME, Configs.USERINFO, null);
		}

		map.put("userId", userId);
		map.put("apiVersion", apiVersion);
		map.put("clientVersion", clientVersion);
		map.put("clientOs", clientOs);
		map.put("clientResolution", clientResolution);
		return map;
	}

	/**
	 * 获取注册状态下请求参数的Map对象
	 * @return
	 */
	public static Map<String, String> getRegistParam() {
		// imsi is required as well, but imei is put into the map even when it is null or empty.
		if (TextUtils.isEmpty(clientVersion) || TextUtils.isEmpty(clientResolution) || TextUtils.isEmpty(imsi)) {
			return null;
		}
		Map<String, String> map = new HashMap<String, String>();
		map.put("apiVersion", apiVersion);
		map.put("clientVersion", clientVersion);
		map.put("clientOs", clientOs);
		map.put("clientResolution", clientResolution);
		map.put("imsi", imsi);
		map.put("imei", imei);
		return map;
	}

	/**
	 * 获取列表数据
	 * @param productType
	 * @param pageNumber
	 * @param orderType
	 * @return
	 */
	public static String getProListUrl(String productType, String pageNumber, String orderType) {

		// productType is optional. With type "2", page "3" and order "1" the result is ProList_URL
		// + "2/3/1". With an empty type it is ProList_URL + "3/1".
		if (TextUtils.isEmpty(pageNumber) || TextUtils.isEmpty(orderType)) {
			return null;
		}
		String url = null;
		/* 添加参数 */
		if(TextUtils.isEmpty(productType)){
			url = ProList_URL + pageNumber + "/" + orderType;
			return url;
		}
		url = ProList_URL + productType + "/" + pageNumber + "/" + orderType;
		return url;
	}
	/**
	 * 获取热门搜索数据
	 * @return
	 */
	public static String getSKeyWordParam(String productType, String typeId) {

		// Both parts are required. Type "1" and id "5" give SKeyWord_URL + "1/5".
		if (TextUtils.isEmpty(productType) || TextUtils.isEmpty(typeId)) {
			return null;
		}
		String url = null;
		/* 添加参数 */
		url = SKeyWord_URL + productType + "/" + typeId;
		return url;
	}
	/**
	 * 获取刷选总数据
	 * @return
	 */
	public static String getSearchResultUrl(String classification, String label, String productType, String orderType, String pageNumber) {

		String url = null;
		// productType must be non-empty, yet it never appears in the built path.
		if (TextUtils.isEmpty(productType) || TextUtils.isEmpty(orderType)) {
			return null;
		}
		// pageNumber may be empty only when classification and label are both empty too. In that
		// case url stays null and null is still returned at the end.
		if (TextUtils.isEmpty(pageNumber)&&!(TextUtils.isEmpty(classification)&&TextUtils.isEmpty(label))) {
			return null;
		}
		/* 标签筛选 */
		if (!TextUtils.isEmpty(label)) {
			url = SearchResult_URL + "tags/" + label + "/" + orderType + "/" + pageNumber;
		}

		/* 分类筛选 */
		if (!TextUtils.isEmpty(classification)) {
			// When both filters are given, classification wins because its assignment runs last.
			// Label "x", classification "y", order "1" and page "2" give SearchResult_URL +
			// "y/1/2".
			url = SearchResult_URL + classification + "/" + orderType + "/" + pageNumber;
		}

		return url;

	}
	/**
	 * 获取标签分类
	 * @return
	 */
	public static String getTagUrl(String productType) {
		String url = null;
		if (TextUtils.isEmpty(productType)) {
			return null;
		}
		// The type code picks the path word: "1" gives comic and "2" gives anime. Any other code
		// leaves url null. The same mapping and null result repeat in the detail, episode-list,
		// favorite, subscription, share and recommend helpers below.
		if (productType.equals("1")) {
			url = Tags_URL + "comic";

		} else if (productType.equals("2")) {
			url = Tags_URL + "anime";

		}
		return url;

	}
	/**
	 * 获取产品信息详情
	 * @param productID
	 * @param productType
	 * @return
	 */
	public static String getProDetailUrl(String productID, String productType) {
		String url = null;
		if (TextUtils.isEmpty(productID) || TextUtils.isEmpty(productType)) {
			return null;
		}
		// Product "9" with type "2" gives ProDetail_URL + "anime/9".
		if (productType.equals("1")) {
			url = ProDetail_URL + "comic/" + productID;

		} else if (productType.equals("2")) {
			url = ProDetail_URL + "anime/" + productID;

		}
		return url;

	}

	/**
	 * 获取选集信息
	 * @param productID
	 * @param productType
	 * @return
	 */
	public static String getContListParam(String productID, String productType) {
		if (TextUtils.isEmpty(productID) || TextUtils.isEmpty(productType)) {
			return null;
		}
		String url = null;
		if (productType.equals("1")) {
			url = ContList_URL + "comic/" + productID;
		} else if (productType.equals("2")) {
			url = ContList_URL + "anime/" + productID;
		}
		return url;
	}

	/**
	 * 获取切换地址
	 * @return
	 */
	public static String getPlayUrl(String productID, String productType, String resolution, String sourece, String voice, String episode, String episodeserial, String price) {
		String url = null;
		if (TextUtils.isEmpty(productID) || TextUtils.isEmpty(productType) || TextUtils.isEmpty(resolution)
				|| TextUtils.isEmpty(sourece) || TextUtils.isEmpty(episode) || TextUtils.isEmpty(episodeserial)) {
			return null;
		}
		// An empty price picks the plain "comic"/"anime" paths, and any price picks the
		// "comicCost"/"animeCost" paths with the price as the last segment. Unlike the other
		// helpers, every type other than "1" goes to the anime branch here instead of giving null.
		if (TextUtils.isEmpty(price)) {
			if (productType.equals("1")) {
				url = ChangePlay_URL + "comic/" + productID + "/" + resolution + "/" + sourece + "/" + episode + "/"
						+ episodeserial;
			} else {
				url = ChangePlay_URL + "anime/" + productID + "/" + resolution + "/" + sourece + "/" + episode + "/"
						+ episodeserial;
				// Voice is optional and only the anime branches use it; the comic branches ignore
				// it.
				if(!TextUtils.isEmpty(voice)){
					url = url + "/" + voice;
				}
			}
		} else {
			if (productType.equals("1")) {
				url = ChangePlay_URL + "comicCost/" + productID + "/" + resolution + "/" + sourece + "/" + episode
						+ "/" + episodeserial + "/" + price;
			} else {
				url = ChangePlay_URL + "animeCost/" + productID + "/" + resolution + "/" + sourece + "/" + episode + "/"
						+ episodeserial;
				if(!TextUtils.isEmpty(voice)){
					url = url + "/" + voice;
				}
				// Price goes after voice. Anime id "7", resolution "h", source "s", episode "1",
				// serial "2", voice "v" and price "5" give ChangePlay_URL +
				// "animeCost/7/h/s/1/2/v/5".
				url = url + "/" + price;
			}
		}
		return url;
	}

	/**
	 * 获取品牌专区地址
	 * @param rType
	 * @param rUrl
	 * @param pageNumber
	 * @param brandid
	 * @return
	 */
	public static String getBrandHostDUrl(String rType, String rUrl, String pageNumber, String brandid) {

		if (TextUtils.isEmpty(rType) || TextUtils.isEmpty(rUrl) || TextUtils.isEmpty(pageNumber)
				|| TextUtils.isEmpty(brandid)) {
			return null;
		}
		String url = null;
		// All four arguments are required, and an rType other than "1" or "2" returns null. Type
		// "1", rUrl "r", page "2" and brand "b" give BrandHostBase_URL + "/comic/r/2/b".
		if (rType.equals("1")) {
			url = BrandHostBase_URL + "/comic/" + rUrl + "/" + pageNumber + "/" + brandid;
			return url;
		} else if (rType.equals("2")) {
			url = BrandHostBase_URL + "/anime/" + rUrl + "/" + pageNumber + "/" + brandid;
			return url;
		}
		return url;
	}

	/**
	 * 获取添加收藏的地址
	 * @param productId
	 * @param productType
	 * @return
	 */
	public static String getAddFavorUrl(String productId, String productType) {
		String url = null;
		if (TextUtils.isEmpty(productId) || TextUtils.isEmpty(productType)) {
			return null;
		}
		if (productType.equals("1")) {
			url = AddFavor_URL + "comic/" + productId;

		} else if (productType.equals("2")) {
			url = AddFavor_URL + "anime/" + productId;

		}
		return url;

	}
	/**
	 * 获取删除收藏的地址
	 * @param productId
	 * @param productType
	 * @return
	 */
	public static String getDeleFavorUrl(String productId, String productType) {
		String url = null;
		if (TextUtils.isEmpty(productType) || TextUtils.isEmpty(productId)) {
			return null;
		}
		if (productType.equals("1")) {
			url = DeleFavor_URL + "comic/" + productId;

		} else if (productType.equals("2")) {
			url = DeleFavor_URL + "anime/" + productId;

		}
		return url;

	}

	/**
	 * 获取我的收藏数据
	 * @param productType
	 * @param userId
	 * @param pageIndex
	 * @return
	 */
	public static String getFavorListUrl(String productType, String userId, String pageIndex) {
		String url = null;
		if (TextUtils.isEmpty(productType) || TextUtils.isEmpty(userId) || TextUtils.isEmpty(pageIndex)) {
			return null;
		}
		// The userId parameter shadows the static field, so the caller's value is the one placed
		// in the path.
		if (productType.equals("1")) {
			url = FavorList_URL + "comic/" + userId + "/" + pageIndex;

		} else if (productType.equals("2")) {
			url = FavorList_URL + "anime/" + userId + "/" + pageIndex;

		}
		return url;

	}
	/**
	 * 获取订阅
	 * @param productType
	 * @param tagId
	 * @return
	 */
	public static String getArssTagUrl(String productType, String tagId) {
		String url = null;
		if (TextUtils.isEmpty(productType) || TextUtils.isEmpty(tagId)) {
			return null;
		}
		if (productType.equals("1")) {
			url = ArssTag_URL + "comic/" + tagId;

		} else if (productType.equals("2")) {
			url = ArssTag_URL + "anime/" + tagId;

		}
		return url;

	}
	/**
	 * 获取订阅标签删除链接
	 * @param productType
	 * @param tagId
	 * @return
	 */
	public static String getRrssTagUrl(String productType, String tagId) {
		String url = null;
		if (TextUtils.isEmpty(productType) || TextUtils.isEmpty(tagId)) {
			return null;
		}
		if (productType.equals("1")) {
			url = DrssTag_URL + "comic/" + tagId;

		} else if (productType.equals("2")) {
			url = DrssTag_URL + "anime/" + tagId;

		}
		return url;

	}
	/**
	 * 获取产品分享详情
	 * @param productType
	 * @param productId
	 * @return
	 */
	public static String getShareInfoUrl(String productType, String productId) {
		String url = null;
		if (TextUtils.isEmpty(productType) || TextUtils.isEmpty(productId)) {
			return null;
		}
		if (productType.equals("1")) {
			url = ShareInfo_URL + "comic/" + productId;

		} else if (productType.equals("2")) {
			url = ShareInfo_URL + "anime/" + productId;

		}
		return url;

	}
	/**
	 * 获取猜你喜欢url
	 * @param productType
	 * @param productId
	 * @return
	 */
	public static String getRecommendUrl(String productType, String productId, String pageIndex) {
		String url = null;
		if (TextUtils.isEmpty(productType) || TextUtils.isEmpty(productId) || TextUtils.isEmpty(pageIndex)) {
			return null;
		}
		// Type "1", product "4" and page "2" give Recommend_URL + "comic/4/2".
		if (productType.equals("1")) {
			url = Recommend_URL + "comic/" + productId + "/" + pageIndex;

		} else if (productType.equals("2")) {
			url = Recommend_URL + "anime/" + productId + "/" + pageIndex;

		}
		return url;

	}

	public static String OrederHistoryURl( String tag,String userId, String to,String index ){
		if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(tag)) {
			return null;
		}

		// The path order is userId/tag/index/to, which differs from the parameter order. Tag "a",
		// user "u", to "t" and index "2" give OrderedHistoryURL + "u/a/2/t". Only userId and tag
		// are checked, and a null index or to is added as the text "null".
		return OrderedHistoryURL + userId + "/" + tag +"/"+index+ "/"+to;
	}
}
