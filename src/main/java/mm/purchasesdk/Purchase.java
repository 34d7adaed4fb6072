/*
 * Public entry point of a payment SDK: a lazily created singleton that validates caller input,
 * records request state in ActivityHolder and hands work to a background task thread. The
 * constructor wires a TaskThread that processes posted requests and a HandlerThread whose
 * PurchaseHandler receives responses, and it gives the response handler to the task thread. init,
 * order and query follow one pattern: argument checks, ActivityHolder.startRequest, which must
 * return true to go on, a network check, and then either an immediate listener notification with
 * the failure code or a what=0 message carrying an OrderInfo posted to the task handler. The other
 * methods delegate to configuration and utility classes.
 */
package mm.purchasesdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import mm.purchasesdk.util.CacheCleaner;
import mm.purchasesdk.util.VersionReader;
import mm.purchasesdk.core.ActivityHolder;
import mm.purchasesdk.core.Logger;
import mm.purchasesdk.core.TimeoutConfig;
import mm.purchasesdk.ui.DialogManager;

import unnamed.PurchaseHandler;

public class Purchase {

    public static final String TAG = Purchase.class.getSimpleName();

    /**
     * Created on the first getInstance call and never reset here, so the threads started by the
     * constructor are set up only once.
     */
    private static Purchase instance;

    /**
     * Task线程主要处理支付的指令请求
     */
    private TaskThread taskThread = new TaskThread("purchase-task");
    /**
     * 支付回应监听
     */
    private Handler responseHandler;
    /**
     * 支付任务响应监听
     */
    private Handler taskHandler;
    /**
     * 支付回应监听线程
     */
    private HandlerThread responseThread;

    /**
     * 私有构造方法
     */
    private Purchase() {
        taskThread.start();
        // Blocks until the task thread reports ready, so getHandler at the end of the constructor
        // is read only after that setup.
        taskThread.awaitReady();

        responseThread = new HandlerThread("Response-thread");
        // The thread has to be started before getLooper, which waits for the looper to be prepared
        // and returns null if the thread is not alive.
        responseThread.start();

        responseHandler = new PurchaseHandler(this, responseThread.getLooper());
        // Handing over the response handler lets results from posted tasks reach PurchaseHandler
        // on the response thread.
        taskThread.setResponseHandler(responseHandler);
        taskHandler = taskThread.getHandler();
    }

    /**
     * 描述：根据返回码获取提示码信息
     * 
     * @param resultCode
     *                返回码
     * @return 提示信息
     */
    public static String getDescription(int resultCode) {
        return PurchaseCode.getDescription(resultCode);
    }

    /**
     * 描述：获取SDK支付单例对象
     * 
     * @return the purchase
     */
    public static Purchase getInstance() {
        if (instance == null) {
            instance = new Purchase();
        }
        return instance;
    }

    /**
     * 描述：根据错误码获取错误原因
     * 
     * @param errorCode
     *                错误码
     * @return 错误原因
     */
    public static String getReason(int errorCode) {
        return PurchaseCode.getReason(errorCode);
    }

    /**
     * 描述：清除缓存
     * 
     * @param obj
     *                obj为执行该方法的界面Context
     * @throws Exception
     *                 the exception
     */
    public void clearCache(Context obj) throws Exception {
        // Only an Activity is accepted; any other non-null Context is rejected with a generic
        // Exception as well.
        if ((obj == null) || !(obj instanceof Activity)) {
            throw new Exception("Context Object is null or Context Object is not instance of Activity");
        }
        CacheCleaner cc = new CacheCleaner();
        cc.clear(obj);
    }

    /**
     * 描述：开启或禁用缓存
     * 
     * @param flag
     *                true开启缓存，false为禁用缓存
     */
    public void enableCache(boolean flag) {
        ActivityHolder.setCacheEnabled(flag);
    }

    /**
     * 描述：获取支付SDK的版本号
     * 
     * @param obj
     *                obj为执行该方法的界面Context
     * @return 版本号
     * @throws Exception
     *                 the exception
     */
    public String getSDKVersion(Context obj) throws Exception {
        if ((obj == null) || !(obj instanceof Activity)) {
            throw new Exception("Context Object is null or Context Object is not instance of Activity");
        }
        String v = VersionReader.getVersion(obj);
        // A missing version becomes "unknown", so the result is never null.
        if (v == null) {
            v = "unknown";
        } else {
            v = v.trim();
        }
        return v;
    }

    /**
     * 描述：计费初始化
     * 
     * @param obj
     *                obj为执行该方法的界面Context
     * @param listener
     *                the listener
     * @throws Exception
     *                 the exception
     */
    public void init(Context obj, OnPurchaseListener listener) throws Exception {

        if ((obj == null) || !(obj instanceof Activity)) {
            throw new Exception("Context Object is null or Context Object is not instance of Activity");
        }

        if (listener == null) {
            throw new Exception("OnPurchaseListener Object is null");
        }

        // Argument checks come first, so a rejected argument leaves ActivityHolder untouched; when
        // startRequest returns false the call throws rather than queuing.
        if (!ActivityHolder.startRequest(0)) {
            throw new Exception("Another request is processing");
        }

        ActivityHolder.setContext(obj);

        OrderInfo info = new OrderInfo(listener, taskHandler, responseHandler);
        // A non-zero NetworkChecker result goes straight to the listener via notifyInitResult and
        // no task is posted.
        int chekcResult = NetworkChecker.check(obj);

        if (chekcResult != 0) {
            info.notifyInitResult(chekcResult);
        } else {
            Message initTask = taskHandler.obtainMessage();
            // init, order and query all post what=0 with an OrderInfo, so the message code alone
            // does not tell them apart; the state stored in ActivityHolder beforehand differs.
            initTask.what = 0;
            initTask.obj = info;

            initTask.sendToTarget();
        }
    }

    /**
     * 描述：发起交易请求
     * 
     * @param context
     *                执行该方法的界面Context
     * @param paycode
     *                计费点
     * @param orderCount
     *                订购记录数，传1或大于1
     * @param isSynch
     *                true表示同步支付
     * @param listener
     *                回调监听
     * @return 交易流水号，网络检查失败时为null
     * @throws Exception
     *                 the exception
     */
    public String order(Context context, String paycode, int orderCount, boolean isSynch, OnPurchaseListener listener) throws Exception {
        // Stays null when the network check fails, which gives the documented null return.
        String tradeID = null;
        if ((context == null) || !(context instanceof Activity)) {
            throw new Exception("Context Object is null or Context Object is not instance of Activity");
        }

        if (listener == null) {
            throw new Exception("OnPurchaseListener Object is null");
        }

        // Because of trim, a paycode of only spaces is rejected like null, while the stored value
        // is the untrimmed one.
        if ((paycode == null) || (paycode.trim().length() == 0)) {
            throw new Exception("Paycode is null");
        }

        if (orderCount <= 0) {
            throw new Exception("orderCout must be greater than 0 ");
        }

        if (!ActivityHolder.startRequest(2)) {
            throw new Exception("Another request is processing");
        }

        ActivityHolder.setContext(context);
        ActivityHolder.setPaycode(paycode);
        ActivityHolder.setOrderCount(orderCount);
        // Request state is stored before the network check, so it is set even when the check
        // fails.
        ActivityHolder.setSynch(Boolean.valueOf(isSynch));

        // The loading dialog is shown before the network check, whichever way it ends.
        DialogManager.getInstance().showLoading();

        OrderInfo info = new OrderInfo(listener, taskHandler, responseHandler);
        int checkResult = NetworkChecker.check(context);

        if (checkResult != 0) {
            info.notifyOrderResult(checkResult, tradeID);
        } else {
            // The trade ID is created and stored only on the success path, before posting, so
            // ActivityHolder and the caller hold the same value.
            tradeID = ActivityHolder.createTradeId();
            ActivityHolder.setTradeId(tradeID);

            Message orderTask = taskHandler.obtainMessage();
            orderTask.what = 0;
            orderTask.obj = info;

            orderTask.sendToTarget();
        }

        return tradeID;
    }
    /**
     * Same as the five-argument order with isSynch false.
     */
    public String order(Context context, String paycode, int orderCount, OnPurchaseListener listener) throws Exception {
        return order(context, paycode, orderCount, false, listener);
    }

    /**
     * 描述：发起交易请求，订购数量为1，非同步支付
     * 
     * @param obj
     *                obj为执行该方法的界面Context
     * @param paycode
     *                计费点
     * @param listener
     *                回调监听
     * @return 交易流水号 the string
     * @throws Exception
     *                 the exception
     */
    public String order(Context obj, String paycode, OnPurchaseListener listener) throws Exception {
        // Defaults to one unit and asynchronous payment.
        return order(obj, paycode, 1, false, listener);
    }

    /**
     * 描述：计费查询
     * 
     * @param context
     *                执行该方法的界面Context
     * @param paycode
     *                计费点
     * @param tradeId
     *                the purchase id
     * @param listener
     *                Callback Listener
     * @throws Exception
     *                 the exception
     */
    public void query(Context context, String paycode, String tradeId, OnPurchaseListener listener) throws Exception {
        if ((context == null) || !(context instanceof Activity)) {
            throw new Exception("Context Object is null or Constext Objext is not instanse of Activity");
        }

        if (listener == null) {
            throw new Exception("OnPurchaseListener Object is null!");
        }

        if ((paycode == null) || (paycode.trim().length() == 0)) {
            throw new Exception("Error! Paycode is null!");
        }

        if (!ActivityHolder.startRequest(1)) {
            throw new Exception("Another request is processing");
        }

        ActivityHolder.setContext(context);
        ActivityHolder.setPaycode(paycode);

        // A null or blank tradeId is stored as an empty string with hasTradeId false; otherwise
        // the given ID is stored untrimmed with hasTradeId true.
        if ((tradeId == null) || (tradeId.trim().length() == 0)) {
            ActivityHolder.setTradeId("");
            ActivityHolder.setHasTradeId(Boolean.valueOf(false));
        } else {
            ActivityHolder.setTradeId(tradeId);
            ActivityHolder.setHasTradeId(Boolean.valueOf(true));
        }

        OrderInfo info = new OrderInfo(listener, taskHandler, responseHandler);
        int checkResult = NetworkChecker.check(context);

        if (checkResult != 0) {
            // Query failures are reported with a null trade ID.
            info.notifyQueryResult(checkResult, null);
        } else {
            Message initTask = taskHandler.obtainMessage();
            initTask.what = 0;
            initTask.obj = info;

            initTask.sendToTarget();
        }
    }

    /**
     * 描述：计费查询
     * 
     * @param obj
     *                obj为执行该方法的界面Context
     * @param paycode
     *                计费点
     * @param listener
     *                Callback Listener
     * @throws Exception
     *                 the exception
     */
    public void query(Context obj, String paycode, OnPurchaseListener listener) throws Exception {
        // The empty tradeId takes the hasTradeId false branch of the full query.
        query(obj, paycode, "", listener);
    }

    /**
     * 描述：设置平台申请的AppInfo,必须设置的参数
     * 
     * @param appId
     *                平台申请的应用ID
     * @param appKey
     *                平台申请应用的密钥
     * @throws Exception
     *                 the exception
     */
    public void setAppInfo(String appId, String appKey) throws Exception {
        // Both values are checked after trimming and stored trimmed; Logger.init runs only when
        // both pass.
        if ((appId == null) || (appKey == null) || (appId.trim().length() == 0) || (appKey.trim().length() == 0)) {
            throw new Exception("invalid app parameter, pls check it");
        }
        Logger.init();
        ActivityHolder.setAppInfo(appId.trim(), appKey.trim());
    }

    /**
     * 描述：自定义网络超时时间,包括连接超时和读取超时
     * 
     * @param connectTimeout
     *                the connect timeout
     * @param readTimeout
     *                the read timeout
     */
    public void setTimeout(int connectTimeout, int readTimeout) {
        // Values are passed through unchanged, with no range check here.
        TimeoutConfig.setTimeout(connectTimeout, readTimeout);
    }

    /**
     * Gets the task handler.
     * 
     * @param instance
     *                the instance
     * @return the task handler
     */
    public static Handler getTaskHandler(Purchase instance) {
        // The instance is passed explicitly; a null argument throws NullPointerException.
        return instance.taskHandler;
    }

    /**
     * Gets the response handler.
     * 
     * @param instance
     *                the instance
     * @return the response handler
     */
    public static Handler getResponseHandler(Purchase instance) {
        return instance.responseHandler;
    }
}
