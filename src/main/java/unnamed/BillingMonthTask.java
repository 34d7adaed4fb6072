/*
 * Decides how a paid product is unlocked and hands every play, finish or redraw back to the
 * Billing handler through posted runnables. Network calls go through BillingDao and the activity's
 * bill DAO, and failures end the task early with a toast. The product, order ID and play choice
 * reach the purchase callback through static fields on IAPListener, so they are set before the
 * order is started.
 */
package unnamed;

import com.mivozo.Log.PrintLog;
import com.mivozo.Manager.URLManager;
import com.mivozo.Util.NormalUtil;
import com.mivozo.mm2u.MM.IAPHandler;
import com.mivozo.mm2u.MM.IAPListener;
import com.mivozo.mm2u.acts.Billing;
import com.mivozo.mm2u.acts.HomePage;
import com.mivozo.mm2u.acts.Login;
import com.mivozo.mm2u.net.dao.BillingDao;
import com.mivozo.mm2u.net.model.BillingMonthInfo;
import com.mivozo.mm2u.net.model.ProductContent;

import java.net.SocketTimeoutException;

/**
 * First asks whether the chapter is ordered (/billing/IsOrdered): an ordered one plays at once; a China
 * Mobile user pays through the MM SDK (IAPListener and BillingQueryTask take the result). Otherwise it
 * fetches the monthly package info, stores it, then redraws the current step through the handler.
 */
public final class BillingMonthTask implements Runnable {
	final Billing billing;
	
	public BillingMonthTask(Billing activity) {
		this.billing = activity;
	}

	@Override
	public final void run() {
		final ProductContent product = Billing.getProduct(billing);
		final String contentId = product.getContentId() + "";
		// Price in hundredths, truncated: getIsFree 1.5 gives 150, and anything below a hundredth
		// is dropped.
		int price = (int) (product.getIsFree() * 100);
		// Stays 0 if the order check throws, so a failed check falls through to payment rather
		// than playback.
		int ordered = 0;
		try {
			ordered = new BillingDao().getBilling(Login.BillingKeeper.getBillingPass(billing), product.getCtype() + "", product.getPid() + "", contentId, price, Login.BillingKeeper.getBillingCode(billing));
		} catch (Exception e) {
			PrintLog.e("Billing", "e===" + e.getMessage());
		}
		if (ordered > 0) {
			Billing.getHandler(billing).post(new Runnable() {
				@Override
				public final void run() {
					// playFlag 1 skips playback, but the activity finishes either way.
					if (billing.playFlag != 1) {
						NormalUtil.play(billing, product.getCtype(), product, Billing.getDBManager(billing).getContLastReadPage(product.getCtype(), product.getContentId()));
					}
					billing.finish();
				}
			});
			return;
		}
		// A check result of 1 selects the in-app purchase route; any other value goes on to the
		// monthly package flow.
		if (URLManager.check(billing) == 1) {
			try {
				// Takes the first returned order's ID; an empty list or a failed request throws
				// here and ends the task with a toast.
				IAPListener.mpayMMOrderId = Billing.getBillDao(billing).getMMOrderPro(product.getCtype() + "", product.getPid() + "", contentId, price + "").get(0).getOrderId();
			} catch (Exception e) {
				billing.showToast("计费失败，请稍候重试！");
				return;
			}
			IAPListener.data = product;
			// Inverts playFlag: isplay becomes 1 only when playFlag is not 1, the same case in
			// which the ordered path above plays.
			IAPListener.isplay = billing.playFlag == 1 ? 0 : 1;
			Billing.getHandler(billing).post(new Runnable() {
				@Override
				public final void run() {
					HomePage.order(billing, contentId, new IAPListener(billing, new IAPHandler(billing)));
				}
			});
			return;
		}
		BillingMonthInfo info;
		try {
			info = Billing.getBillDao(billing).showOrderMouth();
		} catch (Exception e) {
			if (e instanceof SocketTimeoutException) {
				billing.showToast("time out !");
			} else {
				billing.showToast(e.getMessage());
			}
			// Made clickable again so the step can be retried after the error.
			Billing.getNextButton(billing).setClickable(true);
			return;
		}
		
		// Stored before the post, so showStep, which runs later on the handler, sees the fetched
		// info.
		Billing.setMonthInfo(billing, info);
		
		Billing.getHandler(billing).post(new Runnable() {
			@Override
			public final void run() {
				Billing.showStep(billing, Billing.getStepIndex(billing));
			}
		});
	}
}
