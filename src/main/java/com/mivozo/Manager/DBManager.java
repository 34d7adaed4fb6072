/*
 * Stores and queries the app's local SQLite data through one DBManager instance: comic works (opus
 * table), their chapters and download state (cont), reading history (read_history), local books
 * (localbook), favourites (lovedbook) and per-thread download positions (download_thread). Every
 * data method follows the same shape. It takes a lock on the interned string "wodm.db", opens the
 * shared database field through openReadableDatabase or openWritableDatabase, runs one statement
 * or query, and calls cleanup in a finally block so the connection is closed again. Failures are
 * caught, printed and swallowed, so callers get the method's default value (0, -1, false, null or
 * an empty collection) rather than an exception. A cont row's status value drives most queries: 4
 * marks rows the "downloaded" queries select, -1 is what resetComicContState writes, and any other
 * value counts as in progress.
 */
package com.mivozo.Manager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.mivozo.Data.BookInfo;
import com.mivozo.Data.DownloadOpusData;
import com.mivozo.Data.RecentInfo;
import com.mivozo.Log.PrintLog;
import com.mivozo.mm2u.net.model.Product;
import com.mivozo.mm2u.net.model.ProductContent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import unnamed.DatabaseHelper;

/**
 * SQLite数据库封装
 */
@SuppressLint("UseSparseArrays")
public class DBManager {
    
    public final static int APP_DB_VERSION  = 1;
    /**
     * Static, so statements added through addCreate are shared by every DBManager instance; stays
     * null until the first addCreate call creates it.
     */
    public static Vector<String> tablepool  = null;
    /**
     * Static pool for statements added through addModify, shared across instances and null until
     * the first addModify call.
     */
    public static Vector<String> modifypool = null;
    /**
     * Built once in the constructor and never replaced; every connection stored in database comes
     * from this helper.
     */
    private final DatabaseHelper dbHelper;
    /**
     * The one connection field used by every method of this instance; each method opens it on
     * entry and cleanup closes it and sets it back to null, so between calls it is null.
     */
    private SQLiteDatabase database;
	private Context context = null;
    
    /**
     * 构造方法
     * @param context
     */
    public DBManager(Context context) {
    	this.context = context;
        // The helper is given this manager as well as the context.
        dbHelper = new DatabaseHelper(this,context);
    }
    /**
     * 获取Context
     * @param dbManager
     * @return
     */
    public static Context getContext(DBManager dbManager){
    	// Static accessor for the private context of the given instance; passing null throws
    	// NullPointerException.
    	return dbManager.context;
    }
    
    /**
     * 添加建表语句
     */
    public static void addCreate(String sql) {
        // Created lazily, so the pool exists only after a statement has been added.
        if (tablepool == null) {
            tablepool = new Vector<String>();
        }
        // Statements keep the order in which they were added.
        tablepool.addElement(sql);
    }
    
    /**
     * 添加修改表语句
     */
    public static void addModify(String sql) {
        // Created lazily on the first modify statement.
        if (modifypool == null) {
            modifypool = new Vector<String>();
        }
        modifypool.addElement(sql);
    }
    
    /**
     * 创建可读写的数据库连接
     */
    private void openWritableDatabase() {
        // A new connection is requested only when none is held or the held one was closed; an open
        // connection is reused whatever mode it was opened in.
        if (database == null || !database.isOpen()) {
            database = dbHelper.getWritableDatabase();
        }
    }
    
    /**
     * 创建可读的数据库连接
     */
    private void openReadableDatabase() {
        // Same reuse rule as openWritableDatabase; since cleanup runs after every method, each
        // call normally gets a fresh connection here.
        if (database == null || !database.isOpen()) {
            database = dbHelper.getReadableDatabase();
        }
    }
    
    /**
     * 关闭数据库连接
     */
    public void cleanup() {
        // Does nothing when no connection is open, so the finally blocks may call it even when
        // opening failed.
        if (database != null && database.isOpen()) {
            database.close();
            // Clearing the field makes the next open call fetch a new connection instead of
            // touching a closed one.
            database = null;
        }
    }

    /***************************************************************************
     *************************Comic（连环画）***********************************
     **************************************************************************/

    /**
     * 增加一本连环画
     * 
     * @param product
     */
    public void insertComicOpus(Product product) {
    	// String literals are interned, so this lock is one monitor shared by every DBManager
    	// instance; it keeps one method from closing the connection while another is still using
    	// it.
    	synchronized ("wodm.db") {
    		// A null product is ignored without any write.
    		if(product != null)
			{
				try {
					openWritableDatabase();
					// Numeric fields are turned into text by appending "" and bound as strings. If
					// getProductInfo() returns null, the dereference throws inside the try, the
					// catch swallows it and no row is written.
					database.execSQL("INSERT INTO opus(opus_id, ctype, opus_name, cover_url, author_name, isloved, update_num, update_status, opus_des) VALUES(?, ?, ?, ?, ?, ?, ?, ?, ?);", new String[]{product.getPid()+"", product.getCtype()+"", product.getPname(), product.getImagePath(), 
							product.getProductInfo().getAuthor(),
							product.getProductInfo().getIsLoved()+"",
							product.getProductInfo().getLastUpdate(),
							product.getProductInfo().getUpdateStatus()+"", 
							product.getProductInfo().getInfo()});
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					// Runs on success and on failure, closing the connection opened above.
					cleanup();
				}
			}
		}
    }

    /**
     * Returns last_read_cid of the first opus row matching both id and ctype, or 0 when nothing
     * matches or the query fails.
     */
    public int getLastReadContid(int opusID, int ctype) {
    	synchronized ("wodm.db") {
    		int ret = 0;
    		Cursor cursor = null;
    		try {
    			openReadableDatabase();
    			cursor = database.rawQuery("SELECT last_read_cid FROM opus where opus_id=? AND ctype=?;", new String[]{opusID+"",ctype+""});
    			// moveToFirst returns false on an empty result, which leaves ret at 0.
    			if (cursor != null && cursor.moveToFirst()) {
    				ret = cursor.getInt( 0);
    			}
    		} catch (SQLException e) {
    			e.printStackTrace();
    		} finally {
    			if (cursor != null)
    				cursor.close();
    			cleanup();
    		}
    		return ret;
		}

    }

    /**
     * Returns opus_name of the first matching opus row, or null when none matches or the query
     * fails.
     */
    public String getOpusname(int opusid, int ctype) {
    	synchronized ("wodm.db") {
    		String opusname = null;
    		Cursor cursor = null;
    		try {
    			openReadableDatabase();
    			cursor = database.rawQuery("SELECT opus_name FROM opus where opus_id=? AND ctype=?;", new String[]{opusid+"", ctype+""});
    			if (cursor != null) {
    				// Only the first row is read when several rows share this id and ctype.
    				if(cursor.getCount()>0){
    					cursor.moveToFirst();
    					opusname = cursor.getString(0);
    				}
    			}
    		} catch (SQLException e) {
    			e.printStackTrace();
    		} finally {
    			if (cursor != null)
    				cursor.close();
    			cleanup();
    		}
    		return opusname;
		}
    }
    
    /**
     * 更新连环画更新张数
     * 
     * @param opusId
     * @param num
     */
    public void updateOpusUpdatenum(int opusId, int ctype, int num) {
    	synchronized ("wodm.db") {
    		try {
    			openWritableDatabase();
    			// Changes every opus row with this id and ctype; when none matches, nothing
    			// changes and no error is raised.
    			database.execSQL("UPDATE opus SET update_num=? WHERE opus_id=? AND ctype=?;", new String[]{num+"", opusId+"", ctype+""});
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				cleanup();
			}
		}
    }
    
    /**
     * 更新连环画描述
     * 
     * @param opusId
     * @param opusDes
     */
    public void updateOpusDes(int opusId, int ctype, String opusDes) {
    	synchronized ("wodm.db") {
    		try {
    			openWritableDatabase();
    			// Appending "" turns a null description into the text "null" before it is stored.
    			database.execSQL("UPDATE opus SET opus_des=? WHERE opus_id=? AND ctype=?;", new String[]{opusDes+"", opusId+"", ctype+""});
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				cleanup();
			}
    	}
    }

    /**
     * 判断连环画是否已存在
     * 
     * @param opusId
     * @return
     */
    public boolean isExistComicOpus(int opusId, int ctype) {
    	synchronized ("wodm.db") {
    		boolean isExist = false;
    		Cursor cursor = null;
    		try {
    			openReadableDatabase();
    			// count(*) always yields exactly one row, so the answer comes from the counted
    			// value being above zero, not from the row count.
    			cursor = database.rawQuery("SELECT count(*) FROM opus where opus_id=? AND ctype=?;", new String[]{opusId+"", ctype+""});
    			if (cursor != null && cursor.getCount() > 0) {
    				cursor.moveToFirst();
    				isExist = cursor.getInt(0) > 0 ? true : false;
    			}
    		} catch (SQLException e) {
    			e.printStackTrace();
    		} finally {
    			if (cursor != null)
    				cursor.close();
    			cleanup();
    		}
    		return isExist;
		}
    }
    
    /**
     * 判断连环画是否收藏过
     * 
     * @param opusId
     * @return
     */
    public int isLovedComicOpus(int opusId, int ctype) {
    	synchronized ("wodm.db") {
    		int isLoved = 0;
    		Cursor cursor = null;
    		try {
    			openReadableDatabase();
    			// Returns the islove value of the first matching row, or 0 when the opus is not
    			// stored or the query fails.
    			cursor = database.rawQuery("SELECT islove FROM opus where opus_id=? AND ctype=?;", new String[]{opusId+"", ctype+""});
    			if (cursor != null && cursor.getCount() > 0) {
    				cursor.moveToFirst();
    				isLoved = cursor.getInt(0);
    			}
    		} catch (SQLException e) {
    			e.printStackTrace();
    		} finally {
    			if (cursor != null)
    				cursor.close();
    			cleanup();
    		}
    		return isLoved;
    	}
    }
    
    /**
     * 更新连环画收藏
     * 
     * @param opusId
     */
    public void updateOpusLoved(int opusId, int ctype, int isLoved) {
    	synchronized ("wodm.db") {
    		try {
    			openWritableDatabase();
    			// Overwrites islove on all rows with this id and ctype.
    			database.execSQL("UPDATE opus SET islove=? WHERE opus_id=? AND ctype=?;", new String[]{isLoved+"", opusId+"", ctype+""});
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				cleanup();
			}
		}
    }
    
    /**
     * 删除某个连环画对象
     * 
     * @param opusId
     */
    public void deleteOpus(int opusId, int ctype) {
    	synchronized ("wodm.db") {
    		try {
    			openWritableDatabase();
    			// Deletes only the opus row; cont rows with the same opus_id and ctype stay in
    			// place.
    			database.execSQL("DELETE FROM opus WHERE opus_id=? AND ctype=?;", new String[]{String.valueOf(opusId), ctype+""});
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				cleanup();
			}
		}
    }
    
    /**
     * 批量增加连环画的话
     *
     * @param download
     */
    public void insertComicCont(List<ProductContent> download) {
    	synchronized ("wodm.db") {
    		try {
    			openWritableDatabase();
    			// All inserts run in one transaction, so either every item of the list is written
    			// or none is.
    			database.beginTransaction();
    			for (ProductContent content : download) {
    				database.execSQL("INSERT INTO cont(cont_id, opus_id, ctype, cont_name, size, downurl, online_url, isfree) VALUES(?, ?, ?, ?, ?, ?, ?, ?);", new String[]{content.getContentId()+"", content.getPid()+"", content.getCtype()+"", content.getContentTitle(), content.getFileSize()+"", 
    						content.getDownloadUrl(),content.getViewUrl(),String.valueOf(content.getIsFree())});
    				// Logs each inserted item through its toString().
    				PrintLog.d("DBManager", "插入数据。。。INSERT INTO cont(cont_id, opus_id, ctype, cont_name, size, downurl, online_url, isfree) VALUES(?, ?, ?, ?, ?, ?, ?, ?);==="+content.toString());
				}
    			// Marking the transaction successful before ending it is what commits the batch;
    			// endTransaction here also closes it, so the finally check finds nothing open.
    			database.setTransactionSuccessful();
    			database.endTransaction();
    		} catch (Exception e) {
    			e.printStackTrace();
    		} finally {
    			// A transaction is still open here only when an insert threw. Ending it without
    			// setTransactionSuccessful rolls back the rows already inserted in this batch. An
    			// empty list commits an empty transaction.
    			if (database != null && database.inTransaction())
    				database.endTransaction();
    			cleanup();
    		}
    	}
    	
    }
    
    /**
     * 增加一话连环画
     * 
     * @param download
     */
    public void insertComicCont(ProductContent download) {
    	synchronized ("wodm.db") {
    		try {
    			openWritableDatabase();
    			// Writes the same columns as the batch version except isfree. Prefixing the URL
    			// with "" stores the text "null" when getDownloadUrl returns null.
    			database.execSQL("INSERT INTO cont(cont_id, opus_id, ctype, cont_name, size, downurl, online_url) VALUES(?, ?, ?, ?, ?, ?, ?);", new String[]{download.getContentId()+"", download.getPid()+"", download.getCtype()+"", download.getContentTitle(), download.getFileSize()+"", "" + download.getDownloadUrl(),download.getViewUrl()});
    			PrintLog.d("DBManager", "插入数据。。。INSERT INTO cont(cont_id, opus_id, ctype, cont_name, size, downurl, online_url) VALUES(?, ?, ?, ?, ?, ?, ?);==="+download.toString());
    		} catch (Exception e) {
    			e.printStackTrace();
    		} finally {
    			cleanup();
    		}
    	}

    }
    

    public boolean isExistContDown(int contid, int ctype) {
    	synchronized ("wodm.db") {
    		boolean isExist = false;
    		Cursor cursor = null;
    		try {
    			openReadableDatabase();
    			// Counts only rows whose status is -1, the value resetComicContState writes, so
    			// true means the chapter is stored but in that reset state.
    			cursor = database.rawQuery("SELECT count(*) FROM cont where cont_id=? AND ctype=? AND status=-1;", new String[]{contid+"", ctype+""});
    			if (cursor != null && cursor.getCount() > 0) {
    				cursor.moveToFirst();
    				isExist = cursor.getInt(0) > 0 ? true : false;
    			}
    		} catch (SQLException e) {
    			e.printStackTrace();
    		} finally {
    			if (cursor != null)
    				cursor.close();
    			cleanup();
    		}
    		return isExist;
		}
    }
    /**
     * 判断连环画是否下载过
     * 
     * @param contid
     * @return
     */
    public boolean isExistComicCont(int contid, int ctype) {
    	synchronized ("wodm.db") {
    		boolean isExist = false;
    		Cursor cursor = null;
    		try {
    			openReadableDatabase();
    			// Counts rows of any status, so a reset, in-progress or downloaded chapter all
    			// return true.
    			cursor = database.rawQuery("SELECT count(*) FROM cont where cont_id=? AND ctype=?;", new String[]{contid+"", ctype+""});
    			if (cursor != null && cursor.getCount() > 0) {
    				cursor.moveToFirst();
    				isExist = cursor.getInt(0) > 0 ? true : false;
    			}
    		} catch (SQLException e) {
    			e.printStackTrace();
    		} finally {
    			if (cursor != null)
    				cursor.close();
    			cleanup();
    		}
    		return isExist;
    	}
		
    }
    
    /**
     * 判断连环画是否下载完成
     * 
     * @param contid
     * @return
     */
    public boolean isExistComicContInDownloaded(int contid, int ctype) {
    	synchronized ("wodm.db") {
    		boolean b = false;
    		Cursor cursor = null;
    		try {
    			openReadableDatabase();
    			// True only when a row with status 4 exists for this chapter and ctype.
    			cursor = database.rawQuery("SELECT count(*) FROM cont where cont_id=? AND status=4 AND ctype=?;", new String[]{contid+"", ctype+""});
    			if (cursor != null && cursor.getCount() > 0) {
    				cursor.moveToFirst();
    				b = cursor.getInt(0) > 0 ? true : false;
    			}
    		} catch (SQLException e) {
    			e.printStackTrace();
    		} finally {
    			if (cursor != null)
    				cursor.close();
    			cleanup();
    		}
    		return b;
		}
    }
    
    /**
     * 获取某一话连环画的下载状态
     * 
     * @param contid
     * @return
     */
    public int getComicContInStatus(int contid, int ctype) {
    	synchronized ("wodm.db") {
    		// -1 is also the not-found result, so callers cannot tell a missing row from a row
    		// whose stored status is -1.
    		int status = -1;
    		Cursor cursor = null;
    		try {
    			openReadableDatabase();
    			cursor = database.rawQuery("SELECT status FROM cont where cont_id=? AND ctype=?;", new String[]{contid+"", ctype+""});
    			if (cursor != null && cursor.getCount() > 0) {
    				cursor.moveToFirst();
    				status = cursor.getInt(0);
    			}
    		} catch (SQLException e) {
    			e.printStackTrace();
    		} finally {
    			if (cursor != null)
    				cursor.close();
    			cleanup();
    		}
    		return status;
		}
    }
    
    /**
     * 根据opusId 获取该连环画下所有话的下载状态
     * 
     * @param opusId
     * @return
     */
    public HashMap<Integer, ArrayList<Object>> getAllComicContAttrs(int opusId, int ctype) {
    	synchronized ("wodm.db") {
    		Cursor cursor = null;
    		HashMap<Integer, ArrayList<Object>> hashMap = new HashMap<Integer, ArrayList<Object>>();
    		try {
    			openReadableDatabase();
    			// Gathers every chapter of the work regardless of status; the result is empty when
    			// there are none or the query fails.
    			cursor = database.rawQuery("SELECT cont_id, status, progress FROM cont WHERE opus_id=? AND ctype=?;", new String[]{opusId+"", ctype+""});
    			if (cursor.getCount() > 0) {
    				cursor.moveToFirst();
    				while (!cursor.isAfterLast()) {
    					int contId = cursor.getInt(0);
    					// Each value is a two-item list: index 0 holds the status as an Integer
    					// and index 1 the progress as a Double.
    					ArrayList<Object> status = new ArrayList<Object>();
    					status.add(cursor.getInt(1));
    					status.add(cursor.getDouble(2));
    					// A later row with the same cont_id replaces the earlier one; e.g. rows
    					// (7, 4, 1.0) then (7, 2, 0.5) leave 7 → [2, 0.5].
    					hashMap.put(contId, status);
    					cursor.moveToNext();
    				}
    			}
    		} catch (SQLException e) {
    			e.printStackTrace();
    		} finally {
    			if (cursor != null)
    				cursor.close();
    			cleanup();
    		}
    		return hashMap;
		}
    }
    
    /**
     * 更新某话连环画的 页数
     * 
     * @param page
     * @param contid
     */
    public void updateComicContPage(int contid, String page ,int ctype) {
    	synchronized ("wodm.db") {
    		try {
    			openWritableDatabase();
    			// Only rows with status 4 are updated, so the page of a chapter not yet in that
    			// state is not recorded; the page is stored as the given string.
    			database.execSQL("UPDATE cont SET read_page=? WHERE cont_id=? AND ctype=? AND status=4;", new String[]{page, contid+"",ctype+""});
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				cleanup();
			}
		}
    }
    
    /**
     * 获取某话连环画的 页数
     * 
     * @param contid
     * @param ctype
     */
    public String getComicContPage(int contid, int ctype) {
    	synchronized ("wodm.db") {
    		String page = null;
    		Cursor cursor = null;
    		try {
    			// Opens the writable connection although only a read follows.
    			openWritableDatabase();
    			// Returns null when no status 4 row exists for this chapter and ctype.
    			cursor = database.rawQuery("select read_page FROM cont WHERE cont_id=? AND ctype=? AND status=4;", new String[]{contid+"",ctype+""});
    			if(cursor.getCount()>0){
    				cursor.moveToFirst();
    				page = cursor.getString(0);
    			}
    		} catch (Exception e) {
    			e.printStackTrace();
    		} finally {
    			if (cursor != null)
    				cursor.close();
    			cleanup();
    		}

    		return page;
		}
    }
    
    /**
     * 更新某话连环画的路径
     * 
     * @param path
     * @param contid
     */
    public void updateComicContPath(int contid, String path, int ctype) {
    	synchronized ("wodm.db") {
    		try {
    			openWritableDatabase();
    			// Updates the path of this chapter whatever its status.
    			database.execSQL("UPDATE cont SET path=? WHERE cont_id=? AND ctype=?;", new String[]{path, contid+"", ctype+""});
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				cleanup();
			}
		}
    }
    
    /**
     * 更新存储跟路径
     * @param oldRootPath 原来的根路径
     * @param newRootPath 最新的根路径 注：路径最后应加上“/”
     */
    public void updateComicContPath(String oldRootPath,String newRootPath){
    	synchronized ("wodm.db") {

    		try {
    			openWritableDatabase();
    			// replace() swaps every occurrence of the old root in the path, and LIKE limits
    			// the update to paths that begin with the old root followed by MHMPComic. E.g. old
    			// "/sdcard/a/", new "/mnt/b/": "/sdcard/a/MHMPComic/12/3" becomes
    			// "/mnt/b/MHMPComic/12/3".
    			String sql = "UPDATE cont SET path = replace(path, ?, ? ) where path like ?;";
    			// The old root is used as a LIKE pattern, so any % or _ in it act as wildcards,
    			// and SQLite's LIKE ignores ASCII letter case by default.
    			database.execSQL(sql, new String[]{oldRootPath, newRootPath, oldRootPath + "MHMPComic%"});
    		} catch (Exception e) {
    			e.printStackTrace();
    		} finally {
    			cleanup();
    		}
    	}
    }
    
    /**
     * 更新某话连环画的下载地址
     * 
     * @param contid，URL
     */
    public void updateComicContURL(int contid, String url, int ctype) {
    	synchronized ("wodm.db") {
    		try {
    			openWritableDatabase();
    			// Replaces the download URL for this chapter and ctype regardless of status.
    			database.execSQL("UPDATE cont SET downurl=? WHERE cont_id=? AND ctype=?;", new String[]{url, contid+"",ctype+""});
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				cleanup();
			}
		}
    }
    
    
    /**
     * 获取解压路径
     * 
     * @param contid
     * @return
     */
    public String getComicContPath(int contid, int ctype) {
    	synchronized ("wodm.db") {
    		String path = null;
    		Cursor cursor = null;
    		try {
    			openReadableDatabase();
    			// A path is returned only for a status 4 row; for any other state the result is
    			// null.
    			cursor = database.rawQuery("SELECT path FROM cont WHERE cont_id=? AND ctype=? AND status=4;", new String[]{contid+"", ctype+""});
    			if (cursor.getCount() > 0) {
    				cursor.moveToFirst();
    				path = cursor.getString(0);
    			}
    		} catch (SQLException e) {
    			e.printStackTrace();
    		} finally {
    			if (cursor != null)
    				cursor.close();
    			cleanup();
    		}
    		return path;
		}
    }
    
    
    /**
     * 更新某话连环画的下载进度
     * 
     * @param downSize
     * @param progress
     * @param contid
     */
    public void updateComicContProgress(int contid, long downSize, double progress, int ctype) {
    	synchronized ("wodm.db") {
    		try {
    			openWritableDatabase();
    			PrintLog.e("DBManager", "update--->down_size=" + downSize);
    			// Rows in status -1 are skipped, so progress reported for a chapter that has been
    			// reset is not written back. The long size and double progress are bound as text.
    			database.execSQL("UPDATE cont SET down_size=?, progress=? WHERE cont_id=? AND status<>-1 AND ctype=?;", new String[]{String.valueOf(downSize), String.valueOf(progress), String.valueOf(contid), ctype+""});
			} catch (SQLException e) {
				e.printStackTrace();
			} finally {
				cleanup();
			}
		}
    }
    
    /**
     * 更新某话连环画的状态
     * 
     * @param status
     * @param contid
     */
    public void updateComicContStatus(int contid, int ctype, int status) {
    	synchronized ("wodm.db") {
    		try {
    			openWritableDatabase();
    			PrintLog.e("DBManager", "status=" + status);
    			// Sets the given status with no check on its value; the following log prints the
    			// same statement with the values filled in.
    			database.execSQL("UPDATE cont SET status=? WHERE cont_id=? AND ctype=?;", new String[]{String.valueOf(status), String.valueOf(contid), String.valueOf(ctype)});
    			PrintLog.e("DBManager", "UPDATE cont SET status=" + status + " WHERE cont_id=" + contid + " AND ctype=" + ctype + ";");
			} catch (SQLException e) {
				e.printStackTrace();
			} finally {
				cleanup();
			}
		}
    }
    
    /**
     * 更新某话连环画的 为未下载状态
     * 
     * @param contid
     */
    public void resetComicContState(int contid, int ctype) {
    	synchronized ("wodm.db") {
    		try {
    			openWritableDatabase();
    			// Puts the chapter back to status -1 with zero downloaded bytes and zero progress,
    			// the state that isExistContDown detects.
    			database.execSQL("UPDATE cont SET status=-1, down_size=0, progress=0 WHERE cont_id=? AND ctype=?;", new String[]{String.valueOf(contid), String.valueOf(ctype)});
			} catch (SQLException e) {
				e.printStackTrace();
			} finally {
				cleanup();
			}
		}
    }
    
    
    /**
     * 得到所有下载中的连环画的列表
     * 
     * @param downingList
     */
    public void getAllDownloadingTask(ArrayList<DownloadOpusData> downingList) {
    	synchronized ("wodm.db") {
    		Cursor cursor = null;
    		try {
    			openReadableDatabase();
    			// One result row per distinct (opus_id, ctype) among chapters that are neither
    			// status -1 nor 4. The LEFT JOIN keeps works with no opus row; their name, author
    			// and cover columns come back null.
    			cursor = database.rawQuery("SELECT distinct a.opus_id, a.ctype, b.opus_name, b.author_name, b.cover_path, b.cover_url FROM cont a LEFT JOIN opus b ON a.opus_id=b.opus_id AND a.ctype=b.ctype WHERE a.status<>-1 AND a.status<>4 ORDER BY a.autoid ASC;", null);

    			if (cursor.getCount() > 0) {
    				cursor.moveToFirst();
    				while (!cursor.isAfterLast()) {
    					DownloadOpusData downingOpusData = new DownloadOpusData();
    					//单本漫画id
    					final int opusId = cursor.getInt(0);
    					//单本漫画名
    					final String opusName = cursor.getString(2);
    					
    					downingOpusData.setOpusID(opusId);
    					downingOpusData.setOpusName(opusName);
    					downingOpusData.setCtype(cursor.getInt(1));
    					//作者名
    					downingOpusData.setAutorName(cursor.getString(3));
    					//封面地址
    					downingOpusData.setImagepath(cursor.getString(4));
    					//封面下载URL
    					downingOpusData.setImageUrl(cursor.getString(5));
    					// Results are appended to the caller's list, which is never cleared here,
    					// so calling twice with the same list duplicates entries.
    					downingList.add(downingOpusData);
    					cursor.moveToNext();
    				}
    			}
    		} catch (SQLException e) {
    			e.printStackTrace();
    		} finally {
    			if (cursor != null)
    				cursor.close();
    			cleanup();
    		}
    	}
    }
    
    /**
     * 得到所有下载完成连环画的列表(需要根据cont表来做)
     * 
     * @param downedList
     */
    public void getAllDownloadTask(ArrayList<DownloadOpusData> downedList) {
    	synchronized ("wodm.db") {
    		Cursor cursor = null;
    		try {
    			openReadableDatabase();
    			// Same shape as getAllDownloadingTask, but only works with at least one status 4
    			// chapter are listed.
    			cursor = database.rawQuery("SELECT distinct a.opus_id, a.ctype, b.opus_name, b.author_name, b.cover_path, b.cover_url FROM cont a LEFT JOIN opus b ON a.opus_id=b.opus_id AND a.ctype=b.ctype WHERE a.status=4 ORDER BY a.autoid ASC",null);
    			if (cursor.getCount() > 0) {
    				PrintLog.d("DBManager", "获取已下载数据。。");
    				cursor.moveToFirst();
    				while (!cursor.isAfterLast()) {
    					DownloadOpusData downedOpusData = new DownloadOpusData();
    					
    					final int opusId = cursor.getInt(0);
    					//获取单本漫画名
    					final String opusName = cursor.getString(2);
    					
    					downedOpusData.setOpusID(opusId);
    					downedOpusData.setOpusName(opusName);
    					downedOpusData.setCtype(cursor.getInt(1));
    					downedOpusData.setAutorName(cursor.getString(3));
    					downedOpusData.setImagepath(cursor.getString(4));
    					downedOpusData.setImageUrl(cursor.getString(5));
    					// Appended to the caller-supplied list without clearing it first.
    					downedList.add(downedOpusData);
    					cursor.moveToNext();
    				}
    			}
    		} catch (SQLException e) {
    			e.printStackTrace();
    		} finally {
    			if (cursor != null)
    				cursor.close();
    			cleanup();
    		}
    	}
    }
    
    /**
     * 获取所有下载中的contents
     * 
     * @return ArrayList<ArrayList<Object>>
     */
    public ArrayList<ArrayList<Object>> getAllDownloadingCont() {
    	synchronized ("wodm.db") {
			ArrayList<ArrayList<Object>> downloadAllContents = new ArrayList<ArrayList<Object>>();
			Cursor cursor = null;
			try {
				openReadableDatabase();
				// Lists every in-progress chapter across all works in autoid order, joined to its
				// opus row for the work name.
				cursor = database.rawQuery("SELECT a.opus_id, a.ctype, a.cont_id, b.opus_name, a.cont_name, a.size, a.downurl, a.path, a.down_size, a.status, a.progress FROM cont a LEFT JOIN opus b ON a.opus_id=b.opus_id AND a.ctype=b.ctype WHERE a.status<>-1 AND a.status<>4 ORDER BY a.autoid ASC;", null);

				if (cursor.getCount() > 0) {
					cursor.moveToFirst();

					while (!cursor.isAfterLast()) {

						// Each row becomes an 11-item list by position: 0 opus_id, 1 ctype, 2
						// cont_id, 3 work name, 4 chapter name, 5 size, 6 download URL, 7 path, 8
						// downloaded bytes, 9 status, 10 progress. Callers read these by index, so
						// the order must not change.
						ArrayList<Object> array = new ArrayList<Object>();
						array.add(cursor.getInt(0));
						array.add(cursor.getInt(1));
						array.add(cursor.getInt(2));
						String opusname = cursor.getString(3);
						String contname = cursor.getString(4);
						// When the join finds no opus row the work name is null, so the chapter
						// name is used in its place.
						if(opusname == null){
							opusname = contname;
						}
						array.add(opusname);
						array.add(contname);
						// size and down_size are read with getInt here, while the progress value
						// at index 10 is a Double.
						array.add(cursor.getInt(5));
						array.add(cursor.getString(6));
						array.add(cursor.getString(7));
						array.add(cursor.getInt(8));
						array.add(cursor.getInt(9));
						array.add(cursor.getDouble(10));
						downloadAllContents.add(array);
						cursor.moveToNext();
					}
				}
			} catch (SQLException e) {
				e.printStackTrace();
			} finally {
				if (cursor != null)
					cursor.close();
				cleanup();
			}
			return downloadAllContents;
		}
	}

    /**
     * 根据opusId获取正在下载的连环画话列表
     * 
     * @param opusId
     * @return
     */
    public HashMap<Integer, String> getAllDownloadingConts(int opusId, int ctype) {
    	synchronized ("wodm.db") {
    		HashMap<Integer, String> hashMap = new HashMap<Integer, String>();
    		Cursor cursor = null;
    		try {
    			openReadableDatabase();
    			// Maps cont_id to path for this work's in-progress chapters; a null path is stored
    			// as a null value.
    			cursor = database.rawQuery("SELECT cont_id, path FROM cont WHERE opus_id=? AND ctype=? AND status<>-1 AND status<>4 ;", new String[]{opusId+"", ctype+""});
    			if (cursor.getCount() > 0) {
    				cursor.moveToFirst();
    				while (!cursor.isAfterLast()) {
    					int contid = cursor.getInt( 0);
    					String path = cursor.getString( 1);
    					hashMap.put(contid, path);
    					cursor.moveToNext();
    				}
    			}
    		} catch (SQLException e) {
    			e.printStackTrace();
    		} finally {
    			if (cursor != null)
    				cursor.close();
    			cleanup();
    		}
    		return hashMap;
		}
    }
    
    /**
     * 根据opusId获取已下载的部分contentId 和路径
     * 
     * @param opusId
     * @return
     */
    public HashMap<Integer, String> getAllDownloadedConts(int opusId, int ctype) {
    	synchronized ("wodm.db") {
    		HashMap<Integer, String> hashMap = new HashMap<Integer, String>();
    		Cursor cursor = null;
    		try {
    			openReadableDatabase();
    			// Same map as getAllDownloadingConts, but limited to status 4 chapters.
    			cursor = database.rawQuery("SELECT cont_id, path FROM cont WHERE opus_id=? AND ctype=? AND status=4 ;", new String[]{opusId+"", ctype+""});
    			if (cursor.getCount() > 0) {
    				cursor.moveToFirst();
    				while (!cursor.isAfterLast()) {
    					int contid = cursor.getInt( 0);
    					String path = cursor.getString( 1);
    					hashMap.put(contid, path);
    					cursor.moveToNext();
    				}
    			}
    		} catch (SQLException e) {
    			e.printStackTrace();
    		} finally {
    			if (cursor != null)
    				cursor.close();
    			cleanup();
    		}
    		return hashMap;
		}
    }
    
    /**
     * 根据opusId获取所有已加入下载（下载中及已下载）的contentId 和路径
     * 
     * @param opusId
     * @return
     */
    public HashMap<Integer, String> getAllDownloadConts(int opusId, int ctype) {
    	synchronized ("wodm.db") {
    		HashMap<Integer, String> hashMap = new HashMap<Integer, String>();
    		Cursor cursor = null;
    		try {
    			openReadableDatabase();
    			// Covers every chapter except those in status -1, so in-progress and downloaded
    			// chapters both appear.
    			cursor = database.rawQuery("SELECT cont_id, path FROM cont WHERE opus_id=? AND ctype=? AND status<>-1;", new String[]{opusId+"", ctype+""});
    			if (cursor.getCount() > 0) {
    				cursor.moveToFirst();
    				while (!cursor.isAfterLast()) {
    					int contid = cursor.getInt( 0);
    					String path = cursor.getString( 1);
    					hashMap.put(contid, path);
    					cursor.moveToNext();
    				}
    			}
    		} catch (SQLException e) {
    			e.printStackTrace();
    		} finally {
    			if (cursor != null)
    				cursor.close();
    			cleanup();
    		}
    		return hashMap;
		}
    }
    
    /**
     * 根据opusId获取某部连环画正在下载的话数
     * 
     * @param opusId
     * @return
     */
    public int getAllDownloadingNum(int opusId, int ctype) {
    	synchronized ("wodm.db") {
    		int count = 0;
    		Cursor cursor = null;
    		try {
    			openReadableDatabase();
    			// count(*) always returns one row, so moveToFirst succeeds and an empty match
    			// gives 0.
    			cursor = database.rawQuery("SELECT count(*) FROM cont WHERE status<>-1 AND status<>4 AND opus_id=? AND ctype=?;", new String[]{opusId+"", ctype+""});
    			if (cursor != null) {
    				cursor.moveToFirst();
    				count = cursor.getInt( 0);
    			}
    		} catch (SQLException e) {
    			e.printStackTrace();
    		} finally {
    			if (cursor != null)
    				cursor.close();
    			cleanup();
    		}
    		return count;
		}
    }
    
    /**
     * 获取在下载中的下载的byte数量
     * 
     * @param opusId
     * @return
     */
    public Long getProDownloadingDownSize(int opusId, int ctype) {
    	synchronized ("wodm.db") {
    		long downToalSize = 0;
    		Cursor cursor = null;
    		try {
    			openReadableDatabase();
    			// Sums the downloaded bytes of the in-progress chapters in Java as a long; e.g.
    			// rows 100 and 250 give 350, and no rows give 0. The result is boxed into a Long
    			// on return.
    			cursor = database.rawQuery("SELECT down_size FROM cont WHERE status<>-1 AND status<>4 AND opus_id=? AND ctype=?;", new String[]{opusId+"", ctype+""});
    			if (cursor.getCount() > 0) {
    				cursor.moveToFirst();
    				while (!cursor.isAfterLast()) {
    					downToalSize += cursor.getLong( 0);
    					cursor.moveToNext();
    				}
    			}
    		} catch (SQLException e) {
    			e.printStackTrace();
    		} finally {
    			if (cursor != null)
    				cursor.close();
    			cleanup();
    		}
    		return downToalSize;
		}
    }
    
    /**
     * 获取所有在下载中的cont的总型大小
     * 
     * @param opusId
     * @return
     */
    public Long getProDownloadingAllToalSize(int opusId, int ctype) {
    	synchronized ("wodm.db") {
    		long downingAllToalSize = 0;
    		Cursor cursor = null;
    		try {
    			openReadableDatabase();
    			// Same summing loop over the size column, giving the total expected bytes of the
    			// work's in-progress chapters.
    			cursor = database.rawQuery("SELECT size FROM cont WHERE status<>-1 AND status<>4 AND opus_id=? AND ctype=?;", new String[]{opusId+"", ctype+""});
    			if (cursor.getCount() > 0) {
    				cursor.moveToFirst();
    				while (!cursor.isAfterLast()) {
    					downingAllToalSize += cursor.getLong( 0);
    					cursor.moveToNext();
    				}
    			}
    		} catch (SQLException e) {
    			e.printStackTrace();
    		} finally {
    			if (cursor != null)
    				cursor.close();
    			cleanup();
    		}
    		return downingAllToalSize;
		}
    }
    
    /**
     * 获取所有在下载完成的大小
     * 
     * @return
     */
    public Long getProDownloadedAllToalSize() {
    	synchronized ("wodm.db") {
    		long downedAllToalSize = 0;
    		Cursor cursor = null;
    		try {
    			openReadableDatabase();
    			// Sums size over status 4 chapters of every work; an empty argument array is
    			// passed because the query has no placeholders.
    			cursor = database.rawQuery("SELECT size FROM cont WHERE status=4;",new String[]{});
    			if (cursor.getCount() > 0) {
    				cursor.moveToFirst();
    				while (!cursor.isAfterLast()) {
    					downedAllToalSize += cursor.getLong( 0);
    					cursor.moveToNext();
    				}
    			}
    		} catch (SQLException e) {
    			e.printStackTrace();
    		} finally {
    			if (cursor != null)
    				cursor.close();
    			cleanup();
    		}
    		return downedAllToalSize;
		}
    }
    
    /**
     * 获取某部连环画已下载完成大小
     * 
     * @param opusId
     * @return
     */
    public Long getProDownloadedToalSize(int opusId, int ctype) {
    	synchronized ("wodm.db") {
    		long downedToalSize = 0;
    		Cursor cursor = null;
    		try {
    			openReadableDatabase();
    			// Same sum as getProDownloadedAllToalSize, limited to one work and ctype.
    			cursor = database.rawQuery("SELECT size FROM cont WHERE status=4 AND opus_id=? AND ctype=?;", new String[]{opusId+"", ctype+""});
    			if (cursor.getCount() > 0) {
    				cursor.moveToFirst();
    				while (!cursor.isAfterLast()) {
    					downedToalSize += cursor.getLong( 0);
    					cursor.moveToNext();
    				}
    			}
    		} catch (SQLException e) {
    			e.printStackTrace();
    		} finally {
    			if (cursor != null)
    				cursor.close();
    			cleanup();
    		}
    		return downedToalSize;
		}
    }
    
    /**
     * 根据opusID获取某部连环画已下载完成的话数(需要根据cont表来做)
     * 
     * @param opusId
     * @return
     */
    public int getProDownloadedNum(int opusId, int ctype) {
    	synchronized ("wodm.db") {
    		int count = 0;
    		Cursor cursor = null;
    		try {
    			openReadableDatabase();
    			// Counts the work's status 4 chapters; the one-row result of count(*) makes the
    			// zero case return 0.
    			cursor = database.rawQuery("SELECT count(*) FROM cont WHERE status=4 AND opus_id=? AND ctype=?;", new String[]{opusId+"", ctype+""});
    			if (cursor != null) {
    				cursor.moveToFirst();
    				count = cursor.getInt( 0);
    			}
    		} catch (SQLException e) {
    			e.printStackTrace();
    		} finally {
    			if (cursor != null)
    				cursor.close();
    			cleanup();
    		}
    		return count;
		}
    }
    
    /**
     * 根据opusID获取某部连环画的已经下载完成的cont列表
     * 
     * @param opusId
     * @return
     */
    public ArrayList<ProductContent> getAllDownedConts(int opusId, int ctype) {
    	synchronized ("wodm.db") {
    		ArrayList<ProductContent> downedContents = new ArrayList<ProductContent>();
    		Cursor cursor = null;
    		try {
    			openReadableDatabase();
    			// Ordered by autoid, so chapters come back in the order their rows were inserted.
    			cursor = database.rawQuery("SELECT cont_id, cont_name, status, size, path, read_page FROM cont WHERE status=4 AND opus_id=? AND ctype=? ORDER BY autoid ASC;", new String[]{opusId+"", ctype+""});
    			if (cursor.getCount() > 0) {
    				cursor.moveToFirst();
    				while (!cursor.isAfterLast()) {
    					
    					ProductContent download = new ProductContent();
    					// Work id and ctype come from the arguments rather than the row, as the
    					// query already filters on them.
    					download.setPid(opusId);
    					download.setCtype(ctype);
    					download.setContentId(cursor.getInt(0));
    					download.setContentTitle(cursor.getString( 1));
    					download.setStatus(cursor.getInt( 2));
    					// size is read as a string to match setFileSize, while read_page is read
    					// as an int below.
    					download.setFileSize(cursor.getString( 3));
    					download.setPath(cursor.getString( 4));
    					download.setPage(cursor.getInt( 5));
    					downedContents.add(download);
    					PrintLog.e("DBManager", "cont_id"+cursor.getInt(0)+"---->page="+cursor.getInt( 5));
    					cursor.moveToNext();
    				}
    			}
    		} catch (SQLException e) {
    			e.printStackTrace();
    		} finally {
    			if (cursor != null)
    				cursor.close();
    			cleanup();
    		}
    		return downedContents;
		}
    }
    
    /**
     * 获取某部连环画的所有话主键
     * 
     * @param opusid
     * @return
     */
    public ArrayList<Integer> getAllContsFromOpus(int opusid, int ctype) {
    	synchronized ("wodm.db") {
    		ArrayList<Integer> contids = new ArrayList<Integer>();
    		Cursor cursor = null;
    		try {
    			openReadableDatabase();
    			// Returns the ids of all chapters of the work in any status; empty when none are
    			// stored.
    			cursor = database.rawQuery("SELECT cont_id FROM cont WHERE opus_id=? AND ctype=?;", new String[]{opusid+"", ctype+""});
    			if (cursor.getCount() > 0) {
    				cursor.moveToFirst();
    				while (!cursor.isAfterLast()) {
    					contids.add(cursor.getInt( 0));
    					cursor.moveToNext();
    				}
    			}
    		} catch (SQLException e) {
    			e.printStackTrace();
    		} finally {
    			if (cursor != null)
    				cursor.close();
    			cleanup();
    		}
    		return contids;
		}
    }
    
    /**
     * 获取连环画的 Opid
     * 
     * @param contid
     * @return opusid
     */
    public int getOneDownloadOpusid(int contid, int ctype) {
    	synchronized ("wodm.db") {
    		// Stays -1 when no row matches; the chapter's status is not checked.
    		int opusid = -1;
    		Cursor cursor = null;
    		try {
    			openReadableDatabase();
    			cursor = database.rawQuery( "SELECT opus_id FROM cont WHERE cont_id=? AND ctype=?;", new String[]{contid+"", ctype+""});
    			if (cursor.getCount() > 0) {
    				cursor.moveToFirst();
    				opusid = cursor.getInt( 0);
    			}
    		} catch (SQLException e) {
    			e.printStackTrace();
    		} finally {
    			if (cursor != null)
    				cursor.close();
    			cleanup();
    		}
    		return opusid;
		}
    }
    
    /**
     * 获取下载中的某话连环画的 Opusid
     * 
     * @param contid
     * @return opusid
     */
    public int getOneDownloadedOpusid(int contid, int ctype) {
    	synchronized ("wodm.db") {
    		int opusid = -1;
    		Cursor cursor = null;
    		try {
    			openReadableDatabase();
    			// Unlike getOneDownloadOpusid, only in-progress chapters (status neither -1 nor 4)
    			// are found; otherwise -1 is returned.
    			cursor = database.rawQuery("SELECT opus_id FROM cont WHERE cont_id=? AND ctype=? AND status<>-1 AND status<>4;", new String[]{contid+"",ctype+""});
    			if (cursor.getCount() > 0) {
    				cursor.moveToFirst();
    				opusid = cursor.getInt(0);
    			}
    		} catch (SQLException e) {
    			e.printStackTrace();
    		} finally {
    			if (cursor != null)
    				cursor.close();
    			cleanup();
    		}
    		return opusid;
		}
    }
    
    /**
     * 根据contID获取该Download的数据
     * 
     * @param contId
     * @return
     */
    public ProductContent getOneDownload(int contId, int ctype) {
    	synchronized ("wodm.db") {
    		ProductContent download = null;
    		Cursor cursor = null;
    		try {
    			openReadableDatabase();
    			// Reads every stored field of one chapter into a new ProductContent; null is
    			// returned when no row matches.
    			cursor = database.rawQuery("SELECT opus_id, cont_id, ctype, cont_name, size, downurl, path, online_url, status, down_size FROM cont WHERE cont_id=? AND ctype=?;", new String[]{contId+"", ctype+""});
    			if (cursor.getCount() > 0) {
    				cursor.moveToFirst();
    				download = new ProductContent();
    				download.setPid(cursor.getInt( 0));
    				download.setContentId(cursor.getInt( 1));
    				download.setCtype(cursor.getInt( 2));
    				download.setContentTitle(cursor.getString( 3));
    				download.setFileSize(cursor.getString( 4));
    				download.setDownloadUrl(cursor.getString( 5));
    				download.setPath(cursor.getString(6));
    				download.setViewUrl(cursor.getString(7));
    				download.setStatus(cursor.getInt(8));
    				download.setDownSize(cursor.getInt(9));
    			}
    		} catch (SQLException e) {
    			e.printStackTrace();
    		} finally {
    			if (cursor != null)
    				cursor.close();
    			cleanup();
    		}
    		return download;
		}
    }
    
    
    /**
     * 根据contID获取已下载完成的该话的ProductContent
     * 
     * @param contId
     * @return
     */
    public ProductContent createOneMSContentDes(int contId) {
    	synchronized ("wodm.db") {
    		ProductContent ProductContent = null;
    		Cursor cursor = null;
    		try {
    			openReadableDatabase();
    			// Only a status 4 chapter is found. The join matches on opus_id alone, and only
    			// the first cursor row fills the result; the work name, cover and author are null
    			// when no opus row matches.
    			cursor = database.rawQuery("SELECT a.cont_id, a.opus_id, b.opus_name, a.cont_name, a.path, a.online_url, a.read_page, a.ctype, a.isfree, b.cover_url, b.author_name FROM cont a LEFT JOIN opus b ON a.opus_id=b.opus_id WHERE status=4 AND cont_id=?;", new String[]{contId+""});
    			if (cursor.getCount() > 0) {
    				cursor.moveToFirst();
    				ProductContent = new ProductContent();
    				ProductContent.setContentId(cursor.getInt(0));
    				ProductContent.setPid(cursor.getInt(1));
    				ProductContent.setPname(cursor.getString(2));
    				ProductContent.setContentTitle(cursor.getString(3));
    				ProductContent.setPath(cursor.getString(4));
    				ProductContent.setViewUrl(cursor.getString(5));
    				ProductContent.setPage(cursor.getInt(6));
    				ProductContent.setCtype(cursor.getInt(7));
    				// isfree is read as a float to suit setIsFree.
    				ProductContent.setIsFree(cursor.getFloat(8));
    				ProductContent.setImageUrl(cursor.getString(9));
    				ProductContent.setAutorName(cursor.getString(10));
    			}
    		} catch (SQLException e) {
    			e.printStackTrace();
    		} finally {
    			if (cursor != null)
    				cursor.close();
    			cleanup();
    		}
    		return ProductContent;
		}
    }
    
    
    /**
     * 根据contID获取该话的ProductContent(含收藏状态)
     * 
     * @param contId
     * @return
     */
    public ProductContent createOneReadContentDes(int contId) {
    	synchronized ("wodm.db") {
    		ProductContent ProductContent = null;
    		Cursor cursor = null;
    		try {
    			openReadableDatabase();
    			// Same join as createOneMSContentDes but without the status filter, and it also
    			// reads islove from the opus row.
    			cursor = database.rawQuery("SELECT a.cont_id, a.opus_id, b.opus_name, a.cont_name, a.path, a.online_url, a.read_page, a.ctype, a.isfree, b.cover_url, b.author_name, b.islove FROM cont a LEFT JOIN opus b ON a.opus_id=b.opus_id WHERE cont_id=?;", new String[]{contId+""});
    			if (cursor.getCount() > 0) {
    				cursor.moveToFirst();
    				ProductContent = new ProductContent();
    				ProductContent.setContentId(cursor.getInt(0));
    				ProductContent.setPid(cursor.getInt(1));
    				ProductContent.setPname(cursor.getString(2));
    				ProductContent.setContentTitle(cursor.getString(3));
    				ProductContent.setPath(cursor.getString(4));
    				ProductContent.setViewUrl(cursor.getString(5));
    				ProductContent.setPage(cursor.getInt(6));
    				ProductContent.setCtype(cursor.getInt(7));
    				ProductContent.setIsFree(cursor.getFloat(8));
    				ProductContent.setImageUrl(cursor.getString(9));
    				ProductContent.setAutorName(cursor.getString(10));
    				ProductContent.setIsloved(cursor.getInt(11));
    			}
    		} catch (SQLException e) {
    			e.printStackTrace();
    		} finally {
    			if (cursor != null)
    				cursor.close();
    			cleanup();
    		}
    		return ProductContent;
		}
    }
    
    
    /**
     *  根据contid删除已下载完成的cont
     * */
    public void deleteDownloadedCont4Contid(int contid, int ctype) {
    	synchronized ("wodm.db") {
    		try {
    			openWritableDatabase();
    			// Removes the chapter only if it is in status 4; a chapter in any other state
    			// stays.
    			database.execSQL("DELETE FROM cont WHERE cont_id=? AND ctype=? AND status=4;", new String[]{contid+"", ctype+""});
			} catch (SQLException e) {
				e.printStackTrace();
			} finally {
				cleanup();
			}
    	}
    }
    
    /**
     *  根据opusid删除未下载完成的cont
     * */
    public void deleteDowningCont4Opusid(int opusId, int ctype) {
    	synchronized ("wodm.db") {
    		try {
    			openWritableDatabase();
    			// Removes every in-progress chapter of the work, leaving status -1 and status 4
    			// rows.
    			database.execSQL("DELETE FROM cont WHERE opus_id=? AND ctype=? AND status<>-1 AND status<>4;", new String[]{opusId+"", ctype+""});
			} catch (SQLException e) {
				e.printStackTrace();
			} finally {
				cleanup();
			}
    	}
    }

    
    /**
     * 根据contId删除未下载完的cont
     * 
     * @param contId
     */
    public void deleteDowningCont4Contid(int contId, int ctype) {
    	synchronized ("wodm.db") {
    		try {
    			openWritableDatabase();
    			// Removes one chapter only while it is in progress.
    			database.execSQL("DELETE FROM cont WHERE cont_id=? AND ctype=? AND status<>-1 AND status<>4;", new String[]{contId+"", ctype+""});
			} catch (SQLException e) {
				e.printStackTrace();
			} finally {
				cleanup();
			}
    	}
    }
    
    /**
     * 根据opusId删除已下载完成的cont
     * 
     * @param opusId
     */
    public void deleteDownloadedCont4Opusid(int opusId, int ctype) {
    	synchronized ("wodm.db") {
    		try {
    			openWritableDatabase();
    			// Removes all status 4 chapters of the work; other states stay.
    			database.execSQL("DELETE FROM cont WHERE opus_id=? AND status=4 AND ctype=?;", new String[]{opusId+"", ctype+""});
			} catch (SQLException e) {
				e.printStackTrace();
			} finally {
				cleanup();
			}

    	}
    }
    
    /**
     * 用于调试，拼接已下载cont的数据信息
     * 
     * @return
     */
    public String getAllDownload() {
    	synchronized ("wodm.db") {
    		StringBuffer sb = new StringBuffer();
    		Cursor cursor = null;
    		try {
    			openWritableDatabase();
    			// Builds one long string of the first seven columns of every status 4 row, each
    			// value followed by "===="; which fields those are depends on the column order of
    			// the cont table's definition.
    			cursor = database.rawQuery("SELECT * FROM cont WHERE status=4;", new String[]{});

    			if (cursor != null && cursor.getCount() > 0) {
    				cursor.moveToFirst();
    				while (!cursor.isAfterLast()) {
    					// getString returns null for NULL columns, which StringBuffer appends as
    					// the text "null".
    					sb.append(cursor.getString( 0));
    					sb.append("====");
    					sb.append(cursor.getString( 1));
    					sb.append("====");
    					sb.append(cursor.getString( 2));
    					sb.append("====");
    					sb.append(cursor.getString( 3));
    					sb.append("====");
    					sb.append(cursor.getString( 4));
    					sb.append("====");
    					sb.append(cursor.getString( 5));
    					sb.append("====");
    					sb.append(cursor.getString( 6));
    					sb.append("====");
    					cursor.moveToNext();
    				}
    			}
    		} catch (SQLException e) {
    			e.printStackTrace();
    		} finally {
    			if (cursor != null)
    				cursor.close();
    			cleanup();
    		}

    		return sb.toString();
		}
    }

    
    
    /***************************************************************************
     *************************History***********************************
     **************************************************************************/
    
    /**
	 * 插入一条阅读记录
	 * 
	 * @param ctype
	 * @param opusId
	 * @param contId
	 * @param opusName
	 * @param contName
	 * @param readPageNum
	 * @param onlineurl
	 * @param path
	 */
	public void insertHistory(int ctype, int opusId, int contId, String opusName, String contName, String readPageNum, String onlineurl, String path) {
		synchronized ("wodm.db") {
			try {
				openWritableDatabase();
				// Timestamp uses the device's default time zone and locale in a form whose text
				// order matches time order.
				String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
				// Always inserts a new row; isExistHistory can be used first to decide between
				// this and updateHistory.
				database.execSQL("INSERT INTO read_history(ctype, cont_id, opus_id, opus_name, cont_name, read_time, read_pagenum, online_url, save_path) VALUES(?, ?, ?, ?, ?, ?, ?, ?, ?);", new String[]{ctype+"", contId+"", opusId+"", opusName, contName,date, readPageNum, onlineurl, path});
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				cleanup();
			}
		}
	}
	
	/**
	 * 更新该opusid的历史阅读记录
	 * 
	 * @param ctype
	 * @param contId
	 * @param opusId
	 * @param contName
	 */
	public void updateHistory(int ctype, int contId, int opusId, String contName, String readPagenum, String onlineurl, String path) {
		synchronized ("wodm.db") {
			try {
				openWritableDatabase();
				String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
 				// Updates every history row of the work and ctype, replacing the chapter, page,
 				// URLs, paths and time; no row means no change.
 				database.execSQL("UPDATE read_history SET cont_id=?,cont_name=?,read_time=?,read_pagenum=?,online_url=?,save_path=? WHERE ctype=? AND opus_id=?;", new String[]{contId+"", contName, date,readPagenum, onlineurl, path, String.valueOf(ctype), opusId+""});
			} catch (SQLException e) {
				e.printStackTrace();
			} finally {
				cleanup();
			}
		}
	}
	
	/**
	 * 更新阅读记录 更新page number 和 时间
	 * 
	 * @param ctype
	 * @param contId
	 * @param readPagenum
	 */
	public void updateHistory(int ctype, int contId, String readPagenum) {
		synchronized ("wodm.db") {
			try {
				openWritableDatabase();
				String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
 				// Matches by chapter rather than by work, refreshing only the time and page.
 				database.execSQL("UPDATE read_history SET read_time=?,read_pagenum=? WHERE ctype=? AND cont_id=?;", new String[]{date, readPagenum, String.valueOf(ctype), contId+""});

			} catch (SQLException e) {
				e.printStackTrace();
			} finally {
				cleanup();
			}
		}
	}
	/**
	 * 更新阅读记录的在线地址
	 * 
	 * @param path
	 * @param contid
	 */
	public void updateHistoryOnLinePath(int ctype, int contid, String path) {
		synchronized ("wodm.db") {
			try {
				openWritableDatabase();
 				// Rewrites the online URL on every history row for this chapter and ctype.
 				database.execSQL("UPDATE read_history SET online_url=? WHERE ctype=? AND cont_id=?;", new String[]{path, String.valueOf(ctype), contid+""});
			} catch (SQLException e) {
				e.printStackTrace();
			} finally {
				cleanup();
			}
		}
	}
	/**
	 * 更新阅读记录的本地保存路径
	 * 
	 * @param path
	 * @param contid
	 */
	public void updateHistoryDownPath(int ctype, int contid, String path) {
		synchronized ("wodm.db") {
			try {
				openWritableDatabase();
 				// Rewrites the saved local path on every history row for this chapter and ctype.
 				database.execSQL("UPDATE read_history SET save_path=? WHERE ctype=? AND cont_id=?;", new String[]{path, String.valueOf(ctype), contid+""});
			} catch (SQLException e) {
				e.printStackTrace();
			} finally {
				cleanup();
			}
		}
	}

	/**
	 * 根据opusId 获取最后阅读的cont的id
	 * 
	 * @param opusId
	 * @return
	 */
	public int getHistoryContids(int opusId, int ctype) {
		synchronized ("wodm.db") {
			int contId = 0;
			Cursor cursor = null;
			try {
				openReadableDatabase();
	            // Returns cont_id of the first matching history row, or 0 when the work has no
	            // history.
	            cursor = database.rawQuery("SELECT cont_id FROM read_history WHERE ctype=? AND opus_id=?;", new String[] { String.valueOf(ctype), opusId+"" });
	            if (cursor.getCount() > 0) {
	                cursor.moveToFirst();
	                contId = cursor.getInt(0);					
	            }
			} catch (SQLException e) {
				e.printStackTrace();
			} finally {
				if (cursor != null)
					cursor.close();
				cleanup();
			}
			return contId;
		}
	}
	

	/**
	 * 获取所有阅读历史记录
	 * 
	 * @return
	 */
	public ArrayList<Integer> getAllHistoryContids() {
		synchronized ("wodm.db") {
			ArrayList<Integer> contids = null;
			Cursor cursor = null;
			try {
				openReadableDatabase();
				// Reads cont_id of every history row, in whatever order SQLite returns them.
				cursor = database.rawQuery("SELECT cont_id FROM read_history", new String[] {});
				if (cursor.getCount() > 0) {
					// The list is created only when rows exist, so an empty history returns null
					// rather than an empty list.
					contids = new ArrayList<Integer>();
					cursor.moveToFirst();
					while (!cursor.isAfterLast()) {
						contids.add(cursor.getInt( 0));
						cursor.moveToNext();
					}
				}
			} catch (SQLException e) {
				e.printStackTrace();
			} finally {
				if (cursor != null)
					cursor.close();
				cleanup();
			}
			return contids;
		}
	}

	
	
	/**
	 * 根据ProOpusID得到连环画历史记录
	 * 
	 * @param opusId
	 * @return
	 */
	public RecentInfo getHistory(int ctype, int opusId) {
		synchronized ("wodm.db") {
			RecentInfo history = null;
			Cursor cursor = null;
			try {
				openReadableDatabase();
				// Returns null when the work has no history; ctype is copied from the argument.
				cursor = database.rawQuery( "SELECT cont_id, opus_id, opus_name, cont_name FROM read_history WHERE ctype=? AND opus_id=?;", new String[]{ctype+"", opusId+""});
				PrintLog.e("DBManager", "查询历史记录");
				if (cursor.getCount() > 0) {
					cursor.moveToFirst();
					history = new RecentInfo();
					history.setCtype(ctype);
					history.setChapterId(cursor.getInt( 0));
					history.setProId(cursor.getInt( 1));
					history.setProName(cursor.getString( 2));
					history.setContentName(cursor.getString( 3));
				}
			} catch (SQLException e) {
				e.printStackTrace();
			} finally {
				if (cursor != null)
					cursor.close();
				cleanup();
			}
			return history;
		}
	}
	
	/**
	 * 历史记录表中是否有此ProOpusID
	 * 
	 * @param opusId
	 * @return
	 */
	public boolean isExistHistory(int ctype, int opusId) {
		synchronized ("wodm.db") {
			boolean isExist = false;
			Cursor cursor = null;
			try {
				openReadableDatabase();
				// count(*) yields one row, so the result is true exactly when at least one history
				// row matches.
				cursor = database.rawQuery("SELECT count(*) FROM read_history WHERE ctype=? AND opus_id=?;", new String[]{String.valueOf(ctype), opusId+""});
				if (cursor != null && cursor.getCount() > 0) {
					cursor.moveToFirst();
					isExist = cursor.getInt( 0) > 0 ? true : false;
				}
			} catch (SQLException e) {
				e.printStackTrace();
			} finally {
				if (cursor != null)
					cursor.close();
				cleanup();
			}
			return isExist;
		}
	}
	
	/**
	 * 历史记录表中是否有此contId
	 * 
	 * @param contid
	 * @return
	 */
	public boolean isExistContHistory(int ctype, int contid) {
		synchronized ("wodm.db") {
			boolean isExist = false;
			Cursor cursor = null;
			try {
				openReadableDatabase();
				// Same check as isExistHistory but keyed by chapter id.
				cursor = database.rawQuery("SELECT count(*) FROM read_history WHERE ctype=? AND cont_id=?;", new String[]{String.valueOf(ctype), contid+""});
				if (cursor != null && cursor.getCount() > 0) {
					cursor.moveToFirst();
					isExist = cursor.getInt( 0) > 0 ? true : false;
				}
			} catch (SQLException e) {
				e.printStackTrace();
			} finally {
				if (cursor != null)
					cursor.close();
				cleanup();
			}
			return isExist;
		}
	}
	
	/**
	 * 根据opudID删除某一条最近阅读
	 * 
	 * @param opusId
	 */
	public void deleteOneHistory(int ctype, int opusId) {
		synchronized ("wodm.db") {
			try {
				openWritableDatabase();
 				// Deletes every history row of the work and ctype.
 				database.execSQL("DELETE FROM read_history WHERE ctype=? AND opus_id =?;", new String[]{String.valueOf(ctype), opusId+""});
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				cleanup();
			}
		}
	}

	/**
	 * 是否有阅读历史
	 * 
	 * @return
	 */
	public boolean isHaveReadHistory() {
		synchronized ("wodm.db") {
			boolean isHaveReadHistory = false;
			Cursor cursor = null;
			try {
				openWritableDatabase();
				// Fetches all history rows only to test whether there is at least one.
				cursor = database.rawQuery("SELECT * FROM read_history;", new String[] {});
				isHaveReadHistory = cursor.getCount() > 0;
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null)
					cursor.close();
				cleanup();
			}
			return isHaveReadHistory;
		}
	}
    
    /**
     * 获取最后阅读的某本连环画阅读历史
     * 
     * @return
     */
    public RecentInfo getLastReadHistory() {
    	synchronized ("wodm.db") {
    		RecentInfo recentInfo = null;
    		Cursor cursor = null;
    		try {
    			openWritableDatabase();
    			// The row with the largest autoid is the most recently inserted one; updateHistory
    			// refreshes read_time without changing autoid, so a later update to an older row
    			// does not make it the result.
    			cursor = database.rawQuery("SELECT cont_id, opus_id, opus_name, cont_name, ctype FROM read_history WHERE autoid=(SELECT MAX(autoid) FROM read_history );",new String[] {});
    			if (cursor.getCount() > 0) {
    				recentInfo = new RecentInfo();
    				cursor.moveToFirst();
    				recentInfo.setChapterId(cursor.getInt( 0));
    				recentInfo.setProId(cursor.getInt( 1));
    				recentInfo.setProName(cursor.getString( 2));
    				recentInfo.setContentName(cursor.getString( 3));
    				recentInfo.setCtype(cursor.getInt(4));
    			}
    		} catch (Exception e) {
    			e.printStackTrace();
    		} finally {
    			if (cursor != null)
    				cursor.close();
    			cleanup();
    		}
    		return recentInfo;
		}
    }
    
    /**
     * 获取某本连环画上次阅读的页数
     * 
     * @return
     */
    public int getOpusLastReadPage(int ctype, int opusId) {
    	synchronized ("wodm.db") {
    		int page = -1;
    		Cursor cursor = null;
    		try {
    			openWritableDatabase();
    			cursor = database.rawQuery("SELECT read_pagenum FROM read_history WHERE ctype=? AND opus_id=?;",new String[] {ctype+"",opusId+""});
    			if (cursor.getCount() > 0) {
    				cursor.moveToFirst();
    				// read_pagenum is bound as text on write; getInt converts it when read. -1
    				// remains when there is no history row for the work.
    				page = cursor.getInt( 0);
    			}
    		} catch (Exception e) {
    			e.printStackTrace();
    		} finally {
    			if (cursor != null)
    				cursor.close();
    			cleanup();
    		}
    		return page;
		}
    }
    
    /**
     * 获取某话连环画上次阅读的页数
     * 
     * @return
     */
    public int getContLastReadPage(int ctype, int contId) {
    	synchronized ("wodm.db") {
    		int page = -1;
    		Cursor cursor = null;
    		try {
    			openWritableDatabase();
    			// Same lookup as getOpusLastReadPage but by chapter id; -1 when none is found.
    			cursor = database.rawQuery("SELECT read_pagenum FROM read_history WHERE ctype=? AND cont_id=?;",new String[] {ctype+"",contId+""});
    			if (cursor.getCount() > 0) {
    				cursor.moveToFirst();
    				page = cursor.getInt( 0);
    			}
    		} catch (Exception e) {
    			e.printStackTrace();
    		} finally {
    			if (cursor != null)
    				cursor.close();
    			cleanup();
    		}
    		return page;
    	}
    }
    
    /**
	 * 清除所有历史记录
	 */
	public void clearHistory() {
		synchronized ("wodm.db") {
			try {
				openWritableDatabase();
				// Empties the history table in one statement.
				database.execSQL("DELETE FROM read_history;", new String[] {});
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				cleanup();
			}
		}
	}
	
	
	  /***************************************************************************
     *************************Local**********************************************
     **************************************************************************/
	

	/**
	 * 保存本地书籍信息
	 * 
	 * @param book
	 */
	public void insertLocalInfo(BookInfo book) {
		synchronized ("wodm.db") {
			try {
				openWritableDatabase();
 				// Always inserts; isExistLocalInfo can be checked first to avoid storing the same
 				// book twice.
 				database.execSQL("INSERT INTO localbook(book_name, resource_path, image_path, readpage, markpage) VALUES(?, ?, ?, ?, ?);", new String[]{book.getFileName(), book.getSrcUrl(), book.getCoverUrl(),book.getPos()+"",book.getBookMark()+""});
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				cleanup();
			}
		}
	}
	
	/**
	 * 保存本地书籍最新阅读信息
	 * 
	 * @param autoId 数据库id
	 * @param readPage 上次阅读页码
	 * 
	 */
	public void updateLocalInfo(int autoId, int readPage) {
		synchronized ("wodm.db") {
			try {
				openWritableDatabase();
 				// Updates the reading position of one book by its autoid.
 				database.execSQL("UPDATE localbook SET readpage=? WHERE autoid=?;", new String[]{readPage+"",autoId+""});
			} catch (SQLException e) {
				e.printStackTrace();
			} finally {
				cleanup();
			}
		}
	}
	
	
	/**
	 * 根据filename 和 resourcePath 判断书籍是否已存在于书架上
	 * 
	 * @param fileName
	 * @param resourcePath
	 * @return
	 */
	public boolean isExistLocalInfo(String fileName, String resourcePath) {
		synchronized ("wodm.db") {
			boolean isExist = false;
			Cursor cursor = null;
			try {
				openReadableDatabase();
				// A book matches only when both name and resource path are equal; appending ""
				// turns a null file name into the text "null".
				cursor = database.rawQuery("SELECT count(*) FROM localbook WHERE book_name=? AND resource_path=?;",new String[]{fileName+"",resourcePath});
				if (cursor != null && cursor.getCount() > 0) {
					cursor.moveToFirst();
					isExist = cursor.getInt( 0) > 0 ? true : false;
				}
			} catch (SQLException e) {
				e.printStackTrace();
			} finally {
				if (cursor != null)
					cursor.close();
				cleanup();
			}
			return isExist;
		}
	}
	
	/**
	 * 获取所有本地Book
	 * 
	 * @return
	 */
    public ArrayList<BookInfo> getLocalShelftInfo() {
    	synchronized ("wodm.db") {
    		ArrayList<BookInfo> bookList = null;
    		Cursor cursor = null;
    		try {
    			openWritableDatabase();
    			// Reads every local book with no ordering clause.
    			cursor = database.rawQuery("SELECT autoid, book_name, resource_path, image_path, readpage, markpage FROM localbook;", null);

    			if (cursor.getCount() > 0) {
    				// The list is created only when rows exist, so no books gives null.
    				bookList = new ArrayList<BookInfo>();
    				cursor.moveToFirst();
    				while (!cursor.isAfterLast()) {
    					BookInfo book = new BookInfo();
    					book.setId(cursor.getInt(0));
    					book.setFileName(cursor.getString(1));
    					book.setSrcUrl(cursor.getString(2));
    					book.setCoverUrl(cursor.getString(3));
    					book.setPos(cursor.getInt(4));
    					book.setBookMark(cursor.getInt(5));
    					bookList.add(book);
    					cursor.moveToNext();
    				}
    			}
    		} catch (Exception e) {
    			e.printStackTrace();
    		} finally {
    			if (cursor != null)
    				cursor.close();
    			cleanup();
    		}
    		return bookList;
		}
    }
    
    /**
     *  删除本地文件的路径
     *  
     */
    public void deleteLocalFilePath(String path) {
    	synchronized ("wodm.db") {
    		try {
    			openWritableDatabase();
 				// Keeps the book rows but blanks their resource_path, so the books stay on the
 				// shelf with an empty path.
 				database.execSQL("UPDATE localbook SET resource_path=? WHERE resource_path=?;", new String[]{"",path});
    		} catch (SQLException e) {
    			e.printStackTrace();
    		} finally {
    			cleanup();
    		}
    	}
    }
    
    /**
     * 根据自增id移除书籍对应的数据库
     * 
     * @param autoid
     * @return
     */
    public int deleteLocalInfo(int autoid) {
    	synchronized ("wodm.db") {
    		int result = 0;
    		try {
    			openWritableDatabase();
    			// Returns the number of rows deleted: 1 for an existing autoid, 0 when none
    			// matches or the delete fails.
    			result = database.delete("localbook", "autoid=?", new String[] { autoid +""});
    		} catch (SQLException e) {
    			e.printStackTrace();
    		} finally {
    			cleanup();
    		}
    		return result;
    	}
    }
    
    /**
     * 分页获取书籍信息数据
     * 
     * @param page
     * @param pageSize
     * @return
     */
    public List<BookInfo> list(int page, int pageSize) {
    	synchronized ("wodm.db") {
    		List<BookInfo> bookList = null;
    		Cursor cursor = null;
    		try {
    			openWritableDatabase();
    			// SQLite reads "limit a,b" as offset a and count b, so page is a row offset rather
    			// than a page number; e.g. page=20, pageSize=10 returns rows 21 to 30 counting
    			// from the highest autoid.
    			cursor = database.rawQuery("SELECT autoid, book_name, resource_path, image_path, readpage, markpage FROM localbook order by autoid desc limit "+page+","+pageSize+";", null);

    			if (cursor.getCount() > 0) {
    				// Null rather than an empty list when the requested range has no rows.
    				bookList = new ArrayList<BookInfo>();
    				cursor.moveToFirst();
    				while (!cursor.isAfterLast()) {
    					BookInfo book = new BookInfo();
    					book.setId(cursor.getInt(0));
    					book.setFileName(cursor.getString(1));
    					book.setSrcUrl(cursor.getString(2));
    					book.setCoverUrl(cursor.getString(3));
    					book.setPos(cursor.getInt(4));
    					book.setBookMark(cursor.getInt(5));
    					bookList.add(book);
    					cursor.moveToNext();
    				}
    			}
    		} catch (Exception e) {
    			e.printStackTrace();
    		} finally {
    			if (cursor != null)
    				cursor.close();
    			cleanup();
    		}
    		return bookList;
		}
    }
  
  

    /***************************************************************************
     *************************Love***********************************            
     **************************************************************************/
    

    /**
	 * 插入连环画ID为该opusID 的收藏记录
	 * 
	 * @param opusId
	 * @param lastupdate
	 */
	public void insertLikeInfo(int opusId, int ctype, String lastupdate) {
		synchronized ("wodm.db") {
			try {
				openWritableDatabase();
				// Always inserts; isExistLike can be checked first to avoid a second favourite row
				// for the same work.
				database.execSQL("INSERT INTO lovedbook(opus_id, ctype, last_update) VALUES(?, ?, ?);", new String[]{opusId+"", ctype+"", lastupdate});
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				cleanup();
			}
		}
	}
	
	/**
	 * 获取收藏记录的最后更新时间
	 * 
	 * @param opusId
	 * @return
	 */
	public String getLikeInfo(int opusId, int ctype) {
		synchronized ("wodm.db") {
			String lastUpdate = null;
			Cursor cursor = null;
			try {
				openWritableDatabase();
				// Returns last_update of the first matching favourite, or null when the work is
				// not a favourite.
				cursor = database.rawQuery( "SELECT last_update FROM lovedbook WHERE opus_id=? AND ctype=?;",new String[]{opusId+"", ctype+""});
				if (cursor.getCount() > 0) {
					cursor.moveToFirst();
					lastUpdate = cursor.getString(0);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null)
					cursor.close();
				cleanup();
			}
			return lastUpdate;
		}

	}
	
	/**
	 * 更新某本收藏连环画的最后更新时间
	 * 
	 * @param opusId
	 * @param lastupdate
	 */
	public void updateLovedPro(int opusId, int ctype, String lastupdate) {
		synchronized ("wodm.db") {
			try {
				openWritableDatabase();
				// Appending "" stores the text "null" when lastupdate is null.
				database.execSQL("UPDATE lovedbook SET last_update=? WHERE opus_id=? AND ctype=?;", new String[]{lastupdate+"", opusId+"",ctype+""});
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				cleanup();
			}
		}
	}

	/**
	 * 根据opusID、ctype删除本地数据库的记录(取消收藏)
	 * 
	 * @param opusId
	 */
	public void deleteLikeInfo(int ctype, int opusId) {
		synchronized ("wodm.db") {
			try {
				openWritableDatabase();
				// Removes the favourite for this work and ctype; note the argument order is ctype
				// first, unlike insertLikeInfo.
				database.execSQL("DELETE FROM lovedbook WHERE opus_id=? AND ctype=?;", new String[]{opusId+"", ctype+""});
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				cleanup();
			}
		}
	}
	
	
	/**
	 * 根据ctype、opusID判断该连环画是否收藏
	 * 
	 * @param ctype
	 * @param opusId
	 * @return
	 */
	public boolean isExistLike(int ctype, int opusId) {
		synchronized ("wodm.db") {
			boolean isExist = false;
			Cursor cursor = null;
			try {
				openReadableDatabase();
				// count(*) yields one row, so true means at least one favourite row exists for
				// this work and ctype.
				cursor = database.rawQuery("SELECT count(*) FROM lovedbook WHERE opus_id=? AND ctype=?;",new String[]{opusId+"",ctype+""});
				if (cursor != null && cursor.getCount() > 0) {
					cursor.moveToFirst();
					isExist = cursor.getInt( 0) > 0 ? true : false;
				}
			} catch (SQLException e) {
				e.printStackTrace();
			} finally {
				if (cursor != null)
					cursor.close();
				cleanup();
			}
			return isExist;
		}
	}

	
	
	 /***************************************************************************
     *************************Thread***********************************            
     **************************************************************************/
	
	/**
	 * 获取指定cont各线程的下载位置(多线程下载)
	 * 
	 * @param contid
	 * @return
	 */
	public HashMap<Integer, Integer> getThreadDownloadData(int contid) {
		synchronized ("wodm.db") {
			HashMap<Integer, Integer> data = null;
			Cursor cursor = null;
			try {
				openReadableDatabase();
				// Returns a map from thread id to saved position for the chapter; keyed by cont_id
				// alone, with no ctype.
				cursor = database.rawQuery("select threadid, position from download_thread where cont_id=?;", new String[] { String.valueOf(contid) });
				// The map is created after the query, so it is empty when no rows match but null
				// if the query itself fails.
				data = new HashMap<Integer, Integer>();
				// A fresh cursor sits before the first row, so the moveToNext loop visits every
				// row starting with the first.
				while (cursor.moveToNext()) {
					// A second row with the same thread id overwrites the earlier position in the
					// map.
					data.put(cursor.getInt( 0), cursor.getInt( 1));
				}
			} catch (SQLException e) {
				e.printStackTrace();
			} finally {
				if (cursor != null)
					cursor.close();
				cleanup();
			}
			return data;
		}
	}

	/**
	 * 保存下载信息(多线程下载)
	 * 
	 * @param contid
	 * @param map
	 *            现在的下载位置
	 */
	public void saveThreadDownloadDate(int contid, HashMap<Integer, Integer> map) {
		synchronized ("wodm.db") {
			try {
				openWritableDatabase();
				// All inserts of the map run in one transaction, so the positions of every thread
				// are saved together or not at all.
				database.beginTransaction();
				for (Map.Entry<Integer, Integer> entry : map.entrySet()) {
					// Inserts rather than updates, so existing rows for the chapter are left as
					// they are; updateThreadDownloadDate changes rows already saved.
					database.execSQL("insert into download_thread(cont_id, threadid, position) values(?,?,?)",
							new Object[] { String.valueOf(contid), entry.getKey(), entry.getValue() });

				}
				database.setTransactionSuccessful();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// Ending the transaction without setTransactionSuccessful, as happens when an
				// insert throws, rolls back the whole batch.
				database.endTransaction();
				cleanup();
			}
		}
	}

	/**
	 * 实时更新每条线程已经下载的文件长度
	 * 
	 * @param contid
	 * @param map
	 */
	public void updateThreadDownloadDate(int contid, HashMap<Integer, Integer> map) {
		synchronized ("wodm.db") {
			try {
				openWritableDatabase();
				// All updates share one transaction so the positions of every thread change
				// together.
				database.beginTransaction();
				for (Map.Entry<Integer, Integer> entry : map.entrySet()) {
					// A thread id with no existing row matches nothing and is skipped without
					// error.
					database.execSQL("update download_thread set position=? where cont_id=? and threadid=?;",
							new Object[] { entry.getValue(), String.valueOf(contid), entry.getKey() });
				}
				database.setTransactionSuccessful();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// Commits when setTransactionSuccessful ran, otherwise rolls back every update of
				// this call.
				database.endTransaction();
				cleanup();
			}
		}
	}

	/**
	 * 当文件下载完成后删除对应的下载记录(多线程下载)
	 * 
	 * @param contid
	 */
	public void deleteThreadDownloadDate(int contid) {
		synchronized ("wodm.db") {
			try {
				openWritableDatabase();
				// Removes all thread rows of the chapter regardless of ctype.
				database.execSQL("delete from download_thread where cont_id=?;", new String[] { String.valueOf(contid) });
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				cleanup();
			}
    	}

	}

	/**
	 * 清除所有线程下载记录(多线程下载)
	 */
	public void deleteAllThreadDownloadDate() {
		synchronized ("wodm.db") {
			try {
				openWritableDatabase();
				// Clears saved thread positions for every chapter at once.
				database.execSQL("delete from download_thread");
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				cleanup();
			}
		}
	}

}
