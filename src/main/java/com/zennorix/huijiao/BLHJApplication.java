/*
 * Application subclass that publishes a static instance (app) and context, runs per-process
 * startup in onCreate, tracks started and created activities, keeps font scale fixed at 1.0,
 * records the current CallCategory and serves as the ISatelliteContext for Satellite. Loading the
 * class builds app over the already-running application context, and onCreate, when this class is
 * the running Application, replaces app and context with itself. startAc and stopAc keep a list of
 * started activity names, so they must be called in pairs. A start that makes that list one entry
 * long, once MainActivity has been seen, triggers the BL_FORE2 foreground work, and a stop that
 * empties it triggers the BL_BACK2 background work. createAc and destoryAc keep the separate list
 * that the finish methods walk.
 */
package com.zennorix.huijiao;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.multidex.MultiDex;
import android.util.Log;

import com.zennelia.baseall.alpha.AlphaAlarmConfig;
import com.zennelia.baseall.alpha.AlphaSetup;
import com.zennorix.huijiao.call.CallActivity;
import com.zennorix.huijiao.call.CallIntentHandler;
import com.zennorix.huijiao.call.CallSession;
import com.zennorix.huijiao.call.WindowViewManager;
import com.zennorix.huijiao.hotline.roomenter.yylivesdk.AudioEffectHelper;
import com.zennorix.huijiao.httpapi.EasyApi;
import com.zennorix.huijiao.init.ApplicationInitializer;
import com.zennorix.huijiao.networkold.NetworkCallback;
import com.zennorix.huijiao.service.NoticeCount;
import com.zennorix.huijiao.service.Push.MessageProcess;
import com.zennorix.huijiao.service.TaskManager;
import com.zennorix.huijiao.service.notification.NotificationCenter;
import com.zennorix.huijiao.service.thirdpartpush.PushHelper;
import com.zennorix.huijiao.ui.maintabs.MainActivity;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.UserUtil;
import com.zennorix.huijiao.utils.ImageCacheUtil;
import com.zennorix.huijiao.utils.PreferenceUtil;
import com.zennorix.huijiao.utils.config.Env;
import com.zennorix.huijiao.utils.config.AppConfig;
import com.zennorix.huijiao.utils.taskexecutor.TaskExecutor;
import com.zennorix.huijiao.utils.MemoryUtil;
import com.zennorix.huijiao.utils.StatInitializer;
import com.bumptech.glide.Glide;
import com.dorvarex.velsanor.framework.util.BasicConfig;
import com.me.emojilibrary.emoji.EmojiInitializer;
import com.squareup.leakcanary.RefWatcher;
import com.yy.hiidostatis.api.WellatoSDK;
import com.yy.sdk.patch.lib.PatchSDK;
import com.yy.sdk.patch.lib.util.Utils;

import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import satellite.yy.com.Satellite;
import satellite.yy.com.lifecycle.ISatelliteContext;
import satellite.yy.com.service.ReportDelegate;

import tv.athena.util.ProcessUtil;
import tv.athena.util.AppContextUtil;

public class BLHJApplication extends Application implements ISatelliteContext {
    public static final String TAG = "BLHJApplication";

    /**
     * Set by over() for the wrapper and replaced in onCreate only in the main package process on a
     * non-x86 CPU; isForeground and exit return early while it is null.
     */
    private ActivityLifecycleCallback lifecycleCallback;

    /**
     * watcherThis does nothing while this is null.
     */
    public static RefWatcher refWatcher;

    /**
     * Class names of started activities, one entry per startAc; the same class started twice
     * appears twice and stopAc removes one copy, so an empty list means no activity of this app is
     * started.
     */
    private List<String> acs = new ArrayList();
    /**
     * Set once a logged-in miniStart has been scheduled and never cleared here, so after that
     * startAc reruns the foreground work only when the list grows to one entry.
     */
    public boolean hasStartMiniStart = false;
    /**
     * Becomes true the first time MainActivity is started; until then startAc never runs the
     * foreground work, even if other activities have been started.
     */
    public boolean hasAtMainActivity = false;

    private int msgCircleTime;

    public int getMsgCircleTime() {
        return this.msgCircleTime;
    }

    public void setMsgCircleTime(int msgCircleTime) {
        this.msgCircleTime = msgCircleTime;
    }

    /**
     * Every broadcast sent through this object, including BL_FORE2 and BL_BACK2, is limited to
     * this app's own package, so receivers in other apps never get it.
     */
    public void sendBroadcast(Intent intent) {
        intent.setPackage(getPackageName());
        super.sendBroadcast(intent);
    }

    /**
     * Current call or live mode, read by the CallCategory helpers through app; it starts as NONE
     * in over() and again in the main-process branch of onCreate.
     */
    private CallCategory callCategory;

    /**
     * The running Application is VelsaNorApplication, not this class: until an onCreate here replaces it, app is
     * this class over the running Application's context (its resources, services, files, broadcasts), tracking
     * the activities for getForegroundActivity().
     */
    public static BLHJApplication app = over(BasicConfig.getAppContext().getApplicationContext());

    /**
     * Constructs an instance outside the system and attaches the running context, which also runs
     * MultiDex.install through the override below. It points the static context at that running
     * context and registers a lifecycle callback on the running Application, so foreground
     * tracking works even though this object is not that Application. running must be an
     * Application, otherwise the cast throws ClassCastException.
     */
    private static BLHJApplication over(Context running) {
        BLHJApplication wrapper = new BLHJApplication();
        wrapper.attachBaseContext(running);
        context = running;
        wrapper.lifecycleCallback = new ActivityLifecycleCallback();
        ((Application) running).registerActivityLifecycleCallbacks(wrapper.lifecycleCallback);
        wrapper.callCategory = CallCategory.NONE;
        return wrapper;
    }

    public static String redPacketId;

    /**
     * Has no initializer, so the value over() stores while app (declared above) is being
     * initialized survives class initialization; onCreate later sets the application context.
     */
    private static Context context;

    public BLHJApplication() {
    }

    @Override
    protected void attachBaseContext(Context base) {
        // MultiDex.install needs the base context, so it must come after super.attachBaseContext.
        super.attachBaseContext(base);
        MultiDex.install(this);
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Keeps scaledDensity equal to density, so the system font scale is not applied. For
        // example, density 3.0 with fontScale 1.3 gives 3.0.
        getResources().getDisplayMetrics().scaledDensity = getResources().getDisplayMetrics().density;
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Resets fontScale to 1.0 on every access, so sp sizes render as if the system font scale were
     * 1.0. updateConfiguration runs only when the value differs: a user scale of 1.3, for example,
     * is reset once, and later calls return directly.
     */
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        Configuration configuration = resources.getConfiguration();
        if (configuration.fontScale != 1.0f) {
            configuration.fontScale = 1.0f;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;
    }

    /**
     * Any exception is printed and swallowed so font setup cannot abort onCreate.
     */
    private void initFontScale() {
        try {
            if (getResources()!= null){
                getResources().getDisplayMetrics().scaledDensity = getResources().getDisplayMetrics().scaledDensity / getResources().getConfiguration().fontScale;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // app and context are switched to this instance first, so the initializers below, and
        // anything they reach through getContextObject or app, see this instance instead of the
        // wrapper from over().
        app = this;
        context = getApplicationContext();
        PreferenceUtil.getInstance().init(context);
        // Runs before Env and AppContextUtil so they read the settled AppConfig.isDebug; when a
        // stored preference exists, its value is used here and the package flag can only override
        // it five seconds later.
        setDebuggable();
        Env.instance().init();

        // The main process has a name equal to the package name and the push process has the
        // package name plus ":channel"; for package a.b these are a.b and a.b:channel. Any other
        // process, or the main process on an x86 CPU, takes neither branch below.
        String processName = ProcessUtil.getMyProcessName();
        String packageName = getPackageName();

        Log.i(TAG, "proName:" + processName);
        AppContextUtil.get(context).
                setPackageName(packageName).
                setProcessName(processName).
                setDebug(AppConfig.isDebug);
        EmojiInitializer.init(context);
        StatInitializer.initWellato(this);

        // Patch setup is queued on TaskExecutor rather than run inline, and it runs in every
        // process because it sits before the process check.
        initHotRepair();

        // Without a handler, RxJava passes undeliverable errors to the thread's uncaught-exception
        // handler, which normally ends the process; debug builds keep that behavior.
        if (!AppConfig.isDebug) {
            // 非调试版本只记录RxJava未处理的异常
            RxJavaPlugins.setErrorHandler(new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    LogUtil.e("RxJavaPlugins", throwable.toString());
                }
            });
        }


        AlphaSetup.initAlphaManager(context);
        AlphaAlarmConfig.setShowToastToAlarm(context, false);

        if (!ContextUtil.isX86Cpu() && packageName.equals(processName)) {
            ApplicationInitializer.initInApplication(this);

            // activity生命周期相关
            lifecycleCallback = new ActivityLifecycleCallback();
            registerActivityLifecycleCallbacks(lifecycleCallback);
            initFontScale();

            callCategory = CallCategory.NONE;


            // Passes this object as the ISatelliteContext, whose overrides below supply the app
            // id, user id, version, device id and report delegate.
            Satellite.INSTANCE.init(this, 0L, 0);

        } else if ((packageName + ":channel").equals(processName)) {
            PushHelper.init();
        }//end else if

    }

    /**
     * The patch-process check runs before the main-process check within one queued task; only the
     * main-process path calls fetchPatchUpdate.
     */
    private void initHotRepair() {
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                initPatchProcess();
                initMainProcess();
            }
        });
    }

    private void initPatchProcess() {
        if (Utils.isPatchProcess(this)) {
            PatchSDK.with(this)
                    .restartWhenScreenOff(false)
                    .rollbackWhenScreenOff(true)
                    .isDebug(AppConfig.isDebug)
                    .build();
        }
    }

    private void initMainProcess() {
        if (Utils.isMainProcess(this)) {
            PatchSDK.with(this)
                    .restartWhenScreenOff(false)
                    .rollbackWhenScreenOff(true)
                    .isDebug(AppConfig.isDebug)
                    .build()
                    .fetchPatchUpdate();
        }
    }

    /**
     * Does nothing if no lifecycle callback has been set yet.
     */
    public void exit() {
        if (lifecycleCallback != null) {
            lifecycleCallback.exit();
        }
    }

    /**
     * Choosing NONE also resets the CallSession state to 0; other categories leave that state as
     * it is.
     */
    public void setCallCategory(CallCategory category) {
        callCategory = category;
        if (category == CallCategory.NONE){
            CallSession.setCallState(0);
        }
    }

    public CallCategory getCallCategory() {
        return callCategory;
    }

    /**
     * Builds an EasyApi POST for serverInfo, sets methodPath as its URL and enqueues it; the
     * result reaches netWorkCallback.
     */
    public static void post(final String methodPath, final String log, final boolean isPrintlogToChannel,
                            final boolean isAddCommonHeader, final NetworkCallback netWorkCallback, final String... serverInfo) {
        EasyApi.Companion.post(serverInfo).setUrl(methodPath).enqueue(netWorkCallback);
    }

    /**
     * True when no started activity name is recorded, including before the first startAc.
     */
    public boolean isBackRun2() {
        return acs.size() == 0;
    }

    /**
     * 获取当前界面Activity的类名
     */
    public String getVisibleActivityName() {
        // Returns an empty string, not null, when no activity is visible.
        Activity activity = lifecycleCallback.getVisibleActivity();
        if (activity == null) {
            return "";
        } else {
            return activity.getClass().getName();
        }
    }

    @Nullable
    public Activity getForegroundActivity() {
        return lifecycleCallback.getForegroundActivity();
    }

    /**
     * Records the start, then runs the foreground work when MainActivity has been seen and either
     * this start made the list one entry long or no miniStart has been scheduled yet. Coming back
     * from background, for example, acs goes from 0 to 1 entry and the work reruns. While logged
     * out (user id 0), hasStartMiniStart stays false, so every start calls onApplicationStart
     * again.
     */
    public void startAc(Activity a1) {
        String name = a1.getClass().getName();
        LogUtil.i("BLHJApplication", "最小化方式2  ---- startAc " + name);
        if (name.equals(MainActivity.class.getName())) {
            this.hasAtMainActivity = true;
        }
        this.acs.add(name);
        if ((this.acs.size() == 1 || !this.hasStartMiniStart) && this.hasAtMainActivity) {
            LogUtil.i("BLHJApplication", "最小化方式2  ---- 从最小化启动");

            WindowViewManager.getInstance().onApplicationStart(a1);
            if (UserUtil.getMyUserIdInt() > 0) {//如果当前非登录状态则不执行miniStart
                this.hasStartMiniStart = true;
                // Runs one second later. Notification 10 is cancelled only when no call is active,
                // while the listed ids, the NoticeCount map and NotificationCenter entries are
                // cleared every time.
                TaskExecutor.execute(new Runnable() {
                    public void run() {
                        LogUtil.d("BLHJApplication", "run miniStart");
                        Intent mBLForegroundIntent = new Intent();
                        mBLForegroundIntent.setAction("com.zennorix.action.BL_FORE2");
                        BLHJApplication.this.sendBroadcast(mBLForegroundIntent);

                        ContextUtil.cancelNotify(new int[]{32, 12, 11, 31, 21, 13, 40, 64, 140});

                        NoticeCount.getContainerMap().clear();

                        NotificationCenter.getInstance().cancelAll();

                        TaskExecutor.execute(new MiniStartTask());

                        if (CallSession.isCallIdle()) {
                            ContextUtil.cancelNotify(10);
                        }
                        MessageProcess.getInstance().pullMessage();
                        TaskManager.updateClientInfo();
                    }
                }, 1000L);
            }
        }//end if
    }//end startAc


    @NonNull
    @Override
    public  String getAppId() {
        return "xunni-Android";
    }

    @Nullable
    @Override
    public  long getUserId_2() {
        return UserUtil.getMyUserIdInt();
    }

    @NonNull
    @Override
    public  String getAppVer() {
        return ContextUtil.getAppVersion();
    }

    @Nullable
    @Override
    public  ReportDelegate reportData() {
        // Each Satellite event is reported to Wellato under "mbsatellite" as a sorted map.
        return (event) -> {
            WellatoReportData c = new WellatoReportData(event.toTreeMap());
            WellatoSDK.instance().reportStatisticContent("mbsatellite", c);
        };
    }

    @Nullable
    @Override
    public  String getDeviceId_2() {
        return WellatoSDK.instance().getDeviceId(this);
    }

    /**
     * Removes one copy of the name; when that leaves the list empty, the app is treated as
     * backgrounded. With acs [A, B], stopping A leaves [B] and does nothing more, while stopping B
     * empties it and runs the steps below. Calling it on an already empty list runs those steps
     * again.
     */
    public void stopAc(Activity ac) {
        String name = ac.getClass().getName();
        LogUtil.i("BLHJApplication", "最小化方式2  ---- stopAc " + name);
        this.acs.remove(name);
        if (this.acs.size() <= 0) {
            NoticeCount.getContainerMap().clear();
            // A WeakReference lets the manager refer to the stopped activity without keeping it
            // from being collected.
            WindowViewManager.getInstance().onApplicationStop(new WeakReference<>(ac));
            CallIntentHandler.makeCallNotifyOnAppStop();
            LogUtil.i("BLHJApplication", "最小化方式2  ---- 应用最小化了");
            Intent mBLForegroundIntent = new Intent();
            mBLForegroundIntent.setAction("com.zennorix.action.BL_BACK2");
            sendBroadcast(mBLForegroundIntent);

            MemoryUtil.randomGc();
        }
    }

    /**
     * Queued by startAc; miniStart completes before checkIsRunOnVD starts.
     */
    private class MiniStartTask implements Runnable {
        MiniStartTask() {
        }

        public void run() {
            TaskManager.miniStart();
            TaskManager.checkIsRunOnVD();
        }
    }

    /**
     * Created activities, held by strong reference until destoryAc removes them; this is separate
     * from acs, which holds names of started ones. The finish methods below walk this list, and
     * finish() itself does not remove entries.
     */
    private List<Activity> acList = new ArrayList();

    public void createAc(Activity ac) {
        LogUtil.i("BLHJApplication", "createAc : " + ac.getClass().getName());
        this.acList.add(ac);
    }

    public void destoryAc(Activity ac) {
        LogUtil.i("BLHJApplication", "destoryAc :" + ac.getClass().getName());
        this.acList.remove(ac);
    }

    /**
     * Compares by identity, so only that exact instance survives; other instances of the same
     * class are finished too.
     */
    public void finishAllActivityButThis(Activity ac) {
        for (Activity pac : this.acList) {
            LogUtil.i("BLHJApplication", "activity:" + pac.getClass().getSimpleName());
            if (ac != pac) {
                LogUtil.i("BLHJApplication", "activity: finish");
                pac.finish();
            }
        }
    }

    /**
     * instanceof keeps MainActivity, CallActivity and any subclasses of them.
     */
    public void finishActivityButMainAndCall() {
        for (Activity pac : this.acList) {
            if (!(pac instanceof MainActivity) && !(pac instanceof CallActivity)) {
                pac.finish();
            }
        }
    }

    /**
     * Keeps every MainActivity (or subclass) plus the given instance; everything else is finished.
     */
    public void finishActivityButMainAndThis(Activity ac) {
        for (Activity pac : this.acList) {
            LogUtil.i("BLHJApplication", "activity:" + pac.getClass().getSimpleName());
            if (!(pac instanceof MainActivity) && ac != pac) {
                LogUtil.i("BLHJApplication", "activity: finish");
                pac.finish();
            }
        }
    }

    /**
     * Throwable is caught so a Glide failure never propagates out of the low-memory callback.
     */
    @Override
    public void onLowMemory() {
        super.onLowMemory();
        LogUtil.e("BLHJApplication", "bilin onLowMemory");
        try {
            Glide.get(this).clearMemory();
        } catch (Throwable e) {
            LogUtil.e(TAG, "Glide trim memory failed.", e);
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        LogUtil.e("BLHJApplication", "bilin onTerminate");
        AudioEffectHelper.getInstance().unloadSDK();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        LogUtil.i(TAG, "on trim memory: " + level);
        try {
            // Both calls share one try, so if Glide throws, ImageCacheUtil.clearCache is skipped;
            // otherwise the image cache is cleared at every trim level.
            Glide.get(this).trimMemory(level);
            ImageCacheUtil.clearCache();
        } catch (Throwable e) {
            LogUtil.e(TAG, "Glide trim memory failed.", e);
        }
    }

    /**
     * False while app or its lifecycle callback is not yet set.
     */
    public static boolean isForeground() {
        return app != null
                && app.lifecycleCallback != null
                && app.lifecycleCallback.isForeground();
    }


    /**
     * A stored preference is applied at once and rechecked against the package five seconds later;
     * without one, the package flag is read right away. For example, a stored true on a
     * non-debuggable install gives isDebug true for about five seconds, then false, and the
     * preference is rewritten.
     */
    private void setDebuggable() {
        SharedPreferences sp = ContextUtil.getSP();
        if (sp != null && sp.contains("isDebugMode")) {
            AppConfig.isDebug = sp.getBoolean("isDebugMode", false);

            // 延迟从包信息中刷新调试标志
            TaskExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    updateDebuggableFlag();
                }
            }, 5 * 1000);
        } else {
            updateDebuggableFlag();
        }
    }


    /**
     * Debuggable means the FLAG_DEBUGGABLE bit is set in the installed ApplicationInfo flags; the
     * preference is written only when that differs from AppConfig.isDebug. Lookup failures are
     * printed and leave the flag unchanged.
     */
    private void updateDebuggableFlag() {
        try {
            ApplicationInfo applicationInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            if (applicationInfo != null) {
                boolean flag = (applicationInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) > 0;
                if (flag != AppConfig.isDebug) {
                    AppConfig.isDebug = flag;
                    ContextUtil.setBooleanConfig("isDebugMode", AppConfig.isDebug);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    /**
     * Before onCreate this is the running context stored by over(); after it, it is this
     * application's context.
     */
    public static Context getContextObject() {

        return context;

    }

    public static void watcherThis(Object object) {
        if (refWatcher != null) {
            refWatcher.watch(object);
        }
    }

}
