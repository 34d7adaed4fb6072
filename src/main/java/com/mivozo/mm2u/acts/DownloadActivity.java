/*
 * Shows the user's downloads as two expandable lists, one for tasks still downloading and one for
 * finished ones, switched by two tab buttons that set the static showDownloadedState. Both list
 * adapters share a single opusList of opus groups. refreshData fills that list from DBManager for
 * the current tab, and opening a group fetches that opus' contents from the download service
 * through a Parcel request. Three structures must stay aligned: opusList, opusIdPool (opus ids in
 * the same order, so indexOf maps an id to a group position) and opusContIds (per opus, content
 * ids in the same order as its content list). The nested DownloadingReceiver is registered from
 * onResume to onPause; it applies progress, status and delete broadcasts to these structures and
 * notifies the adapters.
 */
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
import android.content.BroadcastReceiver;
import android.content.Context;
import com.mivozo.Manager.FileManager;
import com.mivozo.Util.PointUIUtil;
import java.io.File;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Map;

/**
 * Handles clicks for the edit, menu and two tab buttons itself; group expand, collapse and click
 * events on the lists go to the separate listener classes set up in init.
 */
public class DownloadActivity extends Activity implements View.OnClickListener {
    /**
     * Values of showDownloadedState: they pick which tab is shown, and so which DB query
     * refreshData runs and which list and tables a delete broadcast edits.
     */
    public static final int SHOW_DOWNLOADING = 0;
    public static final int SHOW_DOWNLOADED = 1;
    /**
     * Static, so it outlives any one activity; onCreate resets it to SHOW_DOWNLOADING, and the
     * receiver reads it to choose between downloading and downloaded data.
     */
    public static int showDownloadedState;
    public static final String TAG = "DownloadActivity";
    /**
     * Custom broadcast actions this activity listens for; onResume registers them together with
     * three download service actions.
     */
    public static final String DELETE_CONT = "action.delete.cont";
    public static final String DELETE_OPUS = "action.delete.opus";
    public static final String REFRESH_ACTION_DOWNLOAD = "refresh.action.download";
    /**
     * Edit mode flag, toggled by the edit button and forced back to false on tab switches, on
     * opening the menu and in onStop.
     */
    public static boolean isEdit = false;
    /**
     * Shared across instances: created once in onStart, flushed and cleared in onDestroy, but the
     * reference itself is kept.
     */
    public static ImageLoader mImageLoader;
    public static Handler mHandler = new Handler();
    /**
     * Static, so it holds the button of the most recently initialised activity; init reassigns it
     * each time.
     */
    static Button editButton;

    // whether a group of the downloading / downloaded list has its contents opened
    public static boolean issecondgradeDing = false;
    /**
     * refreshData reloads the selected group's contents only when the current tab's flag is set,
     * while the refresh broadcast checks only the downloading flag; each tab click clears the
     * other tab's flag.
     */
    public static boolean issecondgradeD = false;

    private Button downloadingTabButton;
    private Button downloadedTabButton;

    /**
     * Wraps the downloaded list and is shown or hidden as a whole on tab switches, while the
     * downloading list is toggled directly.
     */
    private RelativeLayout downloadedLayout;
    /**
     * Shows used and free storage; set once in init and not updated afterwards.
     */
    private TextView spaceInfoText;
    private ExpandableListView downloadingList;
    private ExpandableListView downloadedList;

    /**
     * Groups shown by whichever list is visible; both adapters hold this same instance, so it is
     * cleared and refilled in place rather than replaced.
     */
    private ArrayList<DownloadOpusData> opusList;
    /**
     * Opus id to its content ids, kept in the same order as that opus' content list, so
     * contIds.indexOf(contid) is the content's position in getContList(); only groups whose
     * contents were loaded have an entry.
     */
    private Hashtable<Integer, ArrayList<Integer>> opusContIds = null;
    /**
     * Opus ids in opusList order: opusIdPool.indexOf(opusId) is the group position of that opus,
     * which every receiver lookup relies on, and -1 when the opus is not loaded.
     */
    private ArrayList<Integer> opusIdPool = null;

    /**
     * Static accessors that take the instance explicitly, giving the static nested receiver and
     * other classes the live private objects rather than copies.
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
     * Static so the receiver can reach them through static getters; each init overwrites them with
     * the newest instance's adapters.
     */
    private static DownloadingExpandableAdatper downloadingAdapter;
    private static DownloadedExpandableAdatper downloadedAdapter;

    public static DownloadingExpandableAdatper getDownloadingAdapter() {
        return downloadingAdapter;
    }

    public static DownloadedExpandableAdatper getDownloadedAdapter() {
        return downloadedAdapter;
    }

    /**
     * The receiver uses these list getters to collapse or re-select groups by position.
     */
    public static ExpandableListView getDownloadingList(DownloadActivity activty) {
        return activty.downloadingList;
    }

    public static ExpandableListView getDownloadedList(DownloadActivity activty) {
        return activty.downloadedList;
    }

    /**
     * Lets code outside the class record which group is open in each list; -1 means none, and the
     * tab clicks reset the other tab's value to -1.
     */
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
    /**
     * Created once in onCreate; onResume registers it and onPause unregisters it, so broadcasts
     * are only applied while the activity is in the foreground.
     */
    private DownloadingReceiver downloadReceiver = null;
    private Button openMenuButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mydownload_layout);
        // dbManager must exist before init, which reads the downloaded total size from it.
        dbManager = new DBManager(this);
        downloadReceiver = new DownloadingReceiver(this);
        // The static tab state survives earlier instances, so each new activity starts on the
        // downloading tab.
        showDownloadedState = SHOW_DOWNLOADING;
        init();
    }

    /**
     * Binds views and click listeners, shows the storage line and attaches both adapters to the
     * still empty shared opusList; onResume fills it later.
     */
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
        // Bytes are divided by 1024 * 1024 = 1,048,576 for M and by 1024 * 1024 * 1024 =
        // 1,073,741,824 for G, which still fits in an int; both figures are joined into one label.
        spaceInfoText.setText("\u5df2\u4e0b\u8f7d\u5360\u5185\u5b58" + usedSize + "M \u5269\u4f59\u5185\u5b58" + availaleSize + "G");

        downloadedList = (ExpandableListView) findViewById(R.id.downloading_ed_listview);

        // One list instance backs both adapters; only the tab state decides which query fills it.
        opusList = new ArrayList<DownloadOpusData>();
        downloadingAdapter = new DownloadingExpandableAdatper(this, opusList);

        downloadingList.setAdapter(downloadingAdapter);

        downloadedAdapter = new DownloadedExpandableAdatper(this, opusList);

        downloadedList.setAdapter(downloadedAdapter);

        // The downloading and downloaded lists each get their own expand, collapse and click
        // listeners, all constructed with this activity.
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
     * Static entry point so the receiver can reload a group's contents through the private method.
     */
    public static void loadOpusContsOf(DownloadActivity activity, int index) {
        activity.loadOpusConts(index);
    }

    /**
     * Refreshes one group's content list in place and rebuilds its entry in opusContIds; an index
     * outside opusList returns without change. Example: opus 30 with contents 101 and 102 yields
     * the entry 30 -> [101, 102], matching content positions 0 and 1.
     */
    private void loadOpusConts(int index) {
        if (opusList.size() <= index || index < 0)
            return;
        ArrayList<DownloadContData> msContDataList = opusList.get(index)
                .getContList();
        if (msContDataList != null) {
            PrintLog.e(TAG, "msContDataList" + msContDataList + "----->size"
                    + msContDataList.size());
            // Clears rather than replaces the list so the group object and the adapters keep the
            // same reference, which the service reply below refills.
            msContDataList.clear();
        }

        Parcel _data = Parcel.obtain();

        // The request is three ints: opus id, content type and the current tab, so the service can
        // answer with either downloading or downloaded contents.
        _data.writeIntArray(new int[]{opusList.get(index).getOpusID(),
                opusList.get(index).getCtype(), showDownloadedState});
        Parcel _reply = Parcel.obtain();
        // 14: ask the download service for the contents of an opus
        DownServiceManager.sendMessageInResult(
                14, _data, _reply);
        // Reads the reply's typed list of contents into the cleared list, appending them in the
        // order the service sent.
        _reply.readTypedList(msContDataList, DownloadContData.CREATOR);

        // Ids are collected in the same order as the content list, so an index in one is the index
        // in the other.
        ArrayList<Integer> contIdList = new ArrayList<Integer>();
        for (int i = 0; i < msContDataList.size(); i++) {
            DownloadContData msContData = msContDataList.get(i);
            PrintLog.e(TAG, "c_id" + msContDataList.get(i).getContid());
            contIdList.add(msContData.getContid());
        }
        // An empty result leaves opusContIds as it was; a non-empty one replaces the opus' entry.
        // opusContIds must already exist, which onResume ensures.
        if (!contIdList.isEmpty()) {
            opusContIds.put(opusList.get(index).getOpusID(), contIdList);
        }
    }

    /**
     * Created in onCreate; package-visible, so the receiver uses it directly for its deletes.
     */
    DBManager dbManager = null;

    /**
     * Reloads the shared list for the current tab and rebuilds opusIdPool and opusContIds from
     * scratch. opusIdPool must exist before the loop at the end; onResume creates it before its
     * own call.
     */
    private void refreshData() {
        // Cleared in place so the adapters, which hold this instance, see the new data; a new list
        // is made only if none exists.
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

        if (showDownloadedState == SHOW_DOWNLOADING) {
            PrintLog.e(TAG, "SHOW_DOWNLOADING");
            dbManager.getAllDownloadingTask(opusList);

            // Re-selects and reloads the open group only when its stored position is still inside
            // the freshly loaded list; for example, position 3 after reloading 2 groups is
            // skipped.
            if (issecondgradeDing == true) {
                if (downloadingSelectedGroup < opusList.size()
                        && downloadingSelectedGroup >= 0) {
                    downloadingList.setSelectedGroup(downloadingSelectedGroup);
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
        // Built after the list is final, so position i of opusIdPool is the id of group i in
        // opusList.
        for (int i = 0; i < opusList.size(); i++) {
            opusIdPool.add(opusList.get(i).getOpusID());
        }
    }

    @Override
    protected void onStart() {
        // The loader is static and kept across instances; only the first start creates it.
        if (mImageLoader == null) {
            mImageLoader = new ImageLoader(this);
        }
        super.onStart();
    }

    @Override
    protected void onResume() {
        // Receiver
        IntentFilter filter = new IntentFilter();
        // The custom delete and refresh actions plus three download service actions; any other
        // action that reaches onReceive is only logged.
        filter.addAction(REFRESH_ACTION_DOWNLOAD);
        filter.addAction(DELETE_CONT);
        filter.addAction(DELETE_OPUS);
        filter.addAction("DOWNLOAD_SERVICE.ACTION_UPDATE_PROGRESS");
        filter.addAction("DOWNLOAD_SERVICE.ACTION_ARRAYUPDATE_PROGRESS");
        filter.addAction("DOWNLOAD_SERVICE.ACTION_CONTROL");
        // From Android 13 (TIRAMISU) the not-exported flag is passed, so broadcasts sent by other
        // apps are not delivered to this receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(downloadReceiver, filter, RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(downloadReceiver, filter);
        }

        // Both lookup structures are created here, before refreshData needs them, and are kept
        // across pauses.
        if (opusIdPool == null) {
            opusIdPool = new ArrayList<Integer>();
        }
        if (opusContIds == null) {
            opusContIds = new Hashtable<Integer, ArrayList<Integer>>();
        }

        // Reloads only when nothing is loaded, so returning to the screen keeps the current groups
        // and positions; tab clicks and broadcasts keep them current otherwise.
        if (opusList == null || opusList.size() == 0)
            refreshData();

        super.onResume();
        // Paired with onPageEnd in onPause under the same TAG.
        StatService.onPageStart(this, TAG);
    }

    @Override
    protected void onPause() {
        // Matches the registration in onResume; no broadcasts are applied while the activity is
        // paused.
        unregisterReceiver(downloadReceiver);

        super.onPause();
        StatService.onPageEnd(this, TAG);
    }

    @Override
    protected void onStop() {
        // Leaving the screen always exits edit mode.
        isEdit = false;
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Flushes and clears the loader on destroy; the static reference is not cleared, so a
        // later onStart keeps using the same object.
        if (mImageLoader != null) {
            mImageLoader.flush();
            mImageLoader.clearCache(false);
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Tab clicks switch the state, visibility, tab backgrounds and edit mode, collapse the
        // other list's open group and reload data; both adapters are notified because they share
        // opusList.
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

                // Closes and forgets the downloaded tab's open group before the list is refilled
                // for the other tab, since its stored position would not match the new data.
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

                // Same reset for the downloading list; all three steps run before refreshData
                // refills opusList for the downloaded tab.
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
                // Toggles between the two fixed labels. Each test is the constant's
                // endsWith(desc), true when the current text equals the constant or is a suffix of
                // it; any other text leaves isEdit unchanged.
                String desc = editButton.getText().toString();
                if ("\u7f16\u8f91".endsWith(desc)) {
                    isEdit = true;
                    editButton.setText("\u5b8c \u6210");
                } else if ("\u5b8c \u6210".endsWith(desc)) {
                    isEdit = false;
                    editButton.setText("\u7f16\u8f91");

                }
                // Both lists redraw after any mode change.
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

    /**
     * Starts Menu with the extra flag set to 5; FLAG_ACTIVITY_SINGLE_TOP reuses a Menu already on
     * top of the task instead of stacking another one. Edit mode is cleared as the screen is left.
     */
    public void OpenMenuActivity() {
        Intent intent = new Intent(DownloadActivity.this, Menu.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("flag", 5);
        startActivity(intent);
        DownloadActivity.isEdit = false;
    }

// Broadcast Receiver
public static class DownloadingReceiver extends
        BroadcastReceiver {
    /**
     * The receiver is static and reaches the activity only through this reference and
     * DownloadActivity's static accessors, so it acts on the instance that created it.
     */
    final DownloadActivity activity;

    public DownloadingReceiver(
            DownloadActivity downloadActivity) {
        activity = downloadActivity;
    }

    /**
     * Dispatches by action; each branch edits the activity's shared lists and then notifies the
     * affected adapter.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Single-content update: the id must be positive. A missing progress or status (each
        // defaulting to -1) skips that part, so one broadcast may carry either or both.
        if (action.equals("DOWNLOAD_SERVICE.ACTION_UPDATE_PROGRESS")) {
            int id = intent.getIntExtra("id", -1);
            if (id > 0) {
                double progress = intent.getDoubleExtra("progress", -1);
                long downsize = intent.getLongExtra("downsize", ((long) 0));

                if (progress >= 0) {
                    updateDownloadProgress(id, progress, downsize);
                }

                int status = intent.getIntExtra("status", -1);

                if (status >= 0) {
                    updateDownloadStatus(id, status);
                }

                // Notified for every positive id, even when no field changed.
                DownloadActivity.getDownloadingAdapter().notifyDataSetChanged();
            }
        } else if (action.equals("DOWNLOAD_SERVICE.ACTION_ARRAYUPDATE_PROGRESS")) {
            // Batch update: ids and progresses are parallel arrays, with progresses[i] belonging
            // to ids[i].
            int[] contentids;
            double[] progresses;

            // Locks on the receiver, the same monitor that updateDownloadProgress and
            // updateDownloadStatus use.
            synchronized (this) {
                contentids = intent.getIntArrayExtra("ids");
                progresses = intent.getDoubleArrayExtra("progresses");

                if (contentids == null || contentids.length <= 0)
                    return;

                // Nothing is updated until some group's contents were loaded into opusContIds.
                if (activity.getOpusContIds(activity) == null
                        || activity.getOpusContIds(activity).size() == 0) {
                    return;
                }

                ArrayList<Integer> contidList = new ArrayList<Integer>();
                Enumeration<Integer> enumer = activity.getOpusContIds(activity)
                        .keys();
                // Each opus with loaded contents is checked against every incoming id; an id is
                // applied only if it is in that opus' id list and the opus' content list is
                // non-empty.
                while (enumer.hasMoreElements()) {
                    int opusid = enumer.nextElement();
                    contidList = (ArrayList<Integer>) activity.getOpusContIds(activity).get(opusid);
                    for (int i = 0; i < contentids.length; i++) {

                        PrintLog
                                .e(DownloadActivity.TAG,
                                        "contentids[i]=" + contentids[i]
                                                + "----->id=" + opusid);
                        PrintLog.e(DownloadActivity.TAG,
                                "opusidPool.indexOf(id)="
                                        + activity.getOpusIdPool(activity)
                                        .indexOf(opusid));
                        // The group position comes from opusIdPool.indexOf(opusid) and the content
                        // position from contidList.indexOf(id), relying on both parallel orders.
                        if (contidList.contains(contentids[i])
                                && ((DownloadOpusData) DownloadActivity.getOpusList(activity).get(
                                activity.getOpusIdPool(activity)
                                        .indexOf(opusid))).getContList().size() > 0) {

                            ((DownloadOpusData) activity.getOpusList(activity)
                                    .get(activity.getOpusIdPool(activity).indexOf(opusid)))
                                    .getContList().get(contidList.indexOf(contentids[i]))
                                    .setProgress(progresses[i]);

                            // File size is kept as text and parsed with Long.parseLong, which
                            // throws NumberFormatException on non-numeric text. The down size
                            // casts progress to long before multiplying, so 37.8 with size 2000
                            // gives 37 * 2000 / 100 = 740. The opus percentage is 2000 * 37.8 /
                            // 100 = 756.0, set from whichever content was updated last.
                            long fileSize = Long.parseLong(
                                    ((DownloadOpusData) activity.getOpusList(activity).get(
                                            activity.getOpusIdPool(activity).indexOf(opusid)))
                                            .getContList().get(contidList.indexOf(contentids[i]))
                                            .getFileSize());

                            ((DownloadOpusData) activity.getOpusList(activity).get(
                                    activity.getOpusIdPool(activity).indexOf(opusid)))
                                    .getContList().get(contidList.indexOf(contentids[i]))
                                    .setDownSize((long) progresses[i] * fileSize / 100);

                            ((DownloadOpusData) activity.getOpusList(activity).get(
                                    activity.getOpusIdPool(activity).indexOf(opusid)))
                                    .setPercentage(fileSize * progresses[i]
                                            / 100d);
                        }
                    }
                }
            }
            // Reached only when no early return fired inside the block; those returns skip the
            // redraw.
            DownloadActivity.getDownloadingAdapter().notifyDataSetChanged();

        } else if (DownloadActivity.REFRESH_ACTION_DOWNLOAD.equals(action)) {
            // Refresh: both lists redraw, then an open downloading group is re-selected and its
            // contents reloaded from the service if its position is still valid.
            DownloadActivity.getDownloadingAdapter().notifyDataSetChanged();
            DownloadActivity.getDownloadedAdapter().notifyDataSetChanged();

            if (DownloadActivity.issecondgradeDing
                    && DownloadActivity.getDownloadingSelectedGroup(activity) < activity.getOpusList(activity).size()
                    && DownloadActivity.getDownloadingSelectedGroup(activity) >= 0) {
                DownloadActivity.getDownloadingList(activity).setSelectedGroup(
                        DownloadActivity.getDownloadingSelectedGroup(activity));
                activity.loadOpusContsOf(activity, DownloadActivity.getDownloadingSelectedGroup(activity));
                DownloadActivity.getDownloadingAdapter().notifyDataSetChanged();
            }
        } else if (DownloadActivity.DELETE_OPUS.equals(action)) {
            // A missing opusid or ctype (default -1) makes the broadcast be ignored without a
            // redraw.
            int opusid = intent.getIntExtra("opusid", -1);
            int ctype = intent.getIntExtra("ctype", -1);
            PrintLog.d(DownloadActivity.TAG, "opusid=" + opusid);

            if (opusid == -1 || ctype == -1)
                return;

            // remove the opus' contents from the database and their files from the SD card
            if (DownloadActivity.showDownloadedState == DownloadActivity.SHOW_DOWNLOADING) {
                // Acts only while groups are loaded; the current tab picks between the downloading
                // and downloaded DB tables and lists.
                if (activity.getOpusList(activity) != null && activity.getOpusList(activity).size() > 0) {
                    String rootPath = FileManager.getSdcardPath();
                    if (!rootPath.endsWith(File.separator)) {
                        rootPath += File.separator;
                    }
                    String path = rootPath + "WODM/Content/";

                    // Each returned key is a content id. Its folder, at the content folder path
                    // plus opus id plus content id, is emptied and deleted, and its DB row is
                    // removed.
                    Map<Integer, String> conts = activity.dbManager
                            .getAllDownloadingConts(opusid, ctype);

                    Iterator<?> iter = conts.entrySet().iterator();
                    while (iter.hasNext()) {
                        @SuppressWarnings("unchecked")
                        Map.Entry<Integer, String> entry = (Map.Entry<Integer, String>) iter
                                .next();
                        int key = entry.getKey();
                        FileManager.cleanDirectory(FileManager.getContFolderPath() + opusid + File.separator + key);
                        FileManager.deleteFile(FileManager.getContFolderPath() + opusid + File.separator + key);
                        activity.dbManager.deleteDowningCont4Contid(key, ctype);
                    }
                    // Collapses the deleted group unless the following group is expanded. Example:
                    // with opusIdPool [12, 30, 45], deleting 30 gives index 1; if group 2 is
                    // expanded nothing is collapsed, otherwise group 1 is.
                    if (activity.getOpusList(activity).size() > activity.getOpusIdPool(activity).indexOf(
                            opusid) + 1
                            && activity.getDownloadingList(activity).isGroupExpanded(
                            activity.getOpusIdPool(activity).indexOf(opusid) + 1)) {
                        // the next group is expanded: leave the list as it is
                    } else {
                        activity.getDownloadingList(activity).collapseGroup(
                                activity.getOpusIdPool(activity).indexOf(opusid));
                    }
                    // Removal order matters: the group position is read from opusIdPool for the
                    // content clear and the opusList removal, so the id leaves opusIdPool last.
                    // remove(Integer.valueOf) removes by value, not by position; in the example
                    // the pool becomes [12, 45], still aligned with opusList.
                    activity.getOpusContIds(activity).remove(opusid);
                    ((DownloadOpusData) DownloadActivity.getOpusList(activity).get(
                            activity.getOpusIdPool(activity).indexOf(opusid)))
                            .getContList().clear();
                    activity.getOpusList(activity).remove(
                            activity.getOpusIdPool(activity).indexOf(opusid));
                    activity.getOpusIdPool(activity).remove(Integer.valueOf(opusid));
                }

                // Redraws even when no group was loaded.
                DownloadActivity.getDownloadingAdapter().notifyDataSetChanged();

            } else if (DownloadActivity.showDownloadedState == DownloadActivity.SHOW_DOWNLOADED) {
                // Same steps for the downloaded tab with the downloaded DB queries; here the
                // opusContIds entry is removed after the list removal, which does not read it.
                if (activity.getOpusList(activity) != null && DownloadActivity.getOpusList(activity).size() > 0) {
                    String rootPath = FileManager.getSdcardPath();
                    if (!rootPath.endsWith(File.separator)) {
                        rootPath += File.separator;
                    }
                    String path = rootPath + "WODM/Content/";

                    Map<Integer, String> conts = activity.dbManager
                            .getAllDownloadedConts(opusid, ctype);

                    Iterator<?> iter = conts.entrySet().iterator();
                    while (iter.hasNext()) {
                        @SuppressWarnings("unchecked")
                        Map.Entry<Integer, String> entry = (Map.Entry<Integer, String>) iter
                                .next();
                        int key = entry.getKey();
                        FileManager.cleanDirectory(FileManager.getContFolderPath() + opusid + File.separator + key);
                        FileManager.deleteFile(FileManager.getContFolderPath() + opusid + File.separator + key);
                        activity.dbManager.deleteDownloadedCont4Contid(key, ctype);
                    }
                    if (activity.getOpusList(activity).size() > activity.getOpusIdPool(activity).indexOf(
                            opusid) + 1
                            && activity.getDownloadedList(activity).isGroupExpanded(
                            activity.getOpusIdPool(activity).indexOf(opusid) + 1)) {
                        // the next group is expanded: leave the list as it is
                    } else {
                        activity.getDownloadedList(activity).collapseGroup(
                                activity.getOpusIdPool(activity).indexOf(opusid));
                    }
                    ((DownloadOpusData) DownloadActivity.getOpusList(activity).get(
                            activity.getOpusIdPool(activity).indexOf(opusid)))
                            .getContList().clear();
                    activity.getOpusList(activity).remove(
                            activity.getOpusIdPool(activity).indexOf(opusid));
                    activity.getOpusContIds(activity).remove(opusid);

                    // The id leaves the pool last, keeping opusList and opusIdPool aligned.
                    activity.getOpusIdPool(activity).remove(Integer.valueOf(opusid));

                    DownloadActivity.getDownloadedAdapter().notifyDataSetChanged();
                }
                DownloadActivity.getDownloadedAdapter().notifyDataSetChanged();

            }

        } else if (DownloadActivity.DELETE_CONT.equals(action)) {
            // Deletes one content; conlist stays null unless opusid maps to a loaded group
            // position.
            ArrayList<DownloadContData> conlist = null;
            int opusid = intent.getIntExtra("opusid", -1);
            int contid = intent.getIntExtra("contid", -1);
            int ctype = intent.getIntExtra("ctype", -1);

            PrintLog.d(DownloadActivity.TAG, "contid=" + contid + "------>opusid=" + opusid
                    + "------>ctype=" + ctype);

            // A missing id leaves the data untouched and only redraws the downloaded list.
            if (opusid == -1 || contid == -1 || ctype == -1) {
                DownloadActivity.getDownloadedAdapter().notifyDataSetChanged();
                return;
            }

            // -1 when the opus is not in opusIdPool, in which case conlist stays null and nothing
            // is removed below.
            int index = activity.getOpusIdPool(activity).indexOf(opusid);
            PrintLog.e(DownloadActivity.TAG, "index=" + index);

            if (index < 0 && index >= activity.getOpusList(activity).size()) {
                DownloadActivity.getDownloadedAdapter().notifyDataSetChanged();
            } else if (index >= 0 && index < activity.getOpusList(activity).size()) {
                DownloadActivity.getDownloadedAdapter().notifyDataSetChanged();
                conlist = ((DownloadOpusData) DownloadActivity.getOpusList(activity).get(index)).getContList();
            }

            // Downloading tab: the first content with this id is removed from the list, its
            // downloading DB row is deleted, and its id is dropped from opusContIds so content
            // positions and ids stay aligned.
            if (DownloadActivity.showDownloadedState == DownloadActivity.SHOW_DOWNLOADING) {
                // remove the content with this id
                if (conlist != null) {
                    for (int j = 0; j < conlist.size(); j++) {
                        if (conlist.get(j).getContid() == contid) {
                            conlist.remove(j);
                            activity.dbManager.deleteDowningCont4Contid(contid, ctype);
                            ArrayList<Integer> contIds = (ArrayList<Integer>) activity.getOpusContIds(activity).get(opusid);
                            if (contIds != null) {
                                contIds.remove(Integer.valueOf(contid));
                            }
                            break;
                        }
                    }

                    // When the last content goes, the whole group is removed with the same
                    // collapse rule and removal order as a whole-opus delete.
                    if (conlist.isEmpty()) {
                        if (activity.getOpusList(activity).size() > activity.getOpusIdPool(activity).indexOf(
                                opusid) + 1
                                && activity.getDownloadingList(activity).isGroupExpanded(
                                activity.getOpusIdPool(activity).indexOf(opusid) + 1)) {
                            // the next group is expanded: leave the list as it is
                        } else {
                            activity.getDownloadingList(activity).collapseGroup(
                                    activity.getOpusIdPool(activity).indexOf(opusid));
                        }
                        activity.getOpusList(activity).remove(
                                activity.getOpusIdPool(activity).indexOf(opusid));
                        activity.getOpusIdPool(activity).remove(Integer.valueOf(opusid));

                    }

                    DownloadActivity.getDownloadedAdapter().notifyDataSetChanged();

                }
                DownloadActivity.getDownloadingAdapter().notifyDataSetChanged();

            } else if (DownloadActivity.showDownloadedState == DownloadActivity.SHOW_DOWNLOADED) {

                // remove the content with this id
                if (conlist != null) {
                    // Downloaded tab: removes the first matching content and its downloaded DB
                    // row; this branch does not touch opusContIds.
                    for (int j = 0; j < conlist.size(); j++) {
                        if (conlist.get(j).getContid() == contid) {
                            conlist.remove(j);
                            activity.dbManager.deleteDownloadedCont4Contid(contid, ctype);
                            break;
                        }
                    }

                    // A group left with no contents is removed the same way.
                    if (conlist.isEmpty()) {
                        if (activity.getOpusList(activity).size() > activity.getOpusIdPool(activity).indexOf(
                                opusid) + 1
                                && activity.getDownloadedList(activity).isGroupExpanded(
                                activity.getOpusIdPool(activity).indexOf(opusid) + 1)) {
                            // the next group is expanded: leave the list as it is
                        } else {
                            activity.getDownloadedList(activity).collapseGroup(
                                    activity.getOpusIdPool(activity).indexOf(opusid));
                        }
                        activity.getOpusList(activity).remove(
                                activity.getOpusIdPool(activity).indexOf(opusid));
                        activity.getOpusIdPool(activity).remove(Integer.valueOf(opusid));

                    }
                    DownloadActivity.getDownloadedAdapter().notifyDataSetChanged();

                }
                DownloadActivity.getDownloadedAdapter().notifyDataSetChanged();

            }
        } else if (action.equals("DOWNLOAD_SERVICE.ACTION_CONTROL")) {

            // Control broadcasts only show a fixed alert over this activity; no data changes.
            PointUIUtil.displayAlert(
                    activity,
                    "\u5f53\u524d\u7f51\u7edc\u65e0\u6cd5\u4e0b\u8f7d\u002c\u60a8\u8bbe\u7f6e\u4e86\u53ea\u7528\u0057\u0049\u0046\u0049\u4e0b\u8f7d\uff01");

        } else {
            // Actions this receiver does not handle are only logged as warnings.
            PrintLog.w(DownloadActivity.TAG, "\u6536\u5230\u672a\u77e5\u7684\u5e7f\u64ad\u4fe1\u606f\u3002\u3002\u3002");
        }
    }

    /**
     * Finds the opus whose content ids contain id and sets that content's progress and down size.
     * Example: opusContIds {30: [101, 102, 103]} with id 102 updates content position 1 of group
     * opusIdPool.indexOf(30). It stops at the first opus containing the id; a group with an empty
     * content list is left as it is.
     */
    public void updateDownloadProgress(int id, double progress, long downsize) {
        synchronized (this) {
            if (activity.getOpusContIds(activity) == null
                    || activity.getOpusContIds(activity).size() == 0) {
                return;
            }

            ArrayList<Integer> contidList = new ArrayList<Integer>();
            Enumeration<Integer> enumer = activity.getOpusContIds(activity)
                    .keys();
            while (enumer.hasMoreElements()) {
                int opusid = enumer.nextElement();
                contidList = (ArrayList<Integer>) activity.getOpusContIds(activity).get(opusid);
                if (contidList.contains(id)) {
                    ArrayList<DownloadContData> dataList = ((DownloadOpusData) DownloadActivity.getOpusList(activity)
                            .get(activity.getOpusIdPool(activity).indexOf(opusid)))
                            .getContList();
                    if (dataList.size() > 0) {
                        dataList.get(contidList.indexOf(id)).setProgress(
                                progress);
                        PrintLog.e(DownloadActivity.TAG, "downsize=" + downsize);
                        dataList.get(contidList.indexOf(id)).setDownSize(
                                downsize);
                    }

                    break;
                }
            }
        }
    }

    /**
     * Applies a status to one content. Statuses 4 and 5 remove it from both the content list and
     * the id list at the same position, and an opus left with no ids is removed as a group. Any
     * other status is stored on the content only when it differs.
     */
    public void updateDownloadStatus(int id, int status) {
        synchronized (this) {
            if (activity.getOpusContIds(activity) == null
                    || activity.getOpusContIds(activity).size() == 0) {
                return;
            }

            ArrayList<Integer> contidList = new ArrayList<Integer>();
            Enumeration<Integer> enumer = activity.getOpusContIds(activity)
                    .keys();
            while (enumer.hasMoreElements()) {
                int opusid = enumer.nextElement();
                contidList = (ArrayList<Integer>) activity.getOpusContIds(activity).get(opusid);
                if (contidList.contains(id)) {
                    int index = contidList.indexOf(id);
                    ArrayList<DownloadContData> dataList = ((DownloadOpusData) DownloadActivity.getOpusList(activity)
                            .get(activity.getOpusIdPool(activity).indexOf(opusid)))
                            .getContList();
                    PrintLog.e(DownloadActivity.TAG, "------dataList.size()=" + dataList.size());
                    if (dataList.size() > 0) {
                        // status 4 or 5: the content leaves the downloading queue
                        if (status == 4
                                || status == 5) {

                            PrintLog.e(DownloadActivity.TAG, "------\u4e0b\u8f7d\u5b8c\u6210\u4e86------1");
                            dataList.remove(index);
                            // Removed by value, so the id list shrinks in step with
                            // dataList.remove(index).
                            contidList.remove(Integer.valueOf(id));

                            // Last content gone: the group is collapsed unless the next group is
                            // expanded, then dropped from opusList, and only then its id is
                            // removed from opusIdPool.
                            if (contidList.isEmpty()) {
                                PrintLog.e(DownloadActivity.TAG, "------\u4e0b\u8f7d\u5b8c\u6210\u4e86-----2");
                                if (activity.getOpusList(activity).size() > activity
                                        .getOpusIdPool(activity).indexOf(opusid) + 1
                                        && activity.getDownloadingList(activity)
                                        .isGroupExpanded(
                                                activity.getOpusIdPool(activity).indexOf(
                                                        opusid) + 1)) {
                                    // the next group is expanded: leave the list as it is
                                } else {
                                    activity.getDownloadingList(activity)
                                            .collapseGroup(
                                                    activity.getOpusIdPool(activity).indexOf(
                                                            opusid));
                                }
                                activity.getOpusList(activity).remove(
                                        activity.getOpusIdPool(activity).indexOf(opusid));
                                activity.getOpusIdPool(activity).remove(Integer.valueOf(opusid));

                            }
                            PrintLog.e(DownloadActivity.TAG, "\u4ece\u4e0b\u8f7d\u961f\u5217\u4e2d\u5220\u9664");
                            DownloadActivity.getDownloadingAdapter().notifyDataSetChanged();
                        } else {
                            // The index from contidList addresses the same content here because
                            // both lists hold the contents in the same order.
                            DownloadContData data = dataList.get(index);
                            if (data.getStatus() != status) {
                                data.setStatus(status);
                            }

                            if (contidList.isEmpty()) {
                                PrintLog.e(DownloadActivity.TAG, "------\u4e0b\u8f7d\u5b8c\u6210\u4e86-----2");
                                if (activity.getOpusList(activity).size() > activity
                                        .getOpusIdPool(activity).indexOf(opusid) + 1
                                        && activity.getDownloadingList(activity)
                                        .isGroupExpanded(
                                                activity.getOpusIdPool(activity).indexOf(
                                                        opusid) + 1)) {
                                    // the next group is expanded: leave the list as it is
                                } else {
                                    activity.getDownloadingList(activity)
                                            .collapseGroup(
                                                    activity.getOpusIdPool(activity).indexOf(
                                                            opusid));
                                }
                                activity.getOpusList(activity).remove(
                                        activity.getOpusIdPool(activity).indexOf(opusid));
                                activity.getOpusIdPool(activity).remove(Integer.valueOf(opusid));

                            }
                            PrintLog.e(DownloadActivity.TAG, "\u4ece\u4e0b\u8f7d\u961f\u5217\u4e2d\u5220\u9664");

                            DownloadActivity.getDownloadingAdapter().notifyDataSetChanged();
                        }

                    }
                    // Only the first opus containing the id is changed.
                    break;
                }
            }
        }

    }

}
}
