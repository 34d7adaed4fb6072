/*
 * Opens the "wodm.db" SQLite database at version 1 and builds or upgrades its schema from SQL that
 * DBUtil loads into DBManager's static pools. onCreate asks DBUtil for the version 1 create
 * statements and then runs tablepool. onUpgrade moves up one version at a time and runs modifypool
 * for each version above 3.
 */
package unnamed;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.mivozo.Log.PrintLog;
import com.mivozo.Manager.DBManager;
import com.mivozo.Util.DBUtil;

import java.util.Vector;

/**
 * 数据库
 */
public final class DatabaseHelper extends SQLiteOpenHelper {
	final DBManager manager;

	public DatabaseHelper(DBManager manager, Context context) {
		super(context, "wodm.db", null, 1);
		this.manager = manager;
	}

	public final void onCreate(SQLiteDatabase sqlitedatabase) {
		PrintLog.e("DBHelper->create", "override->onCreate");
		try {
			DBUtil.getDbSqlCreate(DBManager.getContext(manager), 1);
			if (DBManager.tablepool != null) {
				executeSqlList(sqlitedatabase, DBManager.tablepool);
			}
		} catch (SQLException sqlexception) {
			PrintLog.e("DBHelper->create", (new StringBuilder()).append("数据库操作创建")
					.append(sqlexception.toString()).toString());
		}
	}

	private static void executeSqlList(SQLiteDatabase sqlitedatabase,
			Vector vector) {
		// Each statement runs on its own: a failing one is logged and the loop goes on to the
		// next, so one bad statement does not stop the rest.
		if (vector == null || vector.isEmpty()) {
			return;
		}
		for (int i = 0; i < vector.size(); i++) {
			try {
				sqlitedatabase.execSQL((String) vector.elementAt(i));
			} catch (Exception exception) {
				PrintLog.e("DBHelper",
						(new StringBuilder()).append("执行SQL异常：").append(
								exception.getMessage()).toString());
			}
		}
	}

	/**
	 * 数据库打开时操作
	 */
	public final void onOpen(SQLiteDatabase sqlitedatabase) {
		super.onOpen(sqlitedatabase);
	}

	/**
	 * 数据库升级
	 */
	public final void onUpgrade(SQLiteDatabase sqlitedatabase, int i, int j) {
		// Example: upgrading from 2 to 5, i becomes 3 (no action), then 4 and 5, and each of those
		// two loads and runs that version's modify statements.
		while (i < j) {
			i++;
			switch (i) {
			default:
				DBUtil.getDbSqlModify(DBManager.getContext(manager), i);
				if (DBManager.modifypool != null) {
					executeSqlList(sqlitedatabase, DBManager.modifypool);
				}
				break;

			// Versions 1 to 3 have no upgrade steps.
			case 1:
			case 2:
			case 3:
				break;
			}
		}
	}
}
