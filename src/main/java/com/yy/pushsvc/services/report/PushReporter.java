/*
 * Sends push statistics through a lazily created Wellato StatisAPI held by an eagerly created
 * singleton. init stores the context and creates the API. Every report method first returns early
 * when the registration manager reports a biz platform type or closeWellato is set, and reports
 * nothing while statisAPI is null, so reports made before init are dropped silently.
 */
package com.yy.pushsvc.services.report;

import android.content.Context;
import android.os.Build;

import com.yy.hiidostatis.api.WellatoSDK;
import com.yy.hiidostatis.api.StatisContent;
import com.yy.hiidostatis.api.StatisOption;
import com.yy.hiidostatis.defs.StatisAPI;
import com.yy.hiidostatis.defs.obj.Property;
import com.yy.pushsvc.core.AppInfo;
import com.yy.pushsvc.core.log.PushLog;
import com.yy.pushsvc.model.TokenStore;
import com.yy.pushsvc.newregist.RegisterManager;
import com.yy.pushsvc.util.AppRuntimeUtil;
import com.yy.pushsvc.util.NetUtil;
import com.yy.pushsvc.util.PushSPHelper;
import com.yy.pushsvc.util.RomUtils;

/**
 * Push reporting
 * 
 */
public class PushReporter {
	private static final String TAG = "PushReporter";
	private static final int REPORT_SUCCESS = 0;
	private static final int REPORT_FAILED = 1;
	
	private Context mContext;
	
	/**
	 * When true, init and every report method become no-ops; it has to be set before init to keep
	 * the SDK from being created.
	 */
	private boolean closeWellato = false;
	private boolean isInit = false;

	public static PushReporter getInstance() {
		return instance;
	}

	private PushReporter() {
	}

	/**
	 * isInit is only read here, so repeated calls reach initWellatoSdk, where the null check on
	 * statisAPI keeps the SDK from being created twice.
	 */
	public synchronized void init(Context context) {
		if (isInit) {
			return;
		}
		// Biz platform type or a closed Wellato switch turns init into a no-op, and mContext stays
		// null.
		if (RegisterManager.getInstance().isBizPlatformType()) {
			return;
		}

		if (closeWellato) {
			return;
		}

		mContext = context;
		initWellatoSdk(context);
	}

	private StatisAPI statisAPI;


	/**
	 * Initialize WELLATO SDK
	 */
	private void initWellatoSdk(Context context) {
		if (RegisterManager.getInstance().isBizPlatformType()) {
			return;
		}


		if (closeWellato) {
			return;
		}

		// The option carries the Wellato key, an empty app id, the host app key as the from field
		// and the push version.
		if (statisAPI == null) {
			PushLog.inst().log("PushReporter.initWellatoSdk, begin to initWellatoSdk.");

            StatisOption option = new StatisOption();
            option.setAppkey(AppInfo.WELLATO_APP_KEY);
            option.setAppId("");
            option.setFrom(Integer.toString(AppRuntimeUtil.getAppKey(context)));
            option.setVer(AppInfo.getYYPushVersion());

			statisAPI = WellatoSDK.instance().createNewStatisApi();


			statisAPI.init(context, option);
            statisAPI.reportDo(0);
		}

	}


    /**
     * report event when extended push reporting is enabled
     */
    public void reportEvent(String event, String bak1) {
        try{
			if (RegisterManager.getInstance().isBizPlatformType()) {
				return;
			}

			if (closeWellato) {
				return;
			}

			// Extended reports also need the ext-report switch stored in preferences; this reads
			// mContext, which stays null if init returned early, and any resulting exception is
			// caught and logged below.
			if (!PushSPHelper.getInstance().getConfPushExtReport(mContext)) {
				return;
			}

			if (statisAPI != null) {
				StatisContent statisContent2 = new StatisContent();
				statisContent2.put("event", event);
				statisContent2.put("business_app", AppRuntimeUtil.getAppKey(mContext));
				statisContent2.put("business_appver", AppRuntimeUtil.getAppVersion(mContext));
				statisContent2.put("net", NetUtil.getNetWorkType(mContext));
				statisContent2.put("rom", RomUtils.getRomInfo().display());
				statisContent2.put("bak1", bak1);
				statisAPI.reportStatisticContent("pushevent", statisContent2, true,true);
			}
		}catch (Exception e){
            PushLog.inst().log(TAG, "reportEvent exception:" + e);
		}
        
    }

	/**
	 * Uses the device manufacturer as the event type and passes no property.
	 */
	public synchronized void reportNotificationEventToWellato(String event) {
		reportNotificationEventToWellato(event, Build.MANUFACTURER, null);
	}

	public synchronized void reportNotificationEventToWellato(String event, String type, Property property) {
		if (RegisterManager.getInstance().isBizPlatformType()) {
			return;
		}


		if (closeWellato) {
			return;
		}

		if (statisAPI != null) {
			// Events are attributed to the bound account taken from TokenStore.
			statisAPI.reportTimesEvent(TokenStore.getInstance().getBindAccount(), event, type, property);
		}
	}

	/**
	 * open or not push wellato report
	 */
	public void setCloseWellato(boolean closeWellato) {
		this.closeWellato = closeWellato;
	}



	/**
	 * Created during class initialization, so getInstance never returns null even though the field
	 * is declared last.
	 */
	private static final PushReporter instance = new PushReporter();
}
