/*
 * Shows one brand's works in a list that switches between content types 1 and 2 through two radio
 * groups kept in step: one in the top bar and one as a list header. Tapping a work scrolls the
 * list until the item sits at targetY, paints the list below it into the FakeView and inserts a
 * reusable detail panel. The panel shows the work's info, like toggle, reading history and chapter
 * buttons for download. Loading runs on a worker thread recorded in workerThread and cancelled
 * through stopRequested, and every UI change is posted to mHandler. Broadcast handling covers
 * storage, network and loved-state changes.
 */
package com.mivozo.mm2u.acts;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.Region;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.mivozo.Data.RecentInfo;
import com.mivozo.Log.PrintLog;
import com.mivozo.Manager.DBManager;
import com.mivozo.Manager.URLManager;
import com.mivozo.Util.NormalUtil;
import com.mivozo.Util.PointUIUtil;
import com.mivozo.mm2u.R;
import com.mivozo.mm2u.MM.IAPHandler;
import com.mivozo.mm2u.MM.IAPListener;
import com.mivozo.mm2u.net.dao.BillingDao;
import com.mivozo.mm2u.net.dao.BrandContentDao;
import com.mivozo.mm2u.net.dao.ChangePlayDao;
import com.mivozo.mm2u.net.dao.LikeDao;
import com.mivozo.mm2u.net.model.BrandContent;
import com.mivozo.mm2u.net.model.BrandInfo;
import com.mivozo.mm2u.net.model.ProContent;
import com.mivozo.mm2u.net.model.Product;
import com.mivozo.mm2u.net.model.ProductContent;
import com.mivozo.mm2u.net.model.ProductInfo;
import com.mivozo.mm2u.utils.ImageLoader;
import com.mivozo.mm2u.utils.Utils;
import com.mivozo.mm2u.views.brandhousework.DetailDirBtnView;
import com.mivozo.mm2u.views.brandhousework.DetailDirBtnView.OnClickListener;
import com.mivozo.mm2u.views.brandhousework.FakeView;
import com.mivozo.mm2u.views.flowview.CircleFlowIndicator;
import com.mivozo.mm2u.views.flowview.ViewFlow;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

import unnamed.BrandHouseCheckedChangeListener;
import unnamed.BrandHouseTypeChangeLoader;
import unnamed.BrandHouseDetailCheckedListener;
import unnamed.BrandHouseDownloadToggleListener;
import unnamed.BrandHouseReadClickListener;
import unnamed.BrandHouseSelectAllClickListener;
import unnamed.BrandHouseDownloadClickListener;
import unnamed.BrandHouseMoreLoader;
import unnamed.BrandHouseProductInfoLoader;
import unnamed.BrandHouseHistoryLoader;
import unnamed.BrandHouseHistoryUpdater;
import unnamed.BrandHouseLikeClickListener;
import unnamed.BrandHouseLikeTask;
import unnamed.BrandHouseReconnectLoader;
import unnamed.BrandHouseStartLoader;
import unnamed.BrandHouseWorkerRunnable;
import unnamed.BrandHouseContentPoster;
import unnamed.BrandHouseEmptyPoster;
import unnamed.BrandHouseWorksPoster;
import unnamed.BrandHouseDownloadStartPoster;
import unnamed.BrandHouseDownloadTask;
import unnamed.BrandHouseToastTask;
import unnamed.BrandHouseDetailLongClickListener;
import unnamed.BrandHouseDirectoryListener;
import unnamed.BrandHouseWorkScrollListener;
import unnamed.BrandHouseFakeViewListener;
import unnamed.BrandHouseBackClickListener;
import unnamed.BrandHouseBroadcastReceiver;
import unnamed.BrandHouseWorkAdapter;
import unnamed.BrandHousePageAdapter;

public class BrandHouseWork extends Activity {
    /**
     * Intent extra key under which onCreate reads the Serializable BrandInfo whose works are
     * loaded.
     */
    public static final String KEY_BRANDINFO = "brand";
    /**
     * One instance serves both topRadioGroup and headerRadioGroup; onChangeChecked detaches it
     * from the other group while copying the selection.
     */
    public RadioGroup.OnCheckedChangeListener checkedListener = new BrandHouseCheckedChangeListener(this);
    private IAPListener iapListener;
    public BillingDao mBillingDao;
    private BrandInfo brandInfo;
    public BrandContentDao contentDao;
    /**
     * Volatile because workerRun reads it on the worker thread. 1 is set by the comic button and 2
     * by the anim button, and onStart and onStop reset it to 1.
     */
    public volatile int contentType = 1;
    /**
     * Set while the network is down; startWorker shows this toast again instead of loading until a
     * reconnect clears it.
     */
    Toast pendingToast;
    private BroadcastReceiver netReceiver;
    public TextView titleView;
    public RadioGroup topRadioGroup;
    public TextView headerView;
    public RadioGroup headerRadioGroup;
    public ListView listView;
    public View selectedView;
    public FakeView fakeView;
    /**
     * Set by onStop when the screen is off, so the next onStart can keep the loaded list instead
     * of reloading.
     */
    boolean skipReload = false;
    /**
     * True while a tapped work waits for the list to scroll it to targetY; the scroll handlers
     * open or cancel the panel, and showDetailAt clears it.
     */
    public boolean pendingDetail = false;
    /**
     * Window y the selected item's top must reach before the panel opens; -1 means no pending
     * target.
     */
    int targetY = -1;
    /**
     * Height in pixels, from the list's top, that the snapshot leaves undrawn; -1 means unset, and
     * onWorkListScroll then skips the snapshot.
     */
    int clipHeight = -1;
    ImageView arrowView;
    ViewGroup detailHolder;
    View detailView;
    ViewGroup flowContainer;
    RadioGroup detailRadioGroup;
    View infoView;
    View extraView;
    /**
     * Non-null only while detailView is attached to detailHolder; removeDetailView uses it with
     * selectedView to tell that a panel is open.
     */
    View expandedView;
    View dirButtonsView;
    Button actionButton;
    TextView historyText;
    public ToggleButton likeButton;
    public ViewFlow viewFlow;
    private BrandHouseWorkAdapter workAdapter;
    private BrandHousePageAdapter flowAdapter;
    public ImageLoader imageLoader;
    public Handler mHandler = new Handler();
    /**
     * The single loading thread that startWorker may start; overrun or onStop set it back to null.
     */
    private volatile Thread workerThread;
    private volatile boolean stopRequested;
    /**
     * Static, so the dialog is shared by every instance and reached through the static accessors
     * below.
     */
    private static ProgressDialog progressDialog;
    private DBManager dbManager = null;
    /**
     * The next three fields hold the last loved-state broadcast; showDetailAt applies them to a
     * matching work and then zeroes them.
     */
    private int lovedOpusId = 0;
    private int lovedCtype = 0;
    private int lovedState = 0;
    /**
     * Written by loadHistory on a background thread and read on the UI thread by updateWorkHistory
     * and onWorkContinue.
     */
    RecentInfo recentInfo;
    /**
     * Static so the static order method can reach the instance that onCreate initialised.
     */
    public static Purchase purchase;
    IAPHandler iapHandler = null;
    public View.OnClickListener workClickListener = new BrandHouseDetailLongClickListener(this);
    /**
     * Separate instance of the same class used for the click listener above, here registered as
     * the long-click listener.
     */
    public View.OnLongClickListener workLongClickListener = new BrandHouseDetailLongClickListener(this);
    public DetailDirBtnView.OnClickListener dirClickListener = new BrandHouseDirectoryListener(this);

    /**
     * Static accessors such as this one give the listener and task classes access to private
     * state.
     */
    public static BrandHouseWorkAdapter getWorkAdapter(BrandHouseWork act) {
        return act.workAdapter;
    }

    public static DBManager getDbManager(BrandHouseWork act) {
        return act.dbManager;
    }

    public static int getLovedOpusId(BrandHouseWork act) {
        return act.lovedOpusId;
    }

    public static int getLovedCtype(BrandHouseWork act) {
        return act.lovedCtype;
    }

    public static int getLovedState(BrandHouseWork act) {
        return act.lovedState;
    }

    /**
     * Builds the list with two headers and a footer, inflates the detail panel once for reuse,
     * wires every listener and sets up billing. Loading and receiver registration wait until
     * onStart.
     */
    @Override
    protected void onCreate(Bundle savedInstancestate) {
        super.onCreate(savedInstancestate);
        setContentView(R.layout.brand_work);
        // Must run before HomePage.VIEW_DETAIL_HEIGHT is read for the footer and the detail panel
        // below.
        HomePage.initDetailHeight(this);
        // Records this activity in NormalUtil only when no activity has been stored yet.
        if (null == NormalUtil.activity) {
            NormalUtil.activity = this;
        }
        // URL client info is initialised once, the first time either value is still null.
        if (URLManager.clientVersion == null || URLManager.clientResolution == null) {
            URLManager.initInfo(this);
        }
        this.iapHandler = new IAPHandler(this);
        this.iapListener = new IAPListener(this, iapHandler);
        purchase = Purchase.getInstance();
        // Setup and init failures of the purchase library are only printed, so the screen still
        // opens and a later order call may fail.
        try {
            purchase.setAppInfo("YOUR_APP_ID", "YOUR_APP_KEY");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            purchase.init(this, iapListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Flag 128 is WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON.
        getWindow().addFlags(128);
        dbManager = new DBManager(this);
        this.titleView = ((TextView) findViewById(R.id.tv_brandwork_title));
        this.topRadioGroup = ((RadioGroup) findViewById(R.id.rgrp_brand_modify));
        this.topRadioGroup.setOnCheckedChangeListener(this.checkedListener);
        this.listView = ((ListView) findViewById(R.id.lv_brandwork_list));
        TextView header = new TextView(this);
        this.headerView = header;
        header.setBackgroundResource(R.drawable.bg_leftlvwork);
        header.setTextSize(17.0F);
        header.setLineSpacing(0.5F, 1.0F);
        // Gravity 16 is Gravity.CENTER_VERTICAL.
        header.setGravity(16);
        // This is the first of two headers. scrollToItem compares the first visible position with
        // getHeaderViewsCount, which is 2 here.
        this.listView.addHeaderView(header);
        // The header copy of the type selector shares checkedListener with topRadioGroup.
        RadioGroup rg = (RadioGroup) getLayoutInflater().inflate(R.layout.head_brandwork, null);
        rg.setOnCheckedChangeListener(this.checkedListener);
        this.listView.addHeaderView(rg);
        this.headerRadioGroup = rg;

        // A transparent footer, 1 px wide and as tall as the detail panel, so that even the last
        // work can scroll high enough for the panel to fit below it.
        ImageView footer = new ImageView(this);
        footer.setLayoutParams(new AbsListView.LayoutParams(1, HomePage.VIEW_DETAIL_HEIGHT));
        footer.setBackgroundColor(0);
        this.listView.addFooterView(footer);
        View emptyView = findViewById(R.id.tv_works_empty);
        this.listView.setEmptyView(emptyView);
        this.listView.setOnScrollListener(new BrandHouseWorkScrollListener(this));
        this.fakeView = ((FakeView) findViewById(R.id.iv_brandwork_fake));
        this.fakeView.setOnScrollingOverListener(new BrandHouseFakeViewListener(this));
        Button backBtn = (Button) findViewById(R.id.btn_brandwork_back);
        backBtn.setOnClickListener(new BrandHouseBackClickListener(this));
        // Created here but registered in onStart and unregistered in onStop.
        this.netReceiver = new BrandHouseBroadcastReceiver(this);
        Intent intent = getIntent();
        // The extra may be missing, and workerRun then stops with a log line instead of loading.
        BrandInfo brand = (BrandInfo) intent.getSerializableExtra(KEY_BRANDINFO);
        PrintLog.d("BrandHouseWork", brand + "");
        this.brandInfo = brand;
        this.detailHolder = ((ViewGroup) findViewById(R.id.fl_brandwork_detail));

        // The panel is inflated once. showDetailAt adds it to detailHolder and removeDetailView
        // removes it, so its child views keep their listeners between openings.
        this.detailView = getLayoutInflater().inflate(R.layout.brand_detail_work, null);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(-1, HomePage.VIEW_DETAIL_HEIGHT);
        this.detailView.setLayoutParams(params);
        this.flowContainer = ((ViewGroup) this.detailView.findViewById(R.id.fl_iv_work_detail_preview));
        this.dirButtonsView = this.detailView.findViewById(R.id.ll_detail_dir_btn);
        this.viewFlow = ((ViewFlow) this.detailView.findViewById(R.id.vfw_brandwork_detail_preview));
        this.infoView = this.detailView.findViewById(R.id.ll_intro_work_detail);
        this.extraView = this.detailView.findViewById(R.id.ll_fl_iv_work_detail_preview);

        CircleFlowIndicator indicator = (CircleFlowIndicator) this.detailView.findViewById(R.id.cfi_i_brandwork_detail_preview);
        this.viewFlow.setFlowIndicator(indicator);
        this.detailRadioGroup = ((RadioGroup) this.detailView.findViewById(R.id.rgrp_select_work_detail));
        this.detailRadioGroup.setOnCheckedChangeListener(new BrandHouseDetailCheckedListener(this));

        // The arrow is inserted at index 0 of flowContainer when a panel opens and removed from
        // that index when it closes.
        this.arrowView = new ImageView(this);
        this.arrowView.setBackgroundResource(R.drawable.work_info_arrow);
        LinearLayout.LayoutParams arrowParams = new LinearLayout.LayoutParams(-2, -2);
        this.arrowView.setLayoutParams(arrowParams);

        ToggleButton download = (ToggleButton) this.detailView.findViewById(R.id.tbn_work_detail_download);
        download.setOnCheckedChangeListener(new BrandHouseDownloadToggleListener(this));
        this.likeButton = ((ToggleButton) this.detailView.findViewById(R.id.tbn_work_detail_collect));
        this.historyText = ((TextView) this.detailView.findViewById(R.id.tv_work_detail_last_history));
        this.actionButton = ((Button) this.detailView.findViewById(R.id.btn_work_detail_read));
        this.actionButton.setOnClickListener(new BrandHouseReadClickListener(this));
        Button selectAll = (Button) this.dirButtonsView.findViewById(R.id.btn_detail_dir_select_all);
        selectAll.setOnClickListener(new BrandHouseSelectAllClickListener(this));
        Button info = (Button) this.dirButtonsView.findViewById(R.id.btn_detail_dir__download_info);
        info.setOnClickListener(new BrandHouseDownloadClickListener(this));
    }

    /**
     * Switching type first closes any open panel. The adapter is then refreshed, and a load starts
     * only when it has no works for the new type.
     */
    public void onChangeChecked(RadioGroup group, int checkedId) {
        removeDetailView();
        RadioGroup target;
        if (group == this.headerRadioGroup)
            target = this.topRadioGroup;
        else
            target = this.headerRadioGroup;
        // keep the header and the top bar in sync without re-triggering the listener
        target.setOnCheckedChangeListener(null);
        target.check(checkedId);
        target.setOnCheckedChangeListener(this.checkedListener);
        // An id other than these two leaves contentType unchanged.
        switch (checkedId) {
            case R.id.rb_brandwork_comic:
                PrintLog.d("BrandHouseWork", "rb_brandwork_comic");
                this.contentType = 1;
                break;

            case R.id.rb_brandwork_anim:
                PrintLog.d("BrandHouseWork", "rb_brandwork_anim");
                this.contentType = 2;
                break;

        }

        this.workAdapter.refresh();
        // An empty list for the chosen type starts a load. startWorker drops the request when a
        // worker is already running.
        if (this.workAdapter.currentList().size() == 0) {
            startWorker(new BrandHouseTypeChangeLoader(this));
        }
    }

    /**
     * INVISIBLE (4) hides the top bar but keeps its space. VISIBLE (0) shows it again only when
     * there are items and it is not shown.
     */
    public void updateChangeBar(int itemCount) {
        RadioGroup rg = this.topRadioGroup;
        if (rg != null)
            if ((itemCount == 0) && (rg.isShown())) {
                rg.setVisibility(4);
            } else if ((itemCount > 0) && (!rg.isShown()))
                rg.setVisibility(0);
    }

    public void onBack() {
        finish();
    }

    /**
     * Shows the info page for rb_work_detail_info or the preview flow for rb_work_detail_collect;
     * any other id leaves both INVISIBLE (4). Nothing happens when no panel is open.
     */
    public void onWorkDetailCheckedChange(int checkedId) {

        if (this.expandedView != null) {
            View view = this.expandedView;
            View info = view.findViewById(R.id.ll_intro_work_detail);
            View flow = view.findViewById(R.id.ll_fl_iv_work_detail_preview);
            int infoVisibility = 4;
            int flowVisibility = 4;
            switch (checkedId) {
                case R.id.rb_work_detail_info:
                    infoVisibility = 0;
                    break;
                case R.id.rb_work_detail_collect:
                    flowVisibility = 0;
                    break;
            }
            if (info != null)
                info.setVisibility(infoVisibility);
            if (flow != null)
                flow.setVisibility(flowVisibility);
            view.invalidate();
        }
    }

    /**
     * Flag 2 means the chapter buttons are shown and 1 means hidden. The flag is static on
     * DetailDirBtnView, so every button view reads it, and the flow is scrolled back by
     * resetScroll.
     */
    public void setDetailDirFlag(boolean isShow) {
        int flag;
        if (isShow) {
            flag = 2;
            this.dirButtonsView.setVisibility(View.VISIBLE);
        } else {
            flag = 1;
            this.dirButtonsView.setVisibility(View.INVISIBLE);
        }
        DetailDirBtnView.setFlag(flag);
        this.flowAdapter.resetScroll();
    }

    /**
     * Runs when the list comes to rest (state 0, SCROLL_STATE_IDLE). Before Ice Cream Sandwich a
     * pending tap is dropped and any panel closed; from it on, a pending tap gets one more chance
     * to open through onWorkListScroll.
     */
    public void onWorkListScrollStateChanged(int scrollState) {
        if (scrollState == 0) {
            if (!Utils.hasIceCream()) {
                if (this.pendingDetail) {
                    this.pendingDetail = false;
                    this.selectedView = null;
                    this.targetY = -1;
                }
                removeDetailView();
            } else if (!this.pendingDetail)
                removeDetailView();
            else
                onWorkListScroll();
            // getCount includes both headers and the footer. Example: 2 headers, 10 works and 1
            // footer give 13, so the next page loads when position 12 is the last visible.
            int visibleItemCount = this.listView.getLastVisiblePosition();
            int listCount = this.listView.getCount();
            // reached the end of the list: load more
            if (visibleItemCount == listCount - 1) {
                startWorker(new BrandHouseMoreLoader(this));
            }
        }
    }

    /**
     * Opens the panel once the selected item has reached targetY within 2 px. Example: targetY 400
     * and y 401 opens, while y 404 does not.
     */
    public void onWorkListScroll() {
        View focus = this.selectedView;
        if ((focus != null) && (this.pendingDetail)) {
            int y = getWindowY(focus);
            int x = getWindowX(focus);
            // getLocationInWindow can report 0; then the position is summed from the view tree
            // instead, unless 0 already lies within 2 px of the target.
            if ((y == 0) && (Math.abs(y - this.targetY) > 2)) {
                y = getAbsoluteTop(focus);
                x = getAbsoluteLeft(focus);
            }
            if (Math.abs(y - this.targetY) < 2) {
                View listView = this.listView;
                if (this.fakeView == null)
                    PrintLog.e("BrandHouseWork", "FakeView is null!");
                else if (this.clipHeight == -1)
                    PrintLog.e("BrandHouseWork", "ClipHeight is invalid!");
                else {
                    // snapshot of the list below the selected item, shown by the fake view
                    Rect rect = new Rect();
                    listView.getDrawingRect(rect);
                    Bitmap bitmap = Bitmap.createBitmap(rect.width(), rect.height(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    canvas.clipRect(rect);
                    rect.bottom = (rect.top + this.clipHeight);
                    canvas.clipRect(rect, Region.Op.DIFFERENCE);
                    listView.draw(canvas);
                    // The previous snapshot is recycled before the new one is set, so the bitmaps
                    // are not kept in memory.
                    this.fakeView.recycleImage();
                    this.fakeView.setImageBitmap(bitmap);
                    this.fakeView.showFakeInInner();
                }
                showDetailAt(x);
            } else if ((Utils.hasIceCream()) && (this.pendingDetail)) {
                this.pendingDetail = false;
                this.selectedView = null;
                this.targetY = -1;
            }
        }
    }

    /**
     * x is the item's window left edge. Example: x 100, item width 200 and arrow width 20 put the
     * arrow's left margin at 100 + 100 - 10 = 190, centred under the item.
     */
    private void showDetailAt(int x) {
        View focus = this.selectedView;
        if (focus != null) {
            ImageView iv = this.arrowView;
            int left = x + focus.getWidth() / 2 - iv.getBackground().getIntrinsicWidth() / 2;
            LinearLayout.LayoutParams ivLp = (LinearLayout.LayoutParams) iv.getLayoutParams();
            ivLp.leftMargin = left;
            this.flowContainer.addView(iv, 0);
            Product product = getCurProduct();
            ProductInfo info = product.getProductInfo();
            int contentSize = product.getProductContents().size();
            // The panel is bound at once only when the work already has info and chapters;
            // otherwise a background loader fetches them.
            if ((info != null) && (contentSize > 0)) {
                // A loved broadcast received while the panel was closed overrides the stored flag
                // only when both the pid and the ctype match and its state is nonzero.
                if ((product.getPid() == this.lovedOpusId) && (product.getCtype() == this.lovedCtype) && (this.lovedState != 0)) {
                    product.getProductInfo().setIsLoved(this.lovedState);
                }
                // The local opus row is updated only if the work is already stored; no row is
                // inserted here.
                if (this.dbManager.isExistComicOpus(product.getPid(), product.getCtype()) == true) {
                    this.dbManager.updateOpusLoved(product.getPid(), product.getCtype(), product.getProductInfo().getIsLoved());
                }
                bindDetail();
            } else {
                new Thread(new BrandHouseProductInfoLoader(this, product)).start();
            }
            // The broadcast values are cleared on every opening, matched or not, so a broadcast
            // affects at most the next panel.
            this.lovedOpusId = 0;
            this.lovedCtype = 0;
            this.lovedState = 0;
            this.detailHolder.addView(this.detailView);
            this.expandedView = this.detailView;
            this.fakeView.hideWidthScrollingOut();
            this.pendingDetail = false;
        }
    }

    public static void refreshDetail(BrandHouseWork act) {
        act.bindDetail();
    }

    /**
     * Returns early without a product or its info, so a panel opened before its info loads stays
     * unbound until refreshDetail is called.
     */
    private void bindDetail() {
        Product product = getCurProduct();
        if ((product == null) || (product.getProductInfo() == null))
            return;
        ProductInfo info = product.getProductInfo();
        View v = this.infoView;
        TextView tv = (TextView) v.findViewById(R.id.tv_intro_name_work_detail);
        tv.setText(product.getPname());
        TextView statusText = (TextView) v.findViewById(R.id.tv_intro_updated_work_detail);
        int color;
        String status;
        // Update status 0 shows the red "running" text; any other value shows the finished text.
        if (info.getUpdateStatus() == 0) {
            color = getResources().getColor(R.color.red);
            status = getString(R.string.td_update_running);
        } else {
            color = getResources().getColor(R.color.eye);
            status = getString(R.string.td_update_over);
        }
        statusText.setTextColor(color);
        statusText.setText(status);
        TextView authorText = (TextView) v.findViewById(R.id.tv_intro_author_work_detail);
        authorText.setText(String.format(getString(R.string.fmt_author), info.getAuthor()));
        TextView introText = (TextView) v.findViewById(R.id.tv_intro_resume_work_detail);
        introText.setText(String.format(getString(R.string.fmt_info), info.getInfo()));
        // Only isLoved 1 checks the toggle; likeRun stores 2 after a successful unlike.
        if (info.getIsLoved() == 1) {
            this.likeButton.setChecked(true);
        } else {
            this.likeButton.setChecked(false);
        }
        this.likeButton.setClickable(true);
        this.likeButton.setOnClickListener(this.likeClickListener);
        this.flowAdapter.setTotalCount(product.getProductContents().size());

        // The history query runs off the UI thread, and loadHistory posts the result back.
        new Thread(new BrandHouseHistoryLoader(this, info)).start();
    }


    /**
     * Runs on a background thread. A database error is printed and treated as no history, so the
     * button then offers to start from the beginning.
     */
    public static void loadHistory(BrandHouseWork act, ProductInfo info) {
        RecentInfo history = null;
        try {
            history = act.dbManager.getHistory(info.getCtype(), info.getPid());
        } catch (Exception e) {
            e.printStackTrace();
        }
        act.recentInfo = history;
        act.mHandler.post(new BrandHouseHistoryUpdater(act));

    }

    /**
     * Labels the action button by the current work's ctype, with 1 for the reading texts and any
     * other value for the watching texts. The label offers to continue when a history entry exists
     * and to start otherwise, and the last chapter name is shown only with history.
     */
    public void updateWorkHistory() {
        RecentInfo workHistory = this.recentInfo;

        Product aProduct = getCurProduct();
        int type;
        if (aProduct != null) {
            type = aProduct.getCtype();
            PrintLog.e("BrandHouseWork", "xxxxx" + aProduct);
            if (workHistory != null) {
                String chapterTitle = workHistory.getContentName();
                String hint;
                PrintLog.e("BrandHouseWork", "显示按钮文字为：继续阅读/观看");
                if (type == 1) {
                    this.actionButton.setText(R.string.continue_read);
                    hint = getString(R.string.last_history_cartoon, chapterTitle);
                } else {
                    this.actionButton.setText(R.string.continue_look);
                    hint = getString(R.string.last_history_variety, chapterTitle);
                }
                this.historyText.setText(hint);
                this.historyText.setVisibility(View.VISIBLE);
            } else {
                PrintLog.e("BrandHouseWork", "显示按钮文字为：立即阅读/观看");
                if (type == 1) {
                    this.actionButton.setText(R.string.action_read);
                } else {
                    this.actionButton.setText(R.string.action_look);
                }
                this.historyText.setVisibility(View.INVISIBLE);
            }
            this.actionButton.setVisibility(View.VISIBLE);
            this.historyText.invalidate();
            this.actionButton.invalidate();
        } else {
            showToast("作品详情信息获取失败！");
        }
    }

    View.OnClickListener likeClickListener = new BrandHouseLikeClickListener(this);

    /**
     * The selected item's tag holds its Product; this returns null when no item is selected or it
     * has no tag.
     */
    public Product getCurProduct() {
        Product product = null;
        View focus = this.selectedView;
        if (focus != null) {
            Object tag = focus.getTag();
            if (tag != null)
                product = (Product) focus.getTag();
        }
        return product;
    }

    /**
     * Makes sure the work has a local opus row before the like request is sent. The toggle stays
     * unclickable until likeRun's posted runnable enables it again.
     */
    public void setLikeFlag(View v, boolean isLove) {
        ProductInfo productInfo = null;
        Product product = getCurProduct();
        if (product != null) {
            productInfo = product.getProductInfo();
            if (dbManager.isExistComicOpus(product.getPid(), product.getCtype()) == false) {
                dbManager.insertComicOpus(product);
            }
        }
        if (productInfo != null) {
            new Thread(new BrandHouseLikeTask(this, productInfo, isLove)).start();
            likeButton.setClickable(false);
        }
    }

    /**
     * Runs off the UI thread because sendLikeRequest blocks. On success the info's isLoved becomes
     * 1 for a like and 2 for an unlike.
     */
    public void likeRun(final ProductInfo productInfo, final boolean isLove) {

        LikeDao likeDao = new LikeDao();
        boolean result = false;
        boolean failed = false;
        try {
            result = likeDao.sendLikeRequest(productInfo, isLove);
            if (result) {
                PrintLog.d("BrandHouseWork", "likeRun result ==== " + result);
                productInfo.setIsLoved(isLove ? 1 : 2);
            }
        } catch (Exception e) {
            String message = e.getMessage();
            if (message != null && !message.startsWith("46788761") && !message.startsWith("46788760")) {
                message.startsWith("46788763");
            }
            // The failure toast is shown here and failed is set, so the posted runnable does not
            // show it a second time.
            if (isLove)
                showToast(getString(R.string.homepage_like_fail));
            else
                showToast(getString(R.string.homepage_unlike_fail));
            failed = true;
            e.printStackTrace();
            return;
        } finally {
            final boolean ok = result;
            final boolean toastShown = failed;
            this.mHandler.post(new Runnable() {
                @Override
                public void run() {
            ToggleButton tb = likeButton;
            // A false result without an exception shows the failure toast only while the toggle is
            // on screen.
            if ((!ok) && (!toastShown) && (tb.isShown())) {
                if (isLove)
                    showToast(getString(R.string.homepage_like_fail));
                else
                    showToast(getString(R.string.homepage_unlike_fail));
            } else if (ok == true) {
                // The toggle's checked state chooses the local update: checked inserts a like row,
                // unchecked deletes it, and both sync the opus loved flag.
                if (tb.isChecked()) {
                    try {
                        dbManager.insertLikeInfo(productInfo.getPid(), productInfo.getCtype(), productInfo.getLastUpdate());
                        dbManager.updateOpusLoved(productInfo.getPid(), productInfo.getCtype(), productInfo.getIsLoved());
                    } catch (Exception e) {
                        showToast(getString(R.string.sql_error));
                        e.printStackTrace();
                    }
                } else {
                    int mCtype = productInfo.getCtype();
                    int mPid = productInfo.getPid();
                    try {
                        dbManager.deleteLikeInfo(mCtype, mPid);
                        dbManager.updateOpusLoved(productInfo.getPid(), productInfo.getCtype(), productInfo.getIsLoved());
                    } catch (Exception e) {
                        showToast(getString(R.string.sql_error));
                        e.printStackTrace();
                    }
                }
                if (isLove)
                    showToast(getString(R.string.like_success));
                else
                    showToast(getString(R.string.unlike_success));
            }
            // Runs on every path, undoing the setClickable(false) in setLikeFlag.
            likeButton.setClickable(true);
                }
            });
        }
    }

    // scrolls the list so the detail view fits below the item, or shows it right away
    public static void scrollToItem(BrandHouseWork act, View view) {
        final ListView lp = act.listView;
        int listTop = getWindowY(lp);
        int top = getWindowY(view);
        int left = getWindowX(view);
        // A window y of 0 falls back to summing view tops up the tree.
        if (top == 0) {
            top = getAbsoluteTop(view);
            left = getAbsoluteLeft(view);
        }
        int bottom = top + view.getHeight();
        int listBottom = listTop + lp.getHeight();
        // distance is how far the item must rise so the detail panel (VIEW_DETAIL_HEIGHT minus 11)
        // fits below it. Example: detail height 300, listBottom 800, item bottom 600 gives 300 -
        // 11 - 200 = 89, so the list scrolls 89 px over 600 ms. A negative result scrolls the
        // other way, unless only the headers lie above the list's top: the list cannot move the
        // item that far, so the result is 0. At 0 the panel opens at once.
        int distance = HomePage.VIEW_DETAIL_HEIGHT - 11 - (listBottom - bottom);
        if (distance < 0 && lp.getFirstVisiblePosition() <= lp.getHeaderViewsCount()) distance = 0;
        // The item's top after scrolling by distance; onWorkListScroll opens the panel when the
        // item reaches it.
        act.targetY = (top - distance);
        // Example: targetY 500, listTop 100 and item height 150 give 500 - 100 + 150 - 10 = 540
        // rows left out of the snapshot.
        act.clipHeight = (act.targetY - listTop + view.getHeight() - 10);
        act.selectedView = view;
        if (distance == 0)
            act.showDetailAt(left);
        else
            lp.smoothScrollBy(distance, 600);
    }

    /**
     * Does nothing unless a work is selected; otherwise it switches the FakeView to its outer
     * image and starts it hiding by scrolling in.
     */
    public static void showFakeOuter(BrandHouseWork act) {
        if (act.selectedView != null) {
            act.fakeView.showFakeInOuter();
            act.fakeView.hideWidthScrollingIn();
        }
    }

    /**
     * Does nothing unless a panel is open. It clears the selection and targets, detaches the panel
     * and the arrow at index 0, and resets the panel to its info page.
     */
    public void removeDetailView() {
        if ((this.expandedView != null) && (this.selectedView != null)) {
            this.expandedView = null;
            this.selectedView = null;
            this.targetY = -1;
            this.clipHeight = -1;
            this.detailHolder.removeAllViews();
            // Index 0 is the arrow that showDetailAt inserted.
            this.flowContainer.removeViewAt(0);
            this.infoView.setVisibility(View.VISIBLE);
            this.extraView.setVisibility(View.GONE);
            this.detailRadioGroup.check(R.id.rb_work_detail_info);
        }
    }

    private static int getWindowY(View item) {
        int[] location = new int[2];
        item.getLocationInWindow(location);
        return location[1];
    }

    private static int getWindowX(View item) {
        int[] location = new int[2];
        item.getLocationInWindow(location);
        return location[0];
    }

    /**
     * Sums getTop of the item and every View ancestor up to the first parent that is not a View.
     * Scroll offsets and translations are not included.
     */
    private static int getAbsoluteTop(View item) {
        float res = item.getTop();
        for (ViewParent parent = item.getParent(); (parent instanceof View); ) {
            View pv = (View) parent;
            res += pv.getTop();
            parent = pv.getParent();
        }
        return (int) (res + 0.5F);
    }

    private static int getAbsoluteLeft(View item) {
        float res = item.getLeft();
        for (ViewParent parent = item.getParent(); (parent instanceof View); ) {
            View pv = (View) parent;
            res += pv.getLeft();
            parent = pv.getParent();
        }
        return (int) (res + 0.5F);
    }

    /**
     * MEDIA_MOUNTED is received but causes no action. Unmounting shows a toast, and network loss
     * or return and loved updates are handled below.
     */
    public void onReceiveBroadcast(Intent intent) {
        String action = intent.getAction();
        if (!action.equals("android.intent.action.MEDIA_MOUNTED")) {
            if (action.equals("android.intent.action.MEDIA_UNMOUNTED"))
                showToast(getString(R.string.sdcard_no_exist));
            else if (action.equals("android.net.conn.CONNECTIVITY_CHANGE")) {
                // The standard noConnectivity extra is true when no network remains; it defaults
                // to false.
                boolean isBroken = intent.getBooleanExtra("noConnectivity", false);
                PrintLog.d("BrandHouseWork", "====net state is borken " + isBroken + "====");
                if (isBroken) {
                    Toast noNetMsg = Toast.makeText(this,
                            getString(R.string.no_network_warning),
                            Toast.LENGTH_SHORT);
                    // Gravity 17 is Gravity.CENTER. The toast is kept in pendingToast so that
                    // startWorker shows it again instead of loading.
                    noNetMsg.setGravity(17, 0, 0);
                    noNetMsg.show();
                    this.pendingToast = noNetMsg;
                } else {
                    this.pendingToast = null;
                    // Reconnecting clears the pending toast first, so startWorker actually loads.
                    startWorker(new BrandHouseReconnectLoader(this));
                }
            } else if (action.equals("com.wodm.update.loved")) {
                int opusId;
                int ctype;
                try {
                    // Both ids arrive as strings. A missing or non-numeric value makes parseInt
                    // throw NumberFormatException, and the broadcast is then ignored.
                    opusId = Integer.parseInt(intent.getStringExtra("opusid"));
                    ctype = Integer.parseInt(intent.getStringExtra("ctype"));
                } catch (NumberFormatException e) {
                    PrintLog.e("BrandHouseWork", "invalid loved broadcast extras");
                    return;
                }
                this.lovedOpusId = opusId;
                this.lovedCtype = ctype;
                // The values wait for the next showDetailAt, which applies them to a matching
                // work.
                this.lovedState = intent.getIntExtra("isloved", 0);
            }
        }
    }

    /**
     * The work adapter survives stops, but a new flow adapter is set on each start. The receiver
     * registered here is unregistered in onStop.
     */
    @Override
    protected void onStart() {
        super.onStart();
        this.contentType = 1;
        if (this.workAdapter == null)
            this.workAdapter = new BrandHouseWorkAdapter(this);

        this.listView.setAdapter(this.workAdapter);
        this.flowAdapter = new BrandHousePageAdapter(this);
        this.viewFlow.setAdapter(this.flowAdapter);
        // Starts with the chapter buttons hidden, matching setDetailDirFlag(false).
        DetailDirBtnView.setFlag(1);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.MEDIA_MOUNTED");
        intentFilter.addAction("android.intent.action.MEDIA_UNMOUNTED");
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        intentFilter.addAction("com.wodm.update.loved");
        registerReceiver(this.netReceiver, intentFilter);
        if (this.contentDao == null)
            this.contentDao = new BrandContentDao();
        if (this.imageLoader == null) {
            this.imageLoader = new ImageLoader(this);
        }
        if (this.mBillingDao == null)
            this.mBillingDao = new BillingDao();
        final ListView lv = this.listView;
        final int numOfItems = lv.getCount();

        // returning from a screen-off stop keeps the loaded list
        if ((this.skipReload) && (numOfItems != 0)) {
            this.skipReload = false;
            return;
        }

        startWorker(new BrandHouseStartLoader(this));
    }

    /**
     * While the network is down only the stored toast is shown. Otherwise stopRequested is cleared
     * and a thread starts only if no worker is recorded, so a second request while one runs is
     * logged and dropped.
     */
    public void startWorker(Runnable runnable) {
        if (this.pendingToast != null)
            this.pendingToast.show();
        else {
            this.stopRequested = false;
            if (this.workerThread != null)
                PrintLog.i("BrandHouseWork", "WorkerThread has already been started!");
            else {
                PrintLog.d("BrandHouseWork", "~~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
                this.workerThread = new Thread(new BrandHouseWorkerRunnable(this, runnable), "Loading Worker");
                this.workerThread.start();
            }
        }
    }

    public void beforun() {
    }

    /**
     * Fetches the works of the current type for the brand, preloads their cover images and posts
     * the results to mHandler for the UI.
     */
    public void workerRun() {
        // stopRequested is checked again between steps, and a worker that onStop or a newer worker
        // replaced ends without posting.
        if (isStopRequested())
            return;
        final BrandInfo brand = brandInfo;
        if (brand == null) {
            PrintLog.d("BrandHouseWork", "brand is null!");
            return;
        }
        BrandContentDao dao = this.contentDao;
        if (dao == null) {
            dao = new BrandContentDao();
            this.contentDao = dao;
        }
        // The type is read once, so a switch during the fetch does not change which list this run
        // loads.
        int contentType = this.contentType;
        int brandId = brand.getBrandHouseId();
        BrandContent content = null;
        try {
            // A network error shows a toast and leaves content null, which is then handled as an
            // empty result.
            content = dao.getBrandContent(contentType, brandId);
        } catch (Exception e) {
            showToast(getString(R.string.network_error));
            e.printStackTrace();
        }
        if (isStopRequested())
            return;
        List<Product> works = null;
        if (content != null) {
            works = content.getPros();
            // The brand content is posted even when it holds no works.
            this.mHandler.post(new BrandHouseContentPoster(this, content));
        }
        int numOfWorks = works != null ? works.size() : 0;
        if (numOfWorks == 0) {
            // The empty message and empty view are used only if the adapter has nothing for this
            // type; otherwise the current list stays.
            if (this.workAdapter.currentList().size() == 0) {
                int msgId;
                if (contentType == 1)
                    msgId = R.string.cartoon_empty;
                else
                    msgId = R.string.variety_empty;
                showToast(getString(msgId));
                this.mHandler.post(new BrandHouseEmptyPoster(this));
            }
            return;
        }
        if (isStopRequested())
            return;
        ImageLoader loader = this.imageLoader;
        if (loader == null) {
            loader = new ImageLoader(this);
            this.imageLoader = loader;
        }

        // preload the cover images before handing the works to the list
        for (Iterator iterator = works.iterator(); iterator.hasNext(); ) {
            Product product = (Product) iterator.next();
            // Stop is checked before each image, so onStop or a newer worker ends the preload
            // between downloads.
            if (isStopRequested())
                return;
            String smallImage = product.getImagePath();
            if (TextUtils.isEmpty(smallImage)) {
                PrintLog.d("BrandHouseWork", "image path is null");
            } else {
                // The "imgSize" token in the path is replaced by the fixed string 204255, and the
                // result is stored as the product's real image path.
                String createImgPath = smallImage.replace("imgSize", "204" + String.valueOf(255));

                PrintLog.d("BrandHouseWork", createImgPath);
                product.setImagePathReal(createImgPath);
                // Blocks this worker thread until the image is loaded, so the list gets its works
                // only after every cover is fetched.
                loader.syncLoadDrawable(createImgPath);
            }
        }
        this.mHandler.post(new BrandHouseWorksPoster(this, works));
    }

    /**
     * Posts to mHandler, so worker threads may call it too.
     */
    public void showToast(String prompt) {
        this.mHandler.post(new BrandHouseToastTask(this, prompt));
    }

    /**
     * Clears the field only when the finishing thread is still the recorded worker, so an old
     * worker cannot clear a newer one.
     */
    public void overrun() {
        if (this.workerThread == Thread.currentThread())
            this.workerThread = null;
    }

    /**
     * A thread counts as stopped when a stop was requested or it is no longer the recorded worker.
     */
    private boolean isStopRequested() {
        return this.stopRequested || Thread.currentThread() != this.workerThread;
    }

    @Override
    protected void onPause() {
        super.onPause();
        removeDetailView();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // "power" is Context.POWER_SERVICE. A stop with the screen off sets skipReload, so the
        // next onStart keeps the list.
        PowerManager pm = (PowerManager) getSystemService("power");
        if (pm != null)
            this.skipReload = (!pm.isScreenOn());
        unregisterReceiver(this.netReceiver);

        // This cleanup runs only when a worker is still recorded; a stop with no worker running
        // keeps lists, content DAO and image cache.
        if (this.workerThread != null) {
            // The worker is not waited for: it sees stopRequested, or that it is no longer the
            // worker, and ends without posting.
            this.stopRequested = true;
            this.workerThread = null;
            // Drops messages with what 0 still queued on mHandler.
            this.mHandler.removeMessages(0);
            // Unless the stop came from the screen turning off, the type, lists, content DAO and
            // image cache are reset so the next start loads everything anew.
            if (!this.skipReload) {
                this.contentType = 1;
                this.workAdapter.clearLists();
                this.workAdapter.refresh();
                this.contentDao = null;
                if (this.imageLoader != null) {
                    this.imageLoader.flush();
                    this.imageLoader.clearCache(false);
                }
            }
        }
    }

    /**
     * Closing is left to the selected item's own click listener, reached here by a simulated
     * click.
     */
    public void forceCloseWorkDetailView() {
        if (this.selectedView != null)
            this.selectedView.performClick();
    }

    public boolean isShowingWorkInfo() {
        return this.selectedView != null;
    }

    /**
     * Gestures are allowed only while the FakeView is not shown.
     */
    public boolean ifOpenGesture() {
        return !this.fakeView.isShown();
    }

    public ViewFlow getViewFlow() {
        return this.viewFlow;
    }

    public boolean isShowingViewFlow() {
        return (this.viewFlow != null) && (this.viewFlow.isShown());
    }

    // 请求购买
    public static void order(Context ctx, String code, OnPurchaseListener listener) {
        try {
            PrintLog.e("BrandHouseWork", "==============" + purchase.order(ctx, code, listener));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Blocking network call that returns null when ChangePlayDao throws, after logging the
     * exception; the two fixed arguments are passed as "1" and "0".
     */
    public ProContent getPlayUrl(String pid, String cid, String version, String proType, String shopId, String readType) {
        ProContent content = null;
        ChangePlayDao changePlayDao = new ChangePlayDao();
        try {
            content = changePlayDao.getChangePlay(pid, cid, proType, version, shopId, "1", "0", readType);
        } catch (Exception e) {
            PrintLog.e("BrandHouseWork", e + "");
        }
        return content;
    }

    public static ProgressDialog getProgressDialog() {
        return progressDialog;
    }

    public static void setProgressDialog(ProgressDialog progressDialog) {
        BrandHouseWork.progressDialog = progressDialog;
    }

    private boolean loadFlag = false;

    public static void setLoadFlag(BrandHouseWork detailObj, boolean loadFlag) {
        detailObj.loadFlag = loadFlag;
    }

    public static boolean getLoadFlag(BrandHouseWork detailObj) {
        return detailObj.loadFlag;
    }

    /**
     * Each chapter slot whose entry in mDrawableDict is null is marked through the directory
     * listener's down with the selected background. Slots that already have a drawable stay as
     * they are.
     */
    public void onSelectAll() {
        for (int i = 0; i < DetailDirBtnView.mDrawableDict.length; i++) {
            if (DetailDirBtnView.mDrawableDict[i] == null) {
                dirClickListener.down(i, DetailDirBtnView.getBGSelDrawable(this));
            }
        }
        this.flowAdapter.notifyDataSetChanged();
    }

    /**
     * Starts one download thread per selected chapter index. With no selection it shows a toast
     * instead, and in both cases the selection drawables and flow scroll are reset at the end.
     */
    public void onDownload() {
        PrintLog.d("BrandHouseWork", "onDownload");
        PrintLog.d("BrandHouseWork", DetailDirBtnView.mSelectList + "");
        if ((DetailDirBtnView.mSelectList == null) || (DetailDirBtnView.mSelectList.size() <= 0)) {
            PointUIUtil.displayToast(this, "少年，您尚未选择需要下载的内容哦！");
        } else {
            final List feeList = new ArrayList();

            Product product = getCurProduct();
            // The opus row must exist before its chapters are downloaded.
            if (this.dbManager.isExistComicOpus(product.getPid(), product.getCtype()) == false) {
                this.dbManager.insertComicOpus(product);
            }
            // Each task is given the last selected index along with its own index and the shared
            // feeList.
            int lastPosition = DetailDirBtnView.mSelectList.size() - 1;
            int lastIndex = DetailDirBtnView.mSelectList.get(lastPosition).intValue();
            this.mHandler.post(new BrandHouseDownloadStartPoster(this));

            ProductContent copyContent = null;
            for (final int i : DetailDirBtnView.mSelectList) {
                if (product != null) {
                    copyContent = product.getProductContents().get(i);
                    copyContent.setImageUrl(product.getImagePath().replace("imgSize", "204" + 255));
                    copyContent.setPid(product.getPid());
                    copyContent.setPname(product.getPname().replace(",", " "));
                    copyContent.setAutorName(product.getProductInfo().getAuthor());
                    copyContent.setCtype(product.getCtype());
                }

                // readType is "1" for ctype 2 and null otherwise.
                String readType = product.getCtype() == 2 ? "1" : null;
                String proType = "0";
                // A positive isFree value is scaled to an integer percentage, for example 0.5
                // becomes "50"; zero or less stays "0".
                if (copyContent.getIsFree() > 0.0F) {
                    proType = String.valueOf((int) (copyContent.getIsFree() * 100.0F));
                }
                final ProductContent copyContent2 = copyContent;
                final String read = readType;
                final String pro = proType;
                new Thread(new BrandHouseDownloadTask(this, copyContent2, pro, read, feeList, i, lastIndex)).start();
            }
        }
        DetailDirBtnView.changeSelectDrawable(this);
        this.flowAdapter.resetScroll();
    }

    /**
     * With a history entry, playback resumes at the stored chapter and last read page. Without one
     * it starts, at page 0, the chapter whose id equals the work's startId.
     */
    public void onWorkContinue() {
        RecentInfo history = this.recentInfo;

        if (history != null) {
            PrintLog.d("BrandHouseWork", history + "");
            int chapterId = history.getChapterId();
            int ctype = history.getCtype();
            // The chapter description and last page come from the local database, keyed by the
            // history's chapter id and type.
            ProductContent lastContent = this.dbManager.createOneReadContentDes(chapterId);
            int lastPage = this.dbManager.getContLastReadPage(ctype, chapterId);
            PrintLog.e("BrandHouseWork", "content=" + lastContent.toString() + "page=" + lastPage);
            NormalUtil.play(this, ctype, lastContent, lastPage);
        } else {
            Product product = getCurProduct();
            ProductContent content = null;
            if ((product != null) && (product.getProductInfo() != null) && (product.getProductContents().size() > 0)) {
                List contents = product.getProductContents();
                int startId = product.getProductInfo().getStartId();
                int length = 0;
                if (contents != null)
                    length = contents.size();
                // start with the chapter the work's info points to
                for (int i = 0; i < length; i++) {
                    if (startId == ((ProductContent) contents.get(i)).getContentId()) {
                        content = (ProductContent) contents.get(i);
                        break;
                    }
                }
            }
            // When no chapter matches startId, or the work has no info or chapters, nothing is
            // played.
            if (content != null) {
                content.setImageUrl(product.getImagePath().replace("imgSize", "204" + 255));
                content.setPid(product.getPid());
                // Commas in the work name are replaced by spaces before it is stored on the
                // content.
                if (product.getPname().contains(",")) {
                    content.setPname(product.getPname().replace(",", " "));
                } else {
                    content.setPname(product.getPname());
                }
                content.setAutorName(product.getProductInfo().getAuthor());
                content.setCtype(product.getCtype());
                content.setIsloved(product.getProductInfo().getIsLoved());
                // The opus and chapter rows are inserted only when missing, so playing a work
                // twice adds no duplicates.
                if (this.dbManager.isExistComicOpus(product.getPid(), product.getCtype()) == false) {
                    this.dbManager.insertComicOpus(product);
                }
                if (this.dbManager.isExistComicCont(content.getContentId(), content.getCtype()) == false) {
                    PrintLog.e("BrandHouseWork", "立即播放时候插入数据-----onlien=" + content.getViewUrl());
                    this.dbManager.insertComicCont(content);
                }
                NormalUtil.play(this, product.getCtype(), content, 0);
            }
        }
    }
}
