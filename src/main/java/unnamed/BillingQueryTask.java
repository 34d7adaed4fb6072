/*
 * Polls the billing DAO for the result of the order in IAPListener.mpayMMOrderId, up to three
 * times, then opens the paid content or saves the order ID. It reads the product and the play
 * choice from IAPListener's static fields, so those must be set before it runs, as
 * BillingMonthTask does.
 */
package unnamed;

import com.mivozo.Config.Configs;
import com.mivozo.Log.PrintLog;
import com.mivozo.Util.NormalUtil;
import com.mivozo.mm2u.MM.IAPListener;
import com.mivozo.mm2u.net.dao.BillProContDao;

import java.net.SocketTimeoutException;

public final class BillingQueryTask implements Runnable {
	final IAPListener listener;
	private final BillProContDao dao;
	
	public BillingQueryTask(IAPListener listener, BillProContDao dao) {
		this.listener = listener;
		this.dao = dao;
	}

	@Override
	public final void run() {
		// 查询mpay平台的充值结果
		PrintLog.e("IAPListener", " run1-------------------------" + IAPListener.data);
		int i = 0;
		int result = 0;
		// Trace: result 1 on the first call stops after one try; otherwise it repeats until i
		// reaches 3. An exception stops polling at once and keeps the last result.
		do {
			try {
				PrintLog.e("IAPListener", " run2-------------------------"+ IAPListener.mpayMMOrderId);
				result = dao.getMMBilling(IAPListener.mpayMMOrderId, "1");
			} catch (Exception e) {
				if(e instanceof SocketTimeoutException){
					PrintLog.e("IAPListener", " SocketTimeoutException e===" + e);
				}else{
					PrintLog.e("IAPListener", " e===" + e.getMessage());
				}
				break;
			}
			i++;
		} while (i != 3 && result != 1);

		if (result == 1) {
			// isplay is cleared before playing, so running this again after a success does not
			// play a second time.
			if (IAPListener.isplay==1) {
				IAPListener.isplay = 0;
				// Inserts the content record only when it is not already stored.
				if (!IAPListener.getDBManager(listener).isExistComicCont(IAPListener.data.getContentId(), IAPListener.data.getCtype())) 
				{
					PrintLog.e("IAPListener", "目录位置插入数据-----onlien=" + IAPListener.data.getViewUrl());
					IAPListener.getDBManager(listener).insertComicCont(IAPListener.data);
				}
				int contLastReadPage =IAPListener.getDBManager(listener).getContLastReadPage(IAPListener.data.getCtype(), IAPListener.data.getContentId());// 获取该内容的最后阅读页
				NormalUtil.play(IAPListener.getContext(listener),IAPListener.data.getCtype(),IAPListener.data, contLastReadPage);// 收费成功后跳到播放页
			}
		} else { 
			// Keyed by content ID, so a later failure for the same content overwrites the earlier
			// saved order ID.
			NormalUtil.WriteSharedPreferences(IAPListener.getContext(listener), Configs.APPSHARE_NAME,IAPListener.data.getContentId()+"",IAPListener.mpayMMOrderId);// 如果没有成功，把内容id以及orderid保存下来
		}
	}
}
