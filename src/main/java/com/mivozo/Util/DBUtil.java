/*
 * Loads the SQL for a given database version from the app's assets into DBManager's static pools:
 * sql/oncreate_<version>.sql goes into tablepool and sql/modify_<version>.sql into modifypool.
 * Each pool is emptied or created first, so a missing or empty asset leaves it empty rather than
 * holding an earlier version's lines.
 */
package com.mivozo.Util;

import android.content.Context;

import com.mivozo.Log.PrintLog;
import com.mivozo.Manager.DBManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

public class DBUtil 
{

	public static void getDbSqlCreate(Context context, int version)
	{
		if (context != null)
		{
			InputStream is = null;
			try
			{
				is = context.getAssets().open("sql/oncreate_"
						+ version + ".sql");
				PrintLog.v("DBUtil", ""+is);
			} catch (IOException e)
			{
				e.printStackTrace();
			}
			if (DBManager.tablepool != null)
			{
				DBManager.tablepool.clear();
			} else
			{
				DBManager.tablepool = new Vector<String>();
			}
			if (is != null)
			{
				Vector<String> temp = StringUtil.convertStreamToString(is);
				if (temp != null && !temp.isEmpty())
				{
					// The pool reference is replaced by the parsed list rather than filled, so the
					// Vector cleared above is dropped.
					DBManager.tablepool = temp;
				}
			}
		}
	}

	public static void getDbSqlModify(Context context, int version)
	{
		if (context != null)
		{
			InputStream is = null;
			try
			{
				is = context.getAssets().open("sql/modify_"
						+ version + ".sql");
			} catch (IOException e)
			{
				e.printStackTrace();
			}
			if (DBManager.modifypool != null)
			{
				DBManager.modifypool.clear();
			} else
			{
				DBManager.modifypool = new Vector<String>();
			}
			if (is != null)
			{
				Vector<String> temp = StringUtil.convertStreamToString(is);
				if (temp != null && !temp.isEmpty())
				{
					DBManager.modifypool = temp;
				}
			}
		}
	}
}
