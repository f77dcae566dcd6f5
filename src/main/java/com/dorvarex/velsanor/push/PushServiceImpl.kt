/*
 * Connects the YYPush SDK to the app's account and navigation flow. init launches a background
 * coroutine that configures YYPush and initialises it with a token callback and whatever
 * msgCallback holds at that moment, so initCallBack must run first for the SDK to receive a
 * message callback. Only in the main process does it report the first open, bind the current user
 * and enable openPush switching. It then subscribes to Sly on the main thread, and after that the
 * login, logout, kick-out and background messages bind, unbind or toggle push. The last bound
 * account is kept in the "bindAccount" preference, so unbinding uses the id that was actually
 * bound.
 */
package com.dorvarex.velsanor.push

import app.account.AccountManager
import android.app.ActivityManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import android.os.Process
import com.velsanor.proto.nano.VelsanorNotice
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.framework.auth.Auth
import com.dorvarex.velsanor.framework.bean.AppBackgroundForegroundEvent
import com.dorvarex.velsanor.framework.setting.Env
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.framework.util.JsonUtil
import com.dorvarex.velsanor.framework.util.RomUtils2
import com.dorvarex.velsanor.framework.util.TimeLogUtil
import com.dorvarex.velsanor.framework.util.handleUriToSplash
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.login.IPrivacyService
import com.dorvarex.velsanor.push.api.IPushService
import com.dorvarex.velsanor.push.api.bean.MiddleStyleNotifyInfo
import com.dorvarex.velsanor.push.api.bean.NotifyInfo
import com.lorranex.meta.privacy.fix.RunningProcessHelper
import com.yy.pushsvc.YYPush
import com.yy.pushsvc.bridge.IYYPushTokenCallback
import com.yy.pushsvc.bridge.YYPushCallBackManager
import com.yy.pushsvc.core.OptionConfig
import com.yy.pushsvc.template.TemplateConfig
import com.yy.pushsvc.template.TemplateManager
import app.debug.EnvSetting
import sly.messages2.EmptyMessage
import sly.messages2.StatusMessage
import sly.messages2.UserUnoMessage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.log3.Logger2
import app.prefs.CommonPrefs
import tv.athena.core.axis.Axis
import crash.trycatch.TryCatchUtils
import tv.athena.annotation.MessageBinding
import tv.athena.annotation.ServiceRegister
import tv.athena.core.sly.Sly
import tv.athena.klog.api.ILogService
import tv.athena.util.AppContextUtil

@ServiceRegister(serviceInterface = IPushService::class)
class PushServiceImpl : IPushService {

    companion object {
        private const val TAG = "PushServiceImpl"
        private const val DEFAULT_TYPE = "1"
        /**
         * This is a key prefix: reportFirstOpen appends the environment value to it, so each
         * environment keeps its own first-open flag.
         */
        private const val SEND_PUSH_REQUEST = "send_push_request"
        /**
         * loginSuccess sets this flag, and once it is true reportFirstOpen never sends its request
         * again.
         */
        private const val LOGIN_SUCCESS = "login_success"
    }

    /**
     * initCallBack sets this, and the same instance goes to both YYPushCallBackManager and
     * YYPush.init.
     */
    private var msgCallback: PushMsgCallbackImpl? = null

    /**
     * The payload is parsed twice. Given {"skiplink":"a"}, it opens "a" and returns, so skiplink
     * wins when both keys are present. Given only {"yypushskiplink":"b"}, it opens "b" through the
     * mid-style path. A payload with neither key does nothing.
     */
    override fun handlePushMessage(msg: String?) {
        if (msg == null) {
            return
        }
        Logger2.info(TAG, "msg = $msg")
        val notifyInfo = JsonUtil.fromJson(msg, NotifyInfo::class.java)
        if (notifyInfo != null && !notifyInfo.skiplink.isNullOrEmpty()) {
            handleUri(notifyInfo.skiplink)
            return
        }
        //中展式推送
        val middleStyleNotifyInfo =
            JsonUtil.fromJson(msg, MiddleStyleNotifyInfo::class.java)
        val yypushskiplink = middleStyleNotifyInfo?.yypushskiplink
        if (!yypushskiplink.isNullOrEmpty()) {
            handleUri(yypushskiplink)
        }

    }

    override fun initCallBack(type: Int) {
        msgCallback = PushMsgCallbackImpl(type)
        YYPushCallBackManager.getInstance().pushCallback = msgCallback
    }

    /**
     * This flag is set only in the main process after the SDK is initialised and the account is
     * bound. Until then, onAppBackgroundForegroundEvent skips openPush.
     */
    private var executeInit = false

    /**
     * This returns at once, and all SDK setup runs later on Dispatchers.IO.
     */
    private fun initPush(context: Context, iconRes: Int) {
        "inMainProcess init context$context"
        val packageName =
            AppContextUtil.getApplicationContext().packageName
        val umengProcessName = "$packageName:channel"
        // The main process is detected by comparing this name with the package name. If the lookup
        // fails it returns "", so the main-process steps below are skipped.
        val currentProcess = getProcessName(context)
        "inMainProcess YYPush packageName$packageName currentProcess$currentProcess umengProcessName$umengProcessName currentProcess$currentProcess"
        GlobalScope.launch(Dispatchers.IO) {
            TimeLogUtil.logElapsed("initPush start")
            YYPush.getInstance().setLogHandler {
                Logger2.info(TAG, it ?: "")
            }
            // Test mode is switched on only when the environment is Env.TEST.
            val option = OptionConfig.instance()
                .setOptEnableOutline(true)
                .setOptInnerOnShow(false)
                .setOptEnableTemplate(true)
                .setOptForegroundIgnoreTmpl(true)
                .setOptTestModle(EnvSetting.getEnv() == Env.TEST)
            YYPush.getInstance().setOptionConfig(option)
            //中展式推送配置
            val conf = TemplateConfig()
            conf.setNofiticationIcon(iconRes, iconRes)
            YYPush.getInstance().setTemplateConfig(conf)

            // Null strings become "" and null extParams becomes an empty HashMap before they are
            // forwarded. Nothing is reported if IWellato is not registered.
            YYPush.getInstance()
                .setApmReporter { retCode, serviceName, duration, resultMsg, extParams ->
                    Axis.getService(IWellato::class.java)
                        ?.reportReturnCode(
                            retCode,
                            serviceName ?: "",
                            duration,
                            resultMsg ?: "",
                            extParams ?: HashMap()
                        )
                }
            YYPush.getInstance().init(
                context,
                PushTokenCallback(), msgCallback
            )

            // 500L * 1024 * 1024 sets the log cache limit to 524,288,000 bytes.
            Axis.getService(ILogService::class.java)?.config()?.logCacheMaxSiz(500L * 1024 * 1024)

            if (currentProcess == packageName) {
                Logger2.info(TAG, "push init start,uid ${AccountManager.getCurrentUserId()} hdid = ${Axis.getService(IWellato::class.java)?.getHdid()} ")
                reportFirstOpen()
                bindAccount2(AccountManager.getCurrentUserId().toString())
                executeInit = true
                // executeInit must already be true here, or this call would do nothing; the call
                // applies an initial openPush state without waiting for a bus message.
                onAppBackgroundForegroundEvent(
                    AppBackgroundForegroundEvent(
                        BasicConfig.isLogEnabled
                    )
                )
            }
            TimeLogUtil.logElapsed("initPush over")
            // Sly subscription only happens after the IO work and only in the main process, so
            // other processes never receive the bus handlers below.
            withContext(Dispatchers.Main) {
                if (currentProcess == packageName) {
                    Sly.subscribe(this@PushServiceImpl)
                }
                createChannel(context)
            }
        }
    }

    /**
     * The request is skipped if this environment's flag or the login flag is already set. The flag
     * is written only in onDataLoaded, so a failed request is retried on the next init.
     */
    private fun reportFirstOpen() {
        val param = SEND_PUSH_REQUEST + EnvSetting.getEnv().value
        Logger2.info(TAG, "env is param = $param")
        if (CommonPrefs.getOrCreate()!!.getBoolean(param, false)) {
            return
        }
        if (CommonPrefs.getOrCreate()!!.getBoolean(LOGIN_SUCCESS, false)) {
            return
        }
        PushRepository.firstOpenAfterInstall(object : IDataCallback<VelsanorNotice.FirstOpenAfterInstallResp> {
            override fun onDataNotAvailable(errCode: Int, desc: String) {}
            override fun onDataLoaded(result: VelsanorNotice.FirstOpenAfterInstallResp) {
                CommonPrefs.getOrCreate()?.putBoolean(param, true)
            }
        })
    }

    /**
     * This binds the new user id and then records LOGIN_SUCCESS, which stops later first-open
     * reports; a null message is ignored.
     */
    @MessageBinding
    fun loginSuccess(msg: UserUnoMessage?) {
        if (msg != null) {
            bindAccount2(msg.userId.toString())
            Logger2.info(TAG, "loginSuccess  uid =${msg.userId},thread = ${Thread.currentThread().id} name=${Thread.currentThread().name}")
            CommonPrefs.getOrCreate()?.putBoolean(LOGIN_SUCCESS, true)
        }
    }

    @MessageBinding
    fun logout(msg: EmptyMessage?) {
        // The log line is written for every message, but unbinding happens only for a non-null
        // message.
        Logger2.info(TAG, "onLogoutSuccess")
        if (msg != null) {
            unbindAccount()
        }
    }

    @MessageBinding
    fun onAppBackgroundForegroundEvent(event: AppBackgroundForegroundEvent) {
        Logger2.info(
            TAG,
            "isExecuteInit $executeInit isBackground ${event.isBackground} ${BasicConfig.appContext}"
        )
        // In the background openPush gets true, in the foreground it gets false.
        if (executeInit)
            if (event.isBackground) {
                YYPush.openPush(
                    BasicConfig.appContext,
                    true
                )
            } else {
                YYPush.openPush(
                    BasicConfig.appContext,
                    false
                )
            }
    }

    @MessageBinding
    fun onKickOutEvent(event: StatusMessage) {
        Logger2.info(TAG, "KickOutEvent")
        // Unlike logout, this unbinds with no null check.
        unbindAccount()
    }

    /**
     * If the privacy agreement is not accepted, the name comes from BasicConfig by pid and
     * ActivityManager is never queried; if IPrivacyService is absent, the ActivityManager path
     * runs. The result is "" when the process list is null, empty, throws, or has no entry with
     * this pid.
     */
    private fun getProcessName(context: Context): String {
        var processName = ""
        val pid = Process.myPid()
        val privacyService =
            Axis.getService(IPrivacyService::class.java)
        privacyService?.apply {
            if (!isAgreePrivacyAgreement()) {
                processName =
                    BasicConfig.getProcessName(pid)
                Logger2.info(TAG, "getProcessName by CommonUtils processName=$processName")
                return processName
            }
        }
        val mActivityManager =
            context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        var runnings: List<ActivityManager.RunningAppProcessInfo>? = null
        try {
            // This first query only checks that a non-empty list can be obtained; the loop below
            // reads a fresh list.
            runnings = RunningProcessHelper.getRunningProcesses(mActivityManager)
        } catch (any: Throwable) {
            Logger2.info(TAG, "get appInfo e=$any")
        }
        if (runnings == null) {
            return processName
        }
        if (runnings.isEmpty()) {
            return processName
        }

        // Query the running processes again and pick the one matching our pid
        TryCatchUtils.tryCatch({
            for (appProcess in RunningProcessHelper.getRunningProcesses(mActivityManager)) {
                if (appProcess.pid != pid) {
                    continue
                }
                processName = appProcess.processName
                break
            }
        })

        return processName
    }

    /**
     * The token is persisted under "pushToken" and forwarded to Wellato. A failure is ignored.
     */
    inner class PushTokenCallback : IYYPushTokenCallback {
        override fun onSuccess(deviceToken: String) {
            Logger2.info(TAG, "pushToken:$deviceToken")
            CommonPrefs.getOrCreate()?.putString("pushToken", deviceToken);
            // The token is reported only if IWellato is registered.
            Axis.getService(IWellato::class.java)
                ?.let { it.reportPushToken(deviceToken) }
        }

        override fun onFailed(code: Int) {}
    }

    /**
     * Clearing before adding sets the badge to count instead of adding to it. For example, 5 gives
     * a badge of 5, and 0 or a negative value just clears it.
     */
    override fun updateBadgeCount(count: Int) {
        TemplateManager.getInstance().clearBadgeCount()
        if (count > 0) {
            TemplateManager.getInstance().addBadgeCount(count)
        }
    }

    /**
     * 上传fcm点击推送事件到hiido
     * @param msgId 消息ID
     */
    override fun uploadFcmClickEvtToWellato(context: Context, msgId: Long, pushId: Long) {
        Logger2.debug(TAG, "uploadFcmClickEvtToWellato msgId = $msgId,pushId = $pushId")
        // The event is forwarded with the fixed channel label "FCM".
        YYPush.getInstance()
            .uploadClickEvtToWellato(context, "FCM", msgId, pushId)
    }

    override fun init(context: Context, iconRes: Int) {
        // Only exceptions thrown while starting the coroutine reach this handler, because failures
        // inside the launched IO block are not thrown back here. As a result, "initPush end" is
        // logged before the background setup finishes.
        TryCatchUtils.tryCatch({
            initPush(context, iconRes)
            TimeLogUtil.logElapsed("initPush end")
        }, {
            "isMainProcess error$it"
            Logger2.errorWithThrowable(TAG, "init push fail", it)
        })
    }

    private fun createChannel(context: Context) {
        // The channel is registered only on Android O or later and only when createImChannel
        // returns one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val imChannel = createImChannel()
            if (imChannel != null) {
                //注册im channel
                val notificationManager =
                    context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                notificationManager.createNotificationChannel(imChannel);
            }
        }

    }

    private fun createImChannel(): NotificationChannel? {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (RomUtils2.isImChannelSupported()) {
                // The channel "im_msg" has high importance but no sound, so its notifications can
                // pop up silently.
                val channel = NotificationChannel(
                    "im_msg", "聊天信息",
                    NotificationManager.IMPORTANCE_HIGH
                )
                channel.setSound(null, null)
                return channel
            }
        }
        return null
    }


    /**
     * This unbinds whatever account was last stored by bindAccount2; the stored value is not
     * cleared afterwards.
     */
    private fun unbindAccount() {
        val bindAccount = CommonPrefs.getOrCreate()?.getString("bindAccount")
        Logger2.info(TAG, "unbind $bindAccount")
        YYPush.getInstance().unBindAccount(bindAccount);
    }

    private fun bindAccount2(account: String) {
        Logger2.info(TAG, "bind account $account")
        // The account is bound with type 1 and the cross-business OTP token, then persisted so
        // that unbindAccount can find it.
        YYPush.getInstance().bindAccount(account, 1, Auth.getAcrossBusinessOtpToken())
        CommonPrefs.getOrCreate()?.putString("bindAccount", account);
    }

    /**
     * Empty or null URIs are ignored. Otherwise, matching pending pushes are cleared and the URI
     * is URL-encoded before it is handed to the splash screen. For example, "a b/c" becomes
     * "a+b%2Fc".
     */
    private fun handleUri(uri: String?) {
        Logger2.info(TAG, "push-- handlerUri uri = $uri")
        if (uri.isNullOrEmpty()) {
            return
        }
        PushMsgCallbackImpl.clearIdenticalPush(uri)
        val context = AppContextUtil.getApplicationContext()
        handleUriToSplash(context, java.net.URLEncoder.encode(uri, "UTF-8"))
    }
}
