/*
 * Places a monthly package order for the month info stored on the Billing activity. On success it
 * plays the product and finishes the activity; on failure it shows a toast and re-enables the
 * month OK button. A network error returns early after a toast.
 */
package unnamed;

import com.mivozo.Util.NormalUtil;
import com.mivozo.mm2u.acts.Billing;
import com.mivozo.mm2u.acts.Login;

import java.net.SocketTimeoutException;

public final class OrderMouthTask implements Runnable {
	final Billing billing;
	
	public OrderMouthTask(Billing activity) {
		this.billing = activity;
	}

	@Override
	public final void run() {
		int bill_status;
		try {
			// Uses the month info stored on the activity, as BillingMonthTask sets it.
			bill_status = Billing.getBillDao(billing).getOrderMouth(Login.BillingKeeper.getBillingPass(billing), Billing.getMonthInfo(billing).getId()+"", Login.BillingKeeper.getBillingCode(billing)); 
		} catch (Exception e) {
			if(e instanceof SocketTimeoutException){
				billing.showToast("time out !");
			}else{
				billing.showToast(e.getMessage());
			}
			// Re-enabled so the order can be tried again.
			Billing.getMonthOkButton(billing).setClickable(true);
			return;
		}
		// Only status 1 counts as success; any other value is handled as a failed order.
		if(bill_status==1){
			Billing.getHandler(billing).post(new Runnable() {
				@Override
				public final void run() {
					int isrecord = Billing.getDBManager(billing).getContLastReadPage(Billing.getProduct(billing).getCtype(),Billing.getProduct(billing).getContentId());// 获取该内容的最后阅读页
					if (billing.playFlag != 1) 
					{
						NormalUtil.play(billing, Billing.getProduct(billing).getCtype(),Billing.getProduct(billing), isrecord);
					}
					// playFlag is reset to 0 before the activity finishes, whether or not playback
					// ran.
					billing.playFlag = 0;
					billing.finish();
				}
			});
		}else{
			billing.showToast("包月套餐订购失败，请稍候重试！");
			Billing.getHandler(billing).post(new Runnable() {
				@Override
				public final void run() {
					Billing.getMonthOkButton(billing).setClickable(true);
				}
			});
		}
	}
}
