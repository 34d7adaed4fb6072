/*
 * Runs on a background thread. It fetches a product's contents only while they are still empty,
 * then posts ExpandGroupTask to the UI handler if any contents exist, or shows a toast otherwise.
 * Expanding a group therefore waits on this load.
 */
package unnamed;

import com.mivozo.Log.PrintLog;

 final class LoadProductInfoTask implements Runnable {
		final GroupClickListener clickListener;
		private final int position;
		LoadProductInfoTask(GroupClickListener clickListener,int position) {
			this.clickListener=clickListener;
			this.position=position;
		}
		@Override
		public final void run(){
			
			// Products that already have contents skip the fetch, so reopening a group sends no
			// new request.
			if (clickListener.activity.loadedProducts != null && clickListener.activity.loadedProducts.get(position).getProductContents().size() == 0) {
				try {
					clickListener.activity.lovedProDao.proDao.loadProductInfo( clickListener.activity.loadedProducts.get(position));
				}catch (Exception e) {
						PrintLog.e("LovedActivity", "-------获取错误。。" + e);
						clickListener.activity.showToast(clickListener.activity.getString(R.string.net_no_data));
				}
			}
			
			// Checked again after the fetch, because a failed load leaves the contents empty.
			if (clickListener.activity.loadedProducts.get(position).getProductContents().size() > 0) {
				clickListener.activity.uiHandler.post(new ExpandGroupTask(this,position));
			} else {
				clickListener.activity.showToast("网络状体啊不好，详情信息加载失败！");
			}
		}

	}
