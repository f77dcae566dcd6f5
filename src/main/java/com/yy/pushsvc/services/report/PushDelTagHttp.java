/*
 * Sends tags to be deleted to the push server's DelTag endpoint through one shared PushHttpService
 * and routes the outcome to metrics, a response uploader and TokenStore. submit stores the context
 * and tag array in fields and starts the service with the req and rsp callbacks. req builds the
 * JSON body from those fields, and rsp checks, parses and dispatches the reply. Because the
 * service is shared, a submit made while it is running is refused. The last tag array stays
 * available to reSubmit and getLastTag.
 */
package com.yy.pushsvc.services.report;

import android.content.Context;
import android.util.Log;

import com.yy.pushsvc.core.AppInfo;
import com.yy.pushsvc.core.log.PushLog;
import com.yy.pushsvc.model.TokenStore;
import com.yy.pushsvc.util.AppRuntimeUtil;
import com.yy.pushsvc.util.StringUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends tag deletion requests to the push server over http.
 */
public class PushDelTagHttp {

	private static final String TAG = "PushDelTagHttp"; 
	private static final String TEST_URL = "https://%s/push/DelTag";
	private static final String OFFICAL_URL = "https://%s/push/DelTag";

	/**
	 * Request body reused across sends. Each getParam overwrites its keys, so dispatch can read
	 * back the appID of the latest request.
	 */
	private static JSONObject mReqObj = new JSONObject();
	private static JSONArray mDelTag;
	private Context mContext;
	private static PushHttpService mService = new PushHttpService();
	/**
	 * Last failure text, set by onPrepare, onRspCheck and dispatch and sent with every response
	 * upload. Nothing resets it on success, so an older reason is uploaded again.
	 */
	private static String uploadFailReason = "initDelTask";
	
	private PushDelTagHttp() {
	}
	
	private static PushDelTagHttp instance = new  PushDelTagHttp();
	
	public static PushDelTagHttp getInstance(){ 
		return instance;
	}
	
	/**
	 * Resends the most recently submitted tags. Before any submit the array is null, so this
	 * returns -101.
	 */
	public int reSubmit(Context context) {
		return submit(context, mDelTag);
	}
	

	/**
	 * Returns -101 for null or empty tags, -103 while the shared service is still running, and 0
	 * once execution has been started.
	 */
	public int submit(Context context, JSONArray delTag) {
		if (delTag == null || delTag.length() == 0) {
			PushLog.inst().log(TAG + ".submit, param error!");
			return -101;
		}

		if (mService.isRunning()) {
			PushLog.inst().log(TAG + ".submit, is running!");
			return -103;
		}

		synchronized(PushDelTagHttp.class) {
			this.mContext = context;
			PushDelTagHttp.mDelTag = delTag;
			mService.execute(req, rsp);
			return 0;
		}
	}
	

	public JSONArray getLastTag() {
		return mDelTag;
	}

	private PushHttpService.IPushHttpReq req = new PushHttpService.IPushHttpReq() {
		
		@Override
		public void onInit() {
			PushReporter.getInstance().newReportReturnCodeToMetrics(
					"DelTagByHttpState", "delTagReqByHttpCnt");
		}
		
		@Override
		public boolean onPrepare() {
			// The request goes out only when a token ID is stored. Otherwise the reason is
			// recorded and false is returned.
			if (!StringUtil.isNullOrEmpty(
					TokenStore.getInstance().getTokenID())) {
				return true;
			}
			
			uploadFailReason = "yytoken is null";
			PushLog.inst().log(TAG + ".onPrepare " + uploadFailReason);
			return false;
		}

		@Override
		public PushHttpService.PushHttpReqData getParam() {
			try {
				mReqObj.put("tokenID", TokenStore.getInstance().getTokenID());
				mReqObj.put("appID", AppRuntimeUtil.getAppKey(mContext));
				mReqObj.put("TAG", mDelTag);
				mReqObj.put("term", 1);
				mReqObj.put("ticket", AppRuntimeUtil.getYYAuthTicket(mContext));
			} catch (Throwable e) {
				PushLog.inst().log(TAG	+ ".setReportValue exception " + e.getMessage());
			}
			
			boolean isTest = AppInfo.instance().getOptConfig().optTestModle;
			String testHost = AppInfo.instance().getTestIP();
			String officialHost = AppInfo.instance().getOfficialHost();
			String host = isTest ? String.format(TEST_URL, testHost) : String.format(OFFICAL_URL, officialHost);
			return (new PushHttpService.PushHttpReqData(isTest, host, mReqObj.toString()));
		}

	};
	
	private PushHttpService.IPushHttpRsp rsp = new PushHttpService.IPushHttpRsp() {
		
		@Override
		public void onSuccess(int retCode, PushHttpService.PushHttpRspData data) { 
			dispatch(retCode, data);
		}

		@Override
		public void onFailed(int retCode, PushHttpService.PushHttpRspData data) {
			dispatch(retCode, data);
		}

		@Override
		public int onRspCheck(PushHttpService.PushHttpRspData data) { 
			int retCode = 0;
			try {
				PushLog.inst().log(TAG + ".onRspCheck data: " + data);
				// Status 400 or above gives -1 and an empty body gives -2. Any throwable raised
				// while checking gives -3, and a passing response gives 0.
				if (data.statusCode >= 400) {
					uploadFailReason = "error statusCode " + data.statusCode;
					PushLog.inst().log(TAG + ".onRspCheck " + uploadFailReason);
					return -1;
				}
				if (StringUtil.isNullOrEmpty(data.result)) {
					uploadFailReason = "content is Null ";
					PushLog.inst().log(TAG + ".onRspCheck " + uploadFailReason);
					return -2; 
				}
			} catch (Throwable e) {
				retCode = -3;
				uploadFailReason = Log.getStackTraceString(e);
				PushLog.inst().log(TAG + ".onRspCheck exception:" + uploadFailReason);
			}
			return retCode;
		}
		
		private void dispatch(int retCode, PushHttpService.PushHttpRspData data) {
			try{
				JSONObject resObj = new JSONObject();
				// Only a zero code is parsed as JSON. A parse error turns the code into -3 and
				// leaves resObj empty.
				if (retCode == 0) {
					try {
						resObj = new JSONObject(data.result);
					} catch (JSONException e) {
						retCode = -3;
						uploadFailReason = "content parse error " + e.getMessage();
						PushLog.inst().log(TAG + ".dispatch " + uploadFailReason);
					}
				}
				PushReporter.getInstance().uploadHttpResponseToWellato(
						retCode, "DelTagResEventId", uploadFailReason);
				uploadReturnCodeToMetrics(retCode);
				
				// Falls back to the HTTP status when the reply has no resCode. For example, a
				// failed check with status 500 dispatches 500.
				int resCode = resObj.optInt("resCode", data.statusCode);
				// getInt throws when appID is missing or not numeric; the outer catch then logs it
				// and TokenStore is not notified.
				TokenStore.getInstance().dispatchDelTagRes(mContext, mReqObj.getInt("appID"), resCode);

			} catch (Exception e) {
				PushLog.inst().log(TAG + "- dispatch exception:" + Log.getStackTraceString(e));
			}
			
		}
	};
	
	/**
	 * Code 0 counts as success and 1 as failure. Every other code, including the negative check
	 * codes, lands in the timeout counter.
	 */
	private void uploadReturnCodeToMetrics(int retCode) {
		String severity = "delTagResByHttpTimeoutCnt";
		switch (retCode) {
		case 0:
			severity = "delTagResByHttpSucCnt";
			break;
		case 1:
			severity = "delTagResByHttpFailCnt";
			break;
		}
		PushReporter.getInstance().newReportReturnCodeToMetrics(
				"DelTagByHttpState", severity);
		
	}
	
}
