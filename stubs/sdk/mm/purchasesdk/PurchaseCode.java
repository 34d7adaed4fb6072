// Stands in for the MM billing SDK's result codes and their texts (the stand-in's own table).
package mm.purchasesdk;

import java.util.HashMap;

public final class PurchaseCode {
	public static final int INIT_OK = 100;
	public static final int QUERY_OK = 101;
	public static final int ORDER_OK = 102;
	public static final int AUTH_OK = 104;
	public static final int NONE_NETWORK = 110;
	public static final int NOT_ORDERED = 210;
	public static final int ORDER_FAIL = 400;
	public static final int CANCEL = 401;

	private static final HashMap<Integer, String> REASONS = new HashMap<Integer, String>();
	static {
		REASONS.put(INIT_OK, "初始化成功");
		REASONS.put(QUERY_OK, "查询成功，已订购");
		REASONS.put(ORDER_OK, "订购成功");
		REASONS.put(AUTH_OK, "已订购，无需重复支付");
		REASONS.put(NONE_NETWORK, "网络不可用");
		REASONS.put(NOT_ORDERED, "未订购该商品");
		REASONS.put(ORDER_FAIL, "订购失败，计费服务不可用");
		REASONS.put(CANCEL, "已取消支付");
	}

	public static String getReason(int code) {
		String reason = REASONS.get(code);
		return reason != null ? reason : "未知错误";
	}

	public static String getDescription(int code) {
		return getReason(code) + "（" + code + "）";
	}
}
