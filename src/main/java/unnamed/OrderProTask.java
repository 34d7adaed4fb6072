/*
 * Sends a single-product order with the product ID, cycle, phone number and order ID given at
 * construction, plus the billing keeper's pass and code. Status 1 plays the product unless
 * playFlag is 1, then finishes the activity. Any other status shows a failure toast and re-enables
 * the next button through the handler.
 */
package unnamed;

import com.mivozo.Util.NormalUtil;
import com.mivozo.mm2u.acts.Billing;
import com.mivozo.mm2u.acts.Login;

import java.net.SocketTimeoutException;

public final class OrderProTask implements Runnable {
	final Billing billing;
	private final String productId;
	private final String cycle;
	private final String phoneNum;
	private final String orderId;
	
	public OrderProTask(Billing activity, String productId, String cycle, String phoneNum, String orderId) {
		this.billing = activity;
		this.productId = productId;
		this.cycle = cycle;
		this.phoneNum = phoneNum;
		this.orderId = orderId;
	}

	@Override
	public final void run() {
		int bill_status;
		try {
			bill_status = Billing.getBillDao(billing).getOrderPro(Login.BillingKeeper.getBillingPass(billing), productId, cycle, phoneNum,orderId,Login.BillingKeeper.getBillingCode(billing)); 
		} catch (Exception e) {
			if(e instanceof SocketTimeoutException){
				billing.showToast("time out !");
			}else{
				billing.showToast(e.getMessage());
			}
			// After an exception the next button is made clickable again so the order can be
			// retried.
			Billing.getNextButton(billing).setClickable(true);
			return;
		}
		// Only status 1 counts as success; 0 and all other values go to the failure branch.
		if (bill_status == 1) 
		{
			Billing.getHandler(billing).post(new Runnable() {
				@Override
				public final void run() {
					// The last-read page is looked up even when playFlag is 1 and playback is
					// skipped.
					int isrecord = Billing.getDBManager(billing).getContLastReadPage(Billing.getProduct(billing).getCtype(),Billing.getProduct(billing).getContentId());// 获取该内容的最后阅读页
					if (billing.playFlag != 1) {
						NormalUtil.play(billing, Billing.getProduct(billing).getCtype(),Billing.getProduct(billing), isrecord);
					}
					billing.playFlag = 0;
					billing.finish();
				}
			});
		} 
		else 
		{
			billing.showToast("计费失败，请稍候重试！");
			Billing.getHandler(billing).post(new Runnable() {
				@Override
				public final void run() {
					Billing.getNextButton(billing).setClickable(true);
				}
			});
		}
	}
}
