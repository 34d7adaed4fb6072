package com.mivozo.mm2u.acts;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.mivozo.Adapter.DownloadedExpandableAdatper;
import com.mivozo.Adapter.DownloadingExpandableAdatper;
import com.mivozo.Data.DownloadContData;
import com.mivozo.Data.DownloadOpusData;
import com.mivozo.Log.PrintLog;
import com.mivozo.Manager.DBManager;
import com.mivozo.Manager.DownServiceManager;
import com.mivozo.Util.NormalUtil;
import com.mivozo.Util.StringUtil;
import com.mivozo.mm2u.R;
import com.mivozo.mm2u.utils.ImageLoader;

import java.util.ArrayList;
import java.util.Hashtable;

import unnamed.DownloadGroupExpandListener;
import unnamed.DownloadGroupCollapseListener;
import unnamed.DownloadGroupClickListener;
import unnamed.DownloadSubGroupExpandListener;
import unnamed.DownloadSubGroupCollapseListener;
import unnamed.DownloadSubGroupClickListener;

/**
 * Screen with two tabs, downloading and downloaded. Each tab is an ExpandableListView of opus
 * groups whose children are contents. Both adapters share one opusList, which refreshData fills
 * for whichever tab is showing. The receiver edits that same list while the activity is resumed.
 */
public class DownloadActivity extends Activity implements View.OnClickListener {
    public static final int SHOW_DOWNLOADING = 0;
    public static final int SHOW_DOWNLOADED = 1;
    /**
     * Holds SHOW_DOWNLOADING or SHOW_DOWNLOADED. Because it is static, the receiver and
     * loadOpusConts read the tab of the last created instance. onCreate resets it to
     * SHOW_DOWNLOADING.
     */
    public static int showDownloadedState;
    public static final String TAG = "DownloadActivity";
    public static final String DELETE_CONT = "action.delete.cont";
    public static final String DELETE_OPUS = "action.delete.opus";
    public static final String REFRESH_ACTION_DOWNLOAD = "refresh.action.download";
    public static boolean isEdit = false;
    public static ImageLoader mImageLoader;
    public static Handler mHandler = new Handler();
    static Button editButton;

    // whether a group of the downloading / downloaded list has its contents opened
    public static boolean issecondgradeDing = false;
    public static boolean issecondgradeD = false;

    private Button downloadingTabButton;
    private Button downloadedTabButton;

    private RelativeLayout downloadedLayout;
    private TextView spaceInfoText;
    private ExpandableListView downloadingList;
    private ExpandableListView downloadedList;

    /**
     * Invariant: opusIdPool.get(i) is the id of opusList.get(i). Removing an opus means removing
     * it from both lists, list first, because the list index is found through the pool.
     */
    private ArrayList<DownloadOpusData> opusList;
    /**
     * Maps an opus id to its content ids, in the same order as that opus's content list. This
     * makes contIds.indexOf(contid) also the index in getContList(). Only opuses whose contents
     * have been loaded have an entry.
     */
    private Hashtable<Integer, ArrayList<Integer>> opusContIds = null;
    private ArrayList<Integer> opusIdPool = null;

    /**
     * Static accessors let the receiver, a separate class, reach the private state of the instance
     * it was built with.
     */
    public static ArrayList getOpusList(DownloadActivity activty) {
        return activty.opusList;
    }

    public static Hashtable getOpusContIds(DownloadActivity activty) {
        return activty.opusContIds;
    }

    public static ArrayList getOpusIdPool(DownloadActivity activty) {
        return activty.opusIdPool;
    }

    /**
     * Static, so after a new instance is created these point at its adapters, not at an older
     * instance's.
     */
    private static DownloadingExpandableAdatper downloadingAdapter;
    private static DownloadedExpandableAdatper downloadedAdapter;

    public static DownloadingExpandableAdatper getDownloadingAdapter() {
        return downloadingAdapter;
    }

    public static DownloadedExpandableAdatper getDownloadedAdapter() {
        return downloadedAdapter;
    }

    public static ExpandableListView getDownloadingList(DownloadActivity activty) {
        return activty.downloadingList;
    }

    public static ExpandableListView getDownloadedList(DownloadActivity activty) {
        return activty.downloadedList;
    }

    public static void setDownloadingSelectedGroup(DownloadActivity activty,
                                                   int downloadingSelectedGroup) {
        activty.downloadingSelectedGroup = downloadingSelectedGroup;
    }

    public static int getDownloadingSelectedGroup(DownloadActivity activty) {
        return activty.downloadingSelectedGroup;
    }

    public static void setDownloadedSelectedGroup(DownloadActivity activty,
                                                  int downloadedSelectedGroup) {
        activty.downloadedSelectedGroup = downloadedSelectedGroup;
    }

    public static int getDownloadedSelectedGroup(DownloadActivity activty) {
        return activty.downloadedSelectedGroup;
    }

    private int downloadingSelectedGroup = -1;// -1: no group selected
    private int downloadedSelectedGroup = -1;// -1: no group selected
    private DownloadActivity$DownloadingReceiver downloadReceiver = null;
    private Button openMenuButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mydownload_layout);
        dbManager = new DBManager(this);
        // Built once per instance. It is registered only between onResume and onPause.
        downloadReceiver = new DownloadActivity$DownloadingReceiver(this);
        showDownloadedState = SHOW_DOWNLOADING;
        init();
    }

    public void init() {

        editButton = (Button) findViewById(R.id.downloading_edit_button);
        editButton.setOnClickListener(this);
        openMenuButton = (Button) findViewById(R.id.downloading_advertisement_button);
        openMenuButton.setOnClickListener(this);
        downloadingTabButton = (Button) findViewById(R.id.downloading_tabwidget_ing);
        downloadingTabButton.setOnClickListener(this);
        downloadedTabButton = (Button) findViewById(R.id.downloading_tabwidget_ed);
        downloadedTabButton.setOnClickListener(this);

        downloadingList = (ExpandableListView) findViewById(R.id.downloading_doing_listview);
        downloadedLayout = (RelativeLayout) findViewById(R.id.downloading_ed_layout);
        spaceInfoText = (TextView) findViewById(R.id.downloading_memory_size);

        // size of the downloaded files in M
        double usedSize = StringUtil.div(dbManager.getProDownloadedAllToalSize(), (1 * 1024 * 1024), 2);
        // free storage in G
        double availaleSize = StringUtil.div(NormalUtil.getAvailaleSize(), (1 * 1024 * 1024 * 1024), 2);
        // Example: 52428800 downloaded bytes / 1048576 gives 50.0 M, and 3221225472 free bytes /
        // 1073741824 gives 3.0 G. The divisor 1024*1024*1024 still fits in an int; one more factor
        // of 1024 would overflow it.
        spaceInfoText.setText("\u5df2\u4e0b\u8f7d\u5360\u5185\u5b58" + usedSize + "M \u5269\u4f59\u5185\u5b58" + availaleSize + "G");

        downloadedList = (ExpandableListView) findViewById(R.id.downloading_ed_listview);

        opusList = new ArrayList<DownloadOpusData>();
        // Both adapters take the same list object, so clearing or refilling opusList changes what
        // both show. Assigning a new ArrayList to the field would leave them on the old one.
        downloadingAdapter = new DownloadingExpandableAdatper(this, opusList);

        downloadingList.setAdapter(downloadingAdapter);

        downloadedAdapter = new DownloadedExpandableAdatper(this, opusList);

        downloadedList.setAdapter(downloadedAdapter);

        downloadingList
                .setOnGroupExpandListener(new DownloadGroupExpandListener(this));
        downloadingList
                .setOnGroupCollapseListener(new DownloadGroupCollapseListener(
                        this));
        downloadingList.setOnGroupClickListener(new DownloadGroupClickListener(
                this));

        downloadedList
                .setOnGroupExpandListener(new DownloadSubGroupExpandListener(
                        this));
        downloadedList
                .setOnGroupCollapseListener(new DownloadSubGroupCollapseListener(
                        this));
        downloadedList
                .setOnGroupClickListener(new DownloadSubGroupClickListener(this));
    }

    /**
     * Static entry point for the receiver, which calls it when the open downloading group needs
     * reloading.
     */
    public static void loadOpusContsOf(DownloadActivity activity, int index) {
        activity.loadOpusConts(index);
    }

    /**
     * Reloads the contents of the opus at index from the download service into that opus's own
     * content list, then records their ids in opusContIds. Out-of-range indices, including -1 for
     * no group, do nothing.
     */
    private void loadOpusConts(int index) {
        if (opusList.size() <= index || index < 0)
            return;
        ArrayList<DownloadContData> msContDataList = opusList.get(index)
                .getContList();
        if (msContDataList != null) {
            PrintLog.e(TAG, "msContDataList" + msContDataList + "----->size"
                    + msContDataList.size());
            // Cleared in place rather than replaced, because the adapters draw from this same list
            // object.
            msContDataList.clear();
        }

        Parcel _data = Parcel.obtain();

        // The request is three ints in this order: opus id, ctype, current tab state.
        _data.writeIntArray(new int[]{opusList.get(index).getOpusID(),
                opusList.get(index).getCtype(), showDownloadedState});
        Parcel _reply = Parcel.obtain();
        // 14: ask the download service for the contents of an opus
        DownServiceManager.sendMessageInResult(
                14, _data, _reply);
        // Fills the same list the adapters display.
        _reply.readTypedList(msContDataList, DownloadContData.CREATOR);

        // Built in content-list order, keeping the index alignment that the receiver's updates
        // rely on.
        ArrayList<Integer> contIdList = new ArrayList<Integer>();
        for (int i = 0; i < msContDataList.size(); i++) {
            DownloadContData msContData = msContDataList.get(i);
            PrintLog.e(TAG, "c_id" + msContDataList.get(i).getContid());
            contIdList.add(msContData.getContid());
        }
        // An opus with no contents gets no entry, so progress and status broadcasts for it are
        // ignored.
        if (!contIdList.isEmpty()) {
            opusContIds.put(opusList.get(index).getOpusID(), contIdList);
        }
    }

    DBManager dbManager = null;

    /**
     * Reloads opusList from the database for the current tab and rebuilds opusIdPool to match it
     * index for index. opusIdPool must already exist; onResume creates it before the first call
     * here.
     */
    private void refreshData() {
        if (opusList != null) {
            opusList.clear();
        } else {
            opusList = new ArrayList<DownloadOpusData>();
        }

        if (opusIdPool != null) {
            opusIdPool.clear();
        }

        if (opusContIds != null) {
            opusContIds.clear();
        }

        // Group contents are reopened only when a group was expanded and its index is still valid
        // for the reloaded list.
        if (showDownloadedState == SHOW_DOWNLOADING) {
            PrintLog.e(TAG, "SHOW_DOWNLOADING");
            dbManager.getAllDownloadingTask(opusList);

            if (issecondgradeDing == true) {
                if (downloadingSelectedGroup < opusList.size()
                        && downloadingSelectedGroup >= 0) {
                    downloadedList.setSelectedGroup(downloadingSelectedGroup);
                    loadOpusConts(downloadingSelectedGroup);
                    downloadingAdapter.notifyDataSetChanged();
                }
            }

        } else {
            PrintLog.e(TAG, "SHOW_DOWNLOADED");
            dbManager.getAllDownloadTask(opusList);
            PrintLog.d(TAG, "downloadDataList.size()=" + opusList.size());

            if (issecondgradeD == true) {
                if (downloadedSelectedGroup < opusList.size()
                        && downloadedSelectedGroup >= 0) {
                    downloadedList.setSelectedGroup(downloadedSelectedGroup);
                    loadOpusConts(downloadedSelectedGroup);
                    downloadedAdapter.notifyDataSetChanged();
                }
            }
        }
        // Rebuilt after the list is filled, so index i in both lists refers to the same opus.
        for (int i = 0; i < opusList.size(); i++) {
            opusIdPool.add(opusList.get(i).getOpusID());
        }
    }

    @Override
    protected void onStart() {
        // Static, so one loader serves every instance. It is created only while the field is null.
        if (mImageLoader == null) {
            mImageLoader = new ImageLoader(this);
        }
        super.onStart();
    }

    @Override
    protected void onResume() {
        // Receiver
        IntentFilter filter = new IntentFilter();
        filter.addAction(REFRESH_ACTION_DOWNLOAD);
        filter.addAction(DELETE_CONT);
        filter.addAction(DELETE_OPUS);
        filter.addAction("DOWNLOAD_SERVICE.ACTION_UPDATE_PROGRESS");
        filter.addAction("DOWNLOAD_SERVICE.ACTION_ARRAYUPDATE_PROGRESS");
        filter.addAction("DOWNLOAD_SERVICE.ACTION_CONTROL");
        // From API 33 the not-exported flag limits delivery to broadcasts from this app. Older
        // releases lack the flag, so the two-argument form is used there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(downloadReceiver, filter, RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(downloadReceiver, filter);
        }

        // Created here, before refreshData, because refreshData adds to opusIdPool and
        // loadOpusConts puts into opusContIds without null checks. Both are kept across pauses.
        if (opusIdPool == null) {
            opusIdPool = new ArrayList<Integer>();
        }
        if (opusContIds == null) {
            opusContIds = new Hashtable<Integer, ArrayList<Integer>>();
        }

        // Only an empty list is reloaded. A screen resumed with data keeps its rows and relies on
        // broadcasts to stay current.
        if (opusList == null || opusList.size() == 0)
            refreshData();

        super.onResume();
        StatService.onPageStart(this, TAG);
    }

    @Override
    protected void onPause() {
        // Pairs with the registration in onResume. Unregistering a receiver that is not registered
        // throws, so both calls must stay in these two callbacks.
        unregisterReceiver(downloadReceiver);

        super.onPause();
        StatService.onPageEnd(this, TAG);
    }

    @Override
    protected void onStop() {
        // isEdit is static, so it is cleared here and the next screen does not start in edit mode.
        isEdit = false;
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // flush and clearCache are called, but the static field keeps the object, so a later
        // instance reuses it rather than building a new one.
        if (mImageLoader != null) {
            mImageLoader.flush();
            mImageLoader.clearCache(false);
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.downloading_tabwidget_ing:
                showDownloadedState = SHOW_DOWNLOADING;

                downloadedLayout.setVisibility(View.GONE);
                downloadingList.setVisibility(View.VISIBLE);

                downloadedTabButton.setBackgroundColor(getResources().getColor(
                        R.color.tranparent));
                downloadingTabButton
                        .setBackgroundResource(R.drawable.topbar_item_background);

                isEdit = false;
                editButton.setText("\u7f16\u8f91");

                // Closes the other tab's open group and clears its index and open flag before
                // reloading, so that tab starts collapsed when shown again.
                downloadedList.collapseGroup(downloadedSelectedGroup);
                downloadedSelectedGroup = -1;
                issecondgradeD = false;
                refreshData();
                downloadingAdapter.notifyDataSetChanged();
                downloadedAdapter.notifyDataSetChanged();
                break;
            case R.id.downloading_tabwidget_ed:
                showDownloadedState = SHOW_DOWNLOADED;

                downloadingList.setVisibility(View.GONE);
                downloadedLayout.setVisibility(View.VISIBLE);

                isEdit = false;
                editButton.setText("\u7f16\u8f91");

                downloadingList.collapseGroup(downloadingSelectedGroup);
                issecondgradeDing = false;
                downloadingSelectedGroup = -1;
                downloadingTabButton.setBackgroundColor(getResources().getColor(
                        R.color.tranparent));
                downloadedTabButton
                        .setBackgroundResource(R.drawable.topbar_item_background);
                refreshData();
                downloadedAdapter.notifyDataSetChanged();
                downloadingAdapter.notifyDataSetChanged();
                break;
            case R.id.downloading_edit_button:
                String desc = editButton.getText().toString();
                // The literal is the receiver of endsWith, so the test holds when the button text
                // equals the label or is a trailing part of it. The text toggles between two
                // labels, and isEdit toggles with it.
                if ("\u7f16\u8f91".endsWith(desc)) {
                    isEdit = true;
                    editButton.setText("\u5b8c \u6210");
                } else if ("\u5b8c \u6210".endsWith(desc)) {
                    isEdit = false;
                    editButton.setText("\u7f16\u8f91");

                }
                downloadingAdapter.notifyDataSetChanged();
                downloadedAdapter.notifyDataSetChanged();
                break;
            case R.id.downloading_advertisement_button:
                OpenMenuActivity();

                break;
            default:
                break;
        }
    }

    public void OpenMenuActivity() {
        Intent intent = new Intent(DownloadActivity.this, Menu.class);
        // SINGLE_TOP reuses the target if it already sits on top of the task, instead of starting
        // another copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("flag", 5);
        startActivity(intent);
        // Edit mode is dropped when leaving for the menu.
        DownloadActivity.isEdit = false;
    }

}
