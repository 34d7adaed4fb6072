package com.mivozo.mm2u.acts;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mivozo.Data.DownloadContData;
import com.mivozo.Data.DownloadOpusData;
import com.mivozo.Log.PrintLog;
import com.mivozo.Manager.FileManager;
import com.mivozo.Util.PointUIUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Map;

// Broadcast Receiver
public class DownloadActivity$DownloadingReceiver extends
        BroadcastReceiver {
    /**
     * Receives download-service and delete broadcasts for one activity instance and edits that
     * instance's opusList, opusIdPool and opusContIds in place. It is registered without a
     * handler, so it runs on the main thread like the activity's own code.
     */
    final DownloadActivity activity;

    public DownloadActivity$DownloadingReceiver(
            DownloadActivity downloadActivity) {
        activity = downloadActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals("DOWNLOAD_SERVICE.ACTION_UPDATE_PROGRESS")) {
            int id = intent.getIntExtra("id", -1);
            // Ids of 0 or below, including the -1 default for a missing extra, are ignored.
            if (id > 0) {
                // Progress and status are independent: a broadcast may carry either or both, and
                // -1 marks one as absent.
                double progress = intent.getDoubleExtra("progress", -1);
                long downsize = intent.getLongExtra("downsize", ((long) 0));

                if (progress >= 0) {
                    updateDownloadProgress(id, progress, downsize);
                }

                int status = intent.getIntExtra("status", -1);

                if (status >= 0) {
                    updateDownloadStatus(id, status);
                }

                DownloadActivity.getDownloadingAdapter().notifyDataSetChanged();
            }
        } else if (action.equals("DOWNLOAD_SERVICE.ACTION_ARRAYUPDATE_PROGRESS")) {
            // ids and progresses are parallel arrays: progresses[i] belongs to contentids[i], so
            // progresses must be at least as long as ids.
            int[] contentids;
            double[] progresses;

            synchronized (this) {
                contentids = intent.getIntArrayExtra("ids");
                progresses = intent.getDoubleArrayExtra("progresses");

                if (contentids == null || contentids.length <= 0)
                    return;

                // Nothing can be updated until some opus's contents have been loaded.
                if (activity.getOpusContIds(activity) == null
                        || activity.getOpusContIds(activity).size() == 0) {
                    return;
                }

                ArrayList<Integer> contidList = new ArrayList<Integer>();
                Enumeration<Integer> enumer = activity.getOpusContIds(activity)
                        .keys();
                while (enumer.hasMoreElements()) {
                    int opusid = (Integer) enumer.nextElement();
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
                        // Updates apply only to contents of loaded opuses. Each key of opusContIds
                        // must also be in opusIdPool; indexOf returns -1 otherwise.
                        if (contidList.contains(contentids[i])
                                && ((DownloadOpusData) DownloadActivity.getOpusList(activity).get(
                                activity.getOpusIdPool(activity)
                                        .indexOf(opusid))).getContList().size() > 0) {

                            ((DownloadOpusData) activity.getOpusList(activity)
                                    .get(activity.getOpusIdPool(activity).indexOf(opusid)))
                                    .getContList().get(contidList.indexOf(contentids[i]))
                                    .setProgress(progresses[i]);

                            // The stored file size is a string, and parseLong throws
                            // NumberFormatException if it is not a plain decimal number. The cast
                            // below binds to the progress before the multiply. That drops
                            // fractional percent from the downloaded size but not from the
                            // percentage: progress 37.9 with size 2000 gives 37*2000/100 = 740 and
                            // 2000*37.9/100d = 758.0.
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
            // Notified once after the whole array, not once per id.
            DownloadActivity.getDownloadingAdapter().notifyDataSetChanged();

        } else if (DownloadActivity.REFRESH_ACTION_DOWNLOAD.equals(action)) {
            DownloadActivity.getDownloadingAdapter().notifyDataSetChanged();
            DownloadActivity.getDownloadedAdapter().notifyDataSetChanged();

            // Reloads the open downloading group's contents only if the stored index still lies
            // within opusList.
            if (DownloadActivity.issecondgradeDing
                    && DownloadActivity.getDownloadingSelectedGroup(activity) < activity.getOpusList(activity).size()
                    && DownloadActivity.getDownloadingSelectedGroup(activity) >= 0) {
                DownloadActivity.getDownloadedList(activity).setSelectedGroup(
                        DownloadActivity.getDownloadingSelectedGroup(activity));
                activity.loadOpusContsOf(activity, DownloadActivity.getDownloadingSelectedGroup(activity));
                DownloadActivity.getDownloadingAdapter().notifyDataSetChanged();
            }
        } else if (DownloadActivity.DELETE_OPUS.equals(action)) {
            // Both extras are required; -1 marks a missing one and ends handling.
            int opusid = intent.getIntExtra("opusid", -1);
            int ctype = intent.getIntExtra("ctype", -1);
            PrintLog.d(DownloadActivity.TAG, "opusid=" + opusid);

            if (opusid == -1 || ctype == -1)
                return;

            // remove the opus' contents from the database and their files from the SD card
            if (DownloadActivity.showDownloadedState == DownloadActivity.SHOW_DOWNLOADING) {
                // An empty list means nothing is shown, so only the adapter is notified.
                if (activity.getOpusList(activity) != null && activity.getOpusList(activity).size() > 0) {
                    String rootPath = FileManager.getSdcardPath();
                    if (!rootPath.endsWith(File.separator)) {
                        rootPath += File.separator;
                    }
                    String path = rootPath + "WODM/Content/";

                    Map<Integer, String> conts = activity.dbManager
                            .getAllDownloadingConts(opusid, ctype);

                    Iterator<?> iter = conts.entrySet().iterator();
                    while (iter.hasNext()) {
                        @SuppressWarnings("unchecked")
                        Map.Entry<Integer, String> entry = (Map.Entry<Integer, String>) iter
                                .next();
                        int key = entry.getKey();
                        // Each content folder is named by content id under the opus folder. It is
                        // emptied, then deleted, then its database row is removed.
                        FileManager.cleanDirectory(FileManager.getContFolderPath() + opusid + File.separator + key);
                        FileManager.deleteFile(FileManager.getContFolderPath() + opusid + File.separator + key);
                        activity.dbManager.deleteDowningCont4Contid(key, ctype);
                    }
                    // The list is collapsed only when the group after the deleted one is not
                    // expanded.
                    if (activity.getOpusList(activity).size() > activity.getOpusIdPool(activity).indexOf(
                            opusid) + 1
                            && activity.getDownloadingList(activity).isGroupExpanded(
                            activity.getOpusIdPool(activity).indexOf(opusid) + 1)) {
                        // the next group is expanded: leave the list as it is
                    } else {
                        activity.getDownloadingList(activity).collapseGroup(
                                activity.getOpusIdPool(activity).indexOf(opusid));
                    }
                    // Order matters here. opusList.remove takes its index from opusIdPool, so the
                    // pool entry is removed last. It is removed by value through Integer.valueOf,
                    // because remove(int) would treat the id as an index.
                    activity.getOpusContIds(activity).remove(opusid);
                    ((DownloadOpusData) DownloadActivity.getOpusList(activity).get(
                            activity.getOpusIdPool(activity).indexOf(opusid)))
                            .getContList().clear();
                    activity.getOpusList(activity).remove(
                            activity.getOpusIdPool(activity).indexOf(opusid));
                    activity.getOpusIdPool(activity).remove(Integer.valueOf(opusid));
                }

                DownloadActivity.getDownloadingAdapter().notifyDataSetChanged();

            } else if (DownloadActivity.showDownloadedState == DownloadActivity.SHOW_DOWNLOADED) {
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
                    // Same order as the downloading branch: the list entry goes first, by pool
                    // index, and the pool entry goes last, by value.
                    activity.getOpusList(activity).remove(
                            activity.getOpusIdPool(activity).indexOf(opusid));
                    activity.getOpusContIds(activity).remove(opusid);

                    activity.getOpusIdPool(activity).remove(Integer.valueOf(opusid));

                    DownloadActivity.getDownloadedAdapter().notifyDataSetChanged();
                }
                DownloadActivity.getDownloadedAdapter().notifyDataSetChanged();

            }

        } else if (DownloadActivity.DELETE_CONT.equals(action)) {
            ArrayList<DownloadContData> conlist = null;
            // All three extras are required. A missing one only refreshes the downloaded adapter.
            int opusid = intent.getIntExtra("opusid", -1);
            int contid = intent.getIntExtra("contid", -1);
            int ctype = intent.getIntExtra("ctype", -1);

            PrintLog.d(DownloadActivity.TAG, "contid=" + contid + "------>opusid=" + opusid
                    + "------>ctype=" + ctype);

            if (opusid == -1 || contid == -1 || ctype == -1) {
                DownloadActivity.getDownloadedAdapter().notifyDataSetChanged();
                return;
            }

            // The index is -1 when the opus is not in the current list; conlist then stays null
            // and nothing is removed.
            int index = activity.getOpusIdPool(activity).indexOf(opusid);
            PrintLog.e(DownloadActivity.TAG, "index=" + index);

            if (index < 0 && index >= activity.getOpusList(activity).size()) {
                DownloadActivity.getDownloadedAdapter().notifyDataSetChanged();
            } else if (index >= 0 && index < activity.getOpusList(activity).size()) {
                DownloadActivity.getDownloadedAdapter().notifyDataSetChanged();
                conlist = ((DownloadOpusData) DownloadActivity.getOpusList(activity).get(index)).getContList();
            }

            if (DownloadActivity.showDownloadedState == DownloadActivity.SHOW_DOWNLOADING) {
                // remove the content with this id
                if (conlist != null) {
                    // Removes only the first match, and deletes the database row only when the
                    // content was in the loaded list.
                    for (int j = 0; j < conlist.size(); j++) {
                        if (conlist.get(j).getContid() == contid) {
                            conlist.remove(j);
                            activity.dbManager.deleteDowningCont4Contid(contid, ctype);
                            break;
                        }
                    }

                    // Removing the last content takes the opus group with it, list entry before
                    // pool entry.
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
                    for (int j = 0; j < conlist.size(); j++) {
                        if (conlist.get(j).getContid() == contid) {
                            conlist.remove(j);
                            activity.dbManager.deleteDownloadedCont4Contid(contid, ctype);
                            break;
                        }
                    }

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

            // Only shows an alert over the activity; no list state changes.
            PointUIUtil.displayAlert(
                    activity,
                    "\u5f53\u524d\u7f51\u7edc\u65e0\u6cd5\u4e0b\u8f7d\u002c\u60a8\u8bbe\u7f6e\u4e86\u53ea\u7528\u0057\u0049\u0046\u0049\u4e0b\u8f7d\uff01");

        } else {
            // Any other action is only logged.
            PrintLog.w(DownloadActivity.TAG, "\u6536\u5230\u672a\u77e5\u7684\u5e7f\u64ad\u4fe1\u606f\u3002\u3002\u3002");
        }
    }

    /**
     * Sets progress and downloaded bytes on one content. The search stops at the first opus whose
     * id list holds the content id, so a content id is expected in only one opus. Nothing changes
     * when that opus's content list is not loaded.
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
                int opusid = (Integer) enumer.nextElement();
                contidList = (ArrayList<Integer>) activity.getOpusContIds(activity).get(opusid);
                if (contidList.contains(id)) {
                    ArrayList<DownloadContData> dataList = ((DownloadOpusData) DownloadActivity.getOpusList(activity)
                            .get(activity.getOpusIdPool(activity).indexOf(opusid)))
                            .getContList();
                    if (dataList.size() > 0) {
                        // The contidList index equals the content list index, as built in
                        // loadOpusConts.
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
     * Applies a status to one content in the first opus that lists it.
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
                int opusid = (Integer) enumer.nextElement();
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
                            // Removed from both lists at the same index, which keeps contidList
                            // aligned with the content list. Removal from contidList is by value.
                            dataList.remove(index);
                            contidList.remove(Integer.valueOf(id));

                            // When the last content goes, the opus group is removed, list entry
                            // before pool entry. The empty id list stays in opusContIds;
                            // contains() on it is false, so later broadcasts pass over it.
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
                            // Any other status only updates the content in place.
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
                    break;
                }
            }
        }

    }

}
