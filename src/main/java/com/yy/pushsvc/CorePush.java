/*
 * Abstract base for push entries that forwards IDuowanPush calls to shared singletons. Init,
 * context and channels go to YYPushManager, and registration settings go to RegisterManager.
 * Account binding goes to the bind/unbind HTTP helpers, event reports to TokenStore, logging to
 * PushLog, APM to ApmReportTools and message pre-processing to YYPushCallBackManager. It holds no
 * state of its own, so every subclass instance shares the same setup. getContext,
 * removeNotification, bindAccount and unBindAccount read the context YYPushManager holds, so they
 * depend on init having run.
 */
package com.yy.pushsvc;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.norvino.apm.reporter.api.IReporter;
import com.yy.pushsvc.apm.ApmReportTools;
import com.yy.pushsvc.bridge.IPreMsgAdapter;
import com.yy.pushsvc.bridge.IPushCallback;
import com.yy.pushsvc.bridge.IYYPushTokenCallback;
import com.yy.pushsvc.bridge.YYPushCallBackManager;
import com.yy.pushsvc.core.OptionConfig;
import com.yy.pushsvc.core.log.ILogHandler;
import com.yy.pushsvc.core.log.PushLog;
import com.yy.pushsvc.model.TicketInfo;
import com.yy.pushsvc.model.TokenStore;
import com.yy.pushsvc.newregist.RegisterManager;
import com.yy.pushsvc.newregist.RegisterType;
import com.yy.pushsvc.register.IRegister;
import com.yy.pushsvc.services.report.YYTokenBindHttp;
import com.yy.pushsvc.services.report.YYTokenUnBindHttp;

public abstract class CorePush implements IDuowanPush
{
    private final static String TAG = "CorePush";

    /**
     * Intent extra key holding the id of the notification to cancel.
     */
    private final static String NOTIFICATION_ID = "notificationId";


    @Override
    public void init(Context context, IYYPushTokenCallback pushTokenCallback, String tempAppId, String tempAppkey, IPushCallback pushCallback)
    {
        YYPushManager.getInstance().init(context, pushTokenCallback, tempAppId, tempAppkey, pushCallback);
    }

    @Override
    public void removeNotification(Intent intent) {
        try {
            // A null intent or a missing extra does nothing. Any Throwable here, including from
            // getContext or the system service, is logged and not rethrown.
            if (null != intent && intent.hasExtra(NOTIFICATION_ID)) {
                // The default 0 is not used, since hasExtra was checked first.
                int notificationId = intent.getIntExtra(NOTIFICATION_ID, 0);
                NotificationManager manager = (NotificationManager) getContext().getSystemService(Context.NOTIFICATION_SERVICE);
                manager.cancel(notificationId);
            }
        } catch (Throwable t) {
            PushLog.inst().log(TAG + "," + t);
        }
    }

    @Override
    public int uploadClickEvtToWellato(Context context, String channelType, long msgId, long pushId)
    {
        // The four-argument form reports with isAppForeground false.
        return this.uploadClickEvtToWellato(context, channelType, msgId, pushId, false);
    }

    @Override
    public int uploadClickEvtToWellato(Context context, String channelType, long msgId, long pushId, boolean isAppForeground)
    {
        PushLog.inst().log(TAG + ".uploadClickEvtToWellato msgid:" + msgId + ", pushid:" + pushId + ", channelType:" + channelType);
        // Returns -101 only when both ids are zero; one non-zero id is enough. For example, msgId
        // 0 and pushId 7 is reported and returns 0.
        if (pushId == 0 && msgId == 0) {
            return -101;
        }

        TokenStore.getInstance().uploadChannelReportStatistics(context, channelType, msgId, pushId, 4, isAppForeground);
        return 0;
    }

    @Override
    public int uploadNotificationShowEvtToWellato(Context context, String channelType, long msgId, long pushId, boolean isAppForeground)
    {
        PushLog.inst().log(TAG + ".uploadNotificationShowEvtToWellato msgid:" + msgId + ", pushid:" + pushId + ", channelType:" + channelType + ", isUnreadMsg:" + isAppForeground);
        if (pushId == 0 && msgId == 0) {
            return -101;
        }

        // The return is 0 whatever TokenStore does with the report.
        TokenStore.getInstance().uploadNotificationShowReport(context, channelType, msgId, pushId, isAppForeground);
        return 0;
    }

    @Override
    public void setLogHandler(ILogHandler logHandler)
    {
        // Every later PushLog.inst().log call goes through this handler.
        PushLog.inst().init(logHandler);
    }

    @Override
    public Context getContext() {
        return YYPushManager.getInstance().getContext();
    }

    @Override
    public void addChannel(String channelType, IRegister register)
    {
        YYPushManager.getInstance().addChannel(channelType, register);
    }

    @Override
    public void setIRegistChannel(IRegistChannel rChannel) {
        RegisterManager.getInstance().setIRegistChannel(rChannel);
    }

    @Override
    public void setIPushEvent(IPushEvent mPushEvent) {
        RegisterManager.getInstance().setIPushEvent(mPushEvent);
    }

    @Override
    public void setRegistType(RegisterType mRegistType) {
        RegisterManager.getInstance().setRegistType(mRegistType);
    }

    @Override
    public void setAccountSyncPeriod(int period) {
        // Writes a static field of YYPushManager, so the period applies to the whole process.
        YYPushManager.syncPeriod = period;
    }

    @Override
    public int bindAccount(String accountId, int accountType, String token) {
        // TicketInfo bundles the three values, and the result code comes straight from
        // YYTokenBindHttp.
        TicketInfo ticketInfo = new TicketInfo(accountId, accountType, token);
        return YYTokenBindHttp.getinstance().bindAccount(YYPushManager.getInstance().getContext(), ticketInfo);
    }

    @Override
    public int unBindAccount(String accountId) {
        // The result code comes straight from YYTokenUnBindHttp.
        return YYTokenUnBindHttp.getinstance().unBindAccount(YYPushManager.getInstance().getContext(), accountId);
    }

    @Override
    public void setOptionConfig(OptionConfig mOptionConfig) {

    }

    @Override
    public void setApmReporter(IReporter reporter) {
        ApmReportTools.setApmReporter(reporter);
    }

    @Override
    public void setPreMsgAdapter(IPreMsgAdapter preProcess) {
        YYPushCallBackManager.getInstance().setPreMsgAdapter(preProcess);
    }
}
