package unnamed;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.mivozo.Config.Configs;
import com.mivozo.Log.PrintLog;
import com.mivozo.Manager.URLManager;
import com.mivozo.Util.NormalUtil;
import com.mivozo.mm2u.MivozoApp;
import com.mivozo.mm2u.net.dao.LabelDao;
import com.mivozo.mm2u.net.dao.RegDao;
import com.mivozo.mm2u.net.model.UpdateSoft;

public final class AppInitTask implements Runnable {
	final MivozoApp app;
	
	public AppInitTask(MivozoApp app) {
		this.app = app;
	}

	@Override
	public final void run() {
		PrintLog.d("MivozoApp", "MivozoApp run!!!!!!!");
		// Stays "0000" if reading the subscriber id throws. A null or empty id skips registration.
		String phoneId = "0000";
		try {
			phoneId = ((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
		} catch (Exception e) {
		}
		try {
			// 注册&登陆
			if (!TextUtils.isEmpty(phoneId)) {
				UpdateSoft regResult = new RegDao().getUserId(phoneId);
				// Only a non-null user id is stored in URLManager and preferences; otherwise
				// earlier values stay.
				if (regResult.getUserId() != null) {
					URLManager.userId = regResult.getUserId();
					URLManager.setUserIdString(regResult.getUserId());
					NormalUtil.WriteSharedPreferences(app, Configs.APPSHARE_NAME, Configs.USERINFO, regResult.getUserId());
					Log.e("MivozoApp", regResult.getUserId());
				}
			}
			// 获得对应标签数据
			LabelDao labelDao = new LabelDao();
			app.animLabelInfoList = labelDao.getAnimLabelInfoList();
			app.comicLabelInfoList = labelDao.getComicLabelInfoList();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
