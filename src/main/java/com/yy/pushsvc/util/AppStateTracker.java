/*
 * Tracks whether the app is in the foreground or background by registering activity lifecycle
 * callbacks on the Application, and reports each transition as an event stamped with device
 * wall-clock milliseconds. appStateTracker hands track a listener; track registers callbacks whose
 * start and stop hooks consult isBackgroundRunning. That method reads the process importance from
 * ActivityManager, and the hooks then flip the static flag that isAppOnBackground exposes. The
 * flag and isFirstFlag are static, so all callers and every registered callback share one state.
 */
package com.yy.pushsvc.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.lorranex.meta.privacy.fix.RunningProcessHelper;
import com.yy.pushsvc.core.log.PushLog;
import com.yy.pushsvc.services.report.PushReporter;

import java.util.List;

public class AppStateTracker {
    private static final String TAG = "AppStateTracker";
    /**
     * Starts false, so the app reads as foreground until a stop records background. It is written
     * only through setAppOnBackground, from the lifecycle callbacks.
     */
    private static boolean mIsAppOnBackground;
    /**
     * Stays false until the first foreground transition passes. This lets the very first started
     * activity report foreground even though mIsAppOnBackground already reads false.
     */
    private static boolean isFirstFlag;

    /**
     * Receives one call per detected transition, made from inside the activity lifecycle
     * callbacks.
     */
    public interface AppStateChangeListener {
        void appTurnIntoBackGround();

        void appTurnIntoForeground();
    }

    public static void appStateTracker(Context context) {
        try {
            // Each call registers another lifecycle callback, and each registered callback reports
            // transitions on its own.
            track(context, new AppStateChangeListener() {
                @Override
                public void appTurnIntoBackGround() {
                    PushReporter.getInstance().reportEvent("reportAppBackgroupTime", String.valueOf(System.currentTimeMillis()));
                }

                @Override
                public void appTurnIntoForeground() {
                    PushReporter.getInstance().reportEvent("reportAppFrontTime", String.valueOf(System.currentTimeMillis()));
                }
            });
        } catch (Throwable e) {
            PushLog.inst().log("AppStateTracker- appStateTracker: " + e);
        }
    }

    /**
     * Finds the process whose name matches the package name, ignoring case, and treats it as
     * background unless its importance is FOREGROUND or VISIBLE. A missing ActivityManager, a null
     * process list, no matching process or any exception all yield false, so an unknown state
     * counts as foreground.
     */
    private static boolean isBackgroundRunning(Activity activity){
        boolean isBack = false;
        try {
            String packageName = activity.getPackageName();
            ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
            if (am == null) {
                return isBack;
            }
            List<ActivityManager.RunningAppProcessInfo> runningProcesses = RunningProcessHelper.getRunningAppProcesses(am);
            if (runningProcesses == null)
                return isBack;
            ActivityManager.RunningAppProcessInfo processInfo = null;
            for (ActivityManager.RunningAppProcessInfo process : runningProcesses) {
                if (process.processName.equalsIgnoreCase(packageName)) {
                    processInfo = process;
                    break;
                }
            }
            if (processInfo != null) {
                isBack = !(processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                        || processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE);
                if (isBack) {
                    return true;
                }
            }
        }catch (Throwable e){
            PushLog.inst().log("AppStateTracker isBackgroundRunning error" + e);
        }
        return false;
    }

    public static boolean isAppOnBackground() {
        return mIsAppOnBackground;
    }

    private static void setAppOnBackground(boolean isAppOnBackground) {
        PushLog.inst().log(String.format("AppStateTracker setAppOnBackground mIsAppOnBackground %s to -> isAppOnBackground %s", mIsAppOnBackground, isAppOnBackground));
        mIsAppOnBackground = isAppOnBackground;
    }


    private static void track(Context context, final AppStateChangeListener appStateChangeListener) {
        // An Activity or Service is swapped for its application context, because only an
        // Application can register activity lifecycle callbacks.
        if (!(context instanceof Application)) {
            context = context.getApplicationContext();
        }
        if (context instanceof Application) {
            ((Application) context).registerActivityLifecycleCallbacks(new SimpleActivityLifecycleCallbacks() {

                @Override
                public void onActivityStarted(Activity activity) {
                    // Runs while the app is flagged background, or before any foreground
                    // transition has been recorded. Otherwise, starting one activity while another
                    // is already showing does nothing.
                    if (isAppOnBackground() || !isFirstFlag) {
                        // If the process importance still says background, the flags are left
                        // alone, so the next started activity tries again.
                        if(isBackgroundRunning(activity)) {
                            // process is still not in the foreground
                            return;
                        }
                        PushLog.inst().log(TAG + " onActivityStarted, APP background -> foreground");
                        isFirstFlag = true;
                        setAppOnBackground(false);
                        if (appStateChangeListener != null) {
                            appStateChangeListener.appTurnIntoForeground();
                        }
                    }
                }

                @Override
                public void onActivityStopped(Activity activity) {
                    // Checks only while flagged foreground, so several stops in a row report at
                    // most one background transition until a start flips the flag back.
                    if (activity != null && !isAppOnBackground()) {
                        boolean bBack = isBackgroundRunning(activity);
                        // Written even when false, which keeps the flag on foreground when one
                        // activity stops while another of the app's activities is still visible.
                        setAppOnBackground(bBack);
                        if (bBack) {
                            PushLog.inst().log(TAG + " onActivityStopped, APP foreground -> background");
                            if (appStateChangeListener != null) {
                                appStateChangeListener.appTurnIntoBackGround();
                            }
                        }
                    }
                }
            });
        } else {
            Log.e(TAG, "ctx is not application!!");
        }
    }



    public static class SimpleActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

        /**
         * Private, so only code inside AppStateTracker can create instances. track subclasses it
         * anonymously to override just the start and stop callbacks.
         */
        private SimpleActivityLifecycleCallbacks() {
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }

}
