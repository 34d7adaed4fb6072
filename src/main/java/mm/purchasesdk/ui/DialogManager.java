/*
 * Owns the three payment dialogs (loading, purchase and result) and shows, reuses or dismisses
 * them against whatever activity ActivityHolder currently returns. Each show method first checks
 * that this activity is not finishing, and it casts the context to Activity, so the context must
 * be one. Loading and purchase dialogs are reused only while they belong to the current activity.
 * dismissAll drops every reference and then calls UiResources.recycleBitmaps, so the next show
 * builds fresh dialogs.
 */
package mm.purchasesdk.ui;

import android.app.Activity;
import android.os.Handler;

import java.util.HashMap;

import mm.purchasesdk.OrderInfo;
import mm.purchasesdk.core.ActivityHolder;
import mm.purchasesdk.model.PurchaseInfo;

public class DialogManager {

	/** 单例 */
	private static DialogManager instance = null;

	/** 载入框 */
	private LoadingDialog loadingDialog;
	/** 支付框 */
	private PurchaseDialog orderDialog;
	/** 结果提示框 */
	private ResultDialog resultDialog;
	/** 无参构造函数 */
	private DialogManager() {
		super();
	}
	/** 获取实例 
	 * @return 返回实例
	 */
	public static DialogManager getInstance() {
		// Created on the first call and kept from then on, so the fields outlive any one activity;
		// this is why the show methods compare owners before reusing a dialog.
		if(instance == null) {
			instance = new DialogManager();
		}
		return instance;
	}
	/** 显示提示框 
	 * @param type　提示框类型
	 * @param order 订单
	 * @param payhandler 支付处理器
	 * @param handler 处理器
	 * @param result 订单的返回信息
	 */
	public void showResult(int type, OrderInfo order, Handler payhandler, Handler handler, HashMap result) {
		if(!((Activity)ActivityHolder.getContext()).isFinishing()) {
			// For type codes 403, 404 and 115 the loading dialog is left as it is; every other
			// type dismisses it before the result dialog appears.
			if (type != 403 && type != 404 && type != 115) {
				loadingDialog.dismiss();
			}
			resultDialog = new ResultDialog(ActivityHolder.getContext(), order, payhandler, handler, type, result);
			resultDialog.show();
		}
	}
	/** 显示支付框 
	 * @param payhandler 支付处理器
	 * @param handler 处理器
	 * @param order 支付订单
	 * @param info 支付信息
	 */
	public void showPayDialog(Handler payhandler, Handler handler, OrderInfo order, PurchaseInfo info) {
		if(!((Activity)ActivityHolder.getContext()).isFinishing()) {
			// Reused only when the old dialog was built on the current context, after its data is
			// refreshed; otherwise a new dialog replaces it, so a dialog tied to an earlier
			// activity is not shown again.
			if (orderDialog != null && orderDialog.getContext() == ActivityHolder.getContext()) {
				orderDialog.loadPurchaseInfo(info);
			} else {
				orderDialog = new PurchaseDialog(ActivityHolder.getContext(),payhandler, handler, order, info);
			}
			orderDialog.show();
			// The purchase dialog is shown first and the loading overlay removed after, so there
			// is no moment with neither on screen.
			dismissLoading();
		}
	}

	/** 刷新订单 
	 * @param info 订单信息
	 */
	public void refreshOrder(PurchaseInfo info) {
		orderDialog.updateCaptcha(info);
	}
	/** 显示载入框
	 */
	public void showLoading() {
		if(!((Activity)ActivityHolder.getContext()).isFinishing()) {
			// Same owner rule as the purchase dialog: a loading dialog owned by an earlier
			// activity is replaced rather than reused.
			if (loadingDialog == null || loadingDialog.getOwnerActivity() != ActivityHolder.getContext()) {
				loadingDialog = new LoadingDialog(ActivityHolder.getContext());
			}
			if(!loadingDialog.isShowing()) {
				loadingDialog.show();		
			}
		}
	}
	/** 隐藏载入框
	 */
	public void dismissLoading() {
		if (loadingDialog != null) {
			if(loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
		}
	}
	/** 隐藏订单窗口
	 */
	public void dismissOrderDialog() {
		if (orderDialog != null) {
			if(orderDialog.isShowing()) {
				orderDialog.dismiss();
			}
		}
	}

	/** 隐藏所有窗口并释放图片
	 */
	public void dismissAll() {
		if (loadingDialog != null) {
			if(loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
		}
		if (orderDialog != null) {
			if(orderDialog.isShowing()) {
				orderDialog.dismiss();
			}
		}
		if (resultDialog != null) {
			if(resultDialog.isShowing()) {
				resultDialog.dismiss();
			}
		}		
		
		// References are cleared after dismissing, so the next show calls construct new dialogs
		// once the bitmaps are recycled.
		loadingDialog = null;
		orderDialog = null;
		resultDialog = null;
		UiResources.recycleBitmaps();
	}
}
