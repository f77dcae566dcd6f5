/*
 * Public singleton facade over BasePush. Its full init first initializes each vendor registrar
 * (Upush, Hms, Mipush, Meizu, Oppo, Vivo) with this facade, then lets BasePush run its own setup.
 * Every IDuowanPush method is forwarded to the BasePush instance. It also keeps client-set values,
 * such as a log folder, a test address, an app version and notification icon ids, in plain fields.
 * A few vendor and template settings go straight to the registrar singletons or TemplateManager.
 */
package com.yy.pushsvc;

import android.content.Context;
import android.content.Intent;

import com.norvino.apm.reporter.api.IReporter;
import com.yy.pushsvc.bridge.IPreMsgAdapter;
import com.yy.pushsvc.bridge.IPushCallback;
import com.yy.pushsvc.bridge.IYYPushTokenCallback;
import com.yy.pushsvc.core.OptionConfig;
import com.yy.pushsvc.core.log.ILogHandler;
import com.yy.pushsvc.core.log.PushLog;
import com.yy.pushsvc.newregist.RegisterType;
import com.yy.pushsvc.register.IRegister;
import com.yy.pushsvc.register.RegisterHms;
import com.yy.pushsvc.register.RegisterMeizu;
import com.yy.pushsvc.register.RegisterMipush;
import com.yy.pushsvc.register.RegisterOppo;
import com.yy.pushsvc.register.RegisterUpush;
import com.yy.pushsvc.register.RegisterVivo;
import com.yy.pushsvc.template.TemplateConfig;
import com.yy.pushsvc.template.TemplateManager;

public class YYPush implements IDuowanPush
{
    /**
     * Public and non-final, so any caller can replace it; it starts as the BasePush singleton.
     */
    public IDuowanPush mbasePush;

    private YYPush()
    {
        // Building YYPush loads BasePush's holder, so both singletons exist from here on.
        mbasePush = BasePush.getInstance();
    }

    @Override
    public void init(Context context, IPushCallback pushCallback)
    {
        // The shorter init forms pass an empty app id and key, and this one also passes no token
        // callback.
        init(context, null, "","", pushCallback);
    }

    @Override
    public void init(Context context, IYYPushTokenCallback pushTokenCallback, IPushCallback pushCallback)
    {
        init(context, pushTokenCallback, "","", pushCallback);
    }

    @Override
    public void init(Context context, IYYPushTokenCallback pushTokenCallback,String tempAppId,String tempAppkey,  IPushCallback pushCallback)
    {
        // The registrars are given this facade, not BasePush, and are set up before BasePush.init
        // runs.
        RegisterUpush.getInstance().init(this);
        RegisterHms.getInstance().init(this);
        RegisterMipush.getInstance().init(this);
        RegisterMeizu.getInstance().init(this);
        RegisterOppo.getInstance().init(this);
        RegisterVivo.getInstance().init(this);
        // BasePush then sets up RegisterYYPush and templates and hands off to YYPushManager.
        mbasePush.init(context, pushTokenCallback, tempAppId,tempAppkey, pushCallback);
    }

    @Override
    public void dealWithCustomNotification(String appId, long pushId, String customContent, int msgType, int subType)
    {
        mbasePush.dealWithCustomNotification(appId, pushId, customContent, msgType, subType);
    }

    @Override
    public void setLogHandler(ILogHandler logHandler)
    {
        mbasePush.setLogHandler(logHandler);
    }


    @Override
    public Context getContext() {
        return mbasePush.getContext();
    }


    @Override
    public int uploadClickEvtToWellato(Context context, String channelType, long msgId, long pushId)
    {
        return mbasePush.uploadClickEvtToWellato(context, channelType, msgId, pushId);
    }

    @Override
    public int uploadClickEvtToWellato(Context context, String channelType, long msgId, long pushId, boolean isAppForeground)
    {
        return mbasePush.uploadClickEvtToWellato(context, channelType, msgId, pushId, isAppForeground);
    }

    @Override
    public int uploadNotificationShowEvtToWellato(Context context, String channelType, long msgId, long pushId, boolean isUnreadMsg)
    {
        return mbasePush.uploadNotificationShowEvtToWellato(context, channelType, msgId, pushId, isUnreadMsg);
    }

    @Override
    public int addBadgeCount(int badgeCount)
    {
        return mbasePush.addBadgeCount(badgeCount);
    }

    @Override
    public int reduceBadgeCount(int badgeCount)
    {
        return mbasePush.reduceBadgeCount(badgeCount);
    }

    @Override
    public int clearBadgeCount()
    {
        return mbasePush.clearBadgeCount();
    }


    @Override
    public void addChannel(String channelType, IRegister register)
    {
        mbasePush.addChannel(channelType, register);
    }

    /**
     * Applies enable to five registrars in turn. An exception stops the remaining ones and is only
     * logged.
     */
    public static void openPush(Context context,Boolean enable) {
        try{
            RegisterUpush.openPush(context,enable) ;
            RegisterHms.openPush(context,enable) ;
            RegisterMipush.openPush(context,enable) ;
            RegisterOppo.openPush(context,enable);
            RegisterVivo.openPush(context,enable);
        }catch (Exception e) {
            PushLog.inst().log(new StringBuilder().append("openPush:").append(enable).
                    append(" fail:").append(e.getMessage()).toString());
        }
    }

    @Override
    public void removeNotification(Intent intent) {
        mbasePush.removeNotification(intent);
    }

    @Override
    public void setIPushEvent(IPushEvent mPushEvent) {
        mbasePush.setIPushEvent(mPushEvent);
    }

    @Override
    public void setIRegistChannel(IRegistChannel rChannel) {
        mbasePush.setIRegistChannel(rChannel);
    }

    @Override
    public void setRegistType(RegisterType mRegistType) {
        mbasePush.setRegistType(mRegistType);
    }

    @Override
    public void setAccountSyncPeriod(int period) {
        mbasePush.setAccountSyncPeriod(period);
    }

    @Override
    public int bindAccount(String accountId, int accountType, String ticket) {
        return mbasePush.bindAccount(accountId, accountType, ticket);
    }

    @Override
    public int unBindAccount(String accountId) {
        return mbasePush.unBindAccount(accountId);
    }

    @Override
    public void setOptionConfig(OptionConfig mOptionConfig) {
        mbasePush.setOptionConfig(mOptionConfig);
    }

    @Override
    public void setApmReporter(IReporter reporter) {
        mbasePush.setApmReporter(reporter);
    }

    @Override
    public void setPreMsgAdapter(IPreMsgAdapter preProcess) {
        mbasePush.setPreMsgAdapter(preProcess);
    }

    /** The log folder, the test environment's address and the app version a client set (kept). */
    private String logDir;
    private String testEnvIp;
    private String appVersion;
    /**
     * Zero until initNotificationImg sets it.
     */
    private int notificationIcon;
    private int notificationSmallIcon;

    /** Binds a plain account (type 1) without a ticket. */
    public int bindAccount(String accountId) {
        return bindAccount(accountId, 1, null);
    }

    /**
     * init for a client that passes its app version instead of a message callback: the version is
     * kept, and the token goes to pushTokenCallback as with the other inits.
     */
    public void init(Context context, IYYPushTokenCallback pushTokenCallback, String tempAppId, String tempAppkey, String appVersion)
    {
        this.appVersion = appVersion;
        // The cast picks the IPushCallback overload; a bare null would also match this String
        // overload.
        init(context, pushTokenCallback, tempAppId, tempAppkey, (IPushCallback) null);
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setLogDir(String logDir) {
        this.logDir = logDir;
    }

    public String getLogDir() {
        return logDir;
    }

    /** Kept only; nothing connects to it. */
    public void setTestEnvIp(String testEnvIp) {
        this.testEnvIp = testEnvIp;
    }

    public String getTestEnvIp() {
        return testEnvIp;
    }

    /** The icons (drawable ids) of the notifications a client shows. */
    public void initNotificationImg(int icon, int smallIcon) {
        this.notificationIcon = icon;
        this.notificationSmallIcon = smallIcon;
    }

    public int getNotificationIcon() {
        return notificationIcon;
    }

    public int getNotificationSmallIcon() {
        return notificationSmallIcon;
    }

    public static YYPush getInstance()
    {
        return Holder.instance;
    }

    public static class Holder
    {
        /**
         * Created when Holder is first used, which the JVM does once and thread-safely.
         */
        public static YYPush instance = new YYPush();

        private Holder()
        {
        }
    }

    /**
     * Kept on the Upush registrar, not here; getUmenDelayMs reads it back from there.
     */
    public void setUmenDelayMs(long umenDelayMs) {
        RegisterUpush.getInstance().setUmenDelayMs(umenDelayMs);
    }

    public long getUmenDelayMs() {
        return RegisterUpush.getInstance().getUmenDelayMs();
    }

    public void setTemplateConfig(TemplateConfig config) {
        // Same effect as BasePush.setTemplateConfig: both write the TemplateManager singleton.
        TemplateManager.getInstance().setConfig(config);
    }

    public void setXMNetReceiverEnable(boolean isEnable) {
        // Passed straight to the Mipush registrar singleton.
        RegisterMipush.getInstance().setXMNetReceiverEnable(isEnable);
    }

}
