/*
 * Manages up to three overlay bars added through the system WindowManager: an in-app bar one
 * status bar high, a background bar two status bars high that is scheduled 2000 ms after
 * onApplicationStop, and a notify bar built from a layout the caller passes in. The call-page and
 * application hooks decide which bar should exist. Each hook first drops the pending delayed task,
 * removes any bar that no longer applies, and then may add one. Each view field also serves as the
 * "is attached" flag. Add and remove pair up through null checks, and a failed addView sets the
 * field back to null.
 */
package com.zennorix.huijiao.call;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.TextView;

import com.zennelia.baseall.utils.DipUtil;
import com.zennorix.huijiao.BLHJApplication;
import com.zennorix.huijiao.CallCategory;
import com.zennorix.huijiao.call.status.CallStatusHolder;
import com.zennorix.huijiao.call.random.event.RandomCallEvent2;
import com.zennorix.huijiao.hotline.eventbus.bus.EventBusHelper;
import com.zennorix.huijiao.service.view.PopupViewController;
import com.zennorix.huijiao.utils.ClickUtil;
import com.zennorix.huijiao.utils.LogUtil;
import com.lorranex.renlera.R;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

public class WindowViewManager {
    /**
     * Eager singleton, so every hook shares the same three view fields and the same pending
     * runnable.
     */
    private static WindowViewManager instance = new WindowViewManager();
    /**
     * Non-null while the one-status-bar-high bar is attached; cancelCallWindowViewInApp removes it
     * and sets it back to null.
     */
    private View inAppCallView;
    /**
     * The two-status-bar-high bar from the delayed task; it follows the same rule that null means
     * not attached.
     */
    private View phoneWindowCallView;
    /**
     * Caller-built bar that only cancelPhoneWindowNotifyView removes; none of the call-page or
     * application hooks touch it.
     */
    private View phoneWindowNotifyView;
    /**
     * Bound to the main looper, so the delayed show task always runs on the main thread, whichever
     * thread posted it.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Set to true after the overlay-permission prompt has been opened once, so
     * showCallWindowViewInApp does not open it again; setDrawOverlays lets callers reset it.
     */
    private boolean drawOverlays = false;

    /**
     * Every other hook removes this task before changing bars, so an old 2000 ms show cannot run
     * after the app or the call page has come back.
     */
    private Runnable showPhoneWindowRunnable;

    public static WindowViewManager getInstance() {
        return instance;
    }

    private WindowViewManager() {

    }

    public void setDrawOverlays(boolean drawOverlays) {
        this.drawOverlays = drawOverlays;
    }

    /**
     * Three cases. Not finishing, isBackRun2 false and dcCallEnd false shows the in-app bar.
     * Finishing or dcCallEnd true cancels the pending task and removes both call bars. Not
     * finishing, no call end but isBackRun2 true changes nothing, so any pending background task
     * stays in place.
     */
    public void onStopOfCallPage(Activity activity, boolean dcCallEnd) {
        LogUtil.i("WindowViewManager", "onStopOfCallPage " + activity.getClass().getName() + ", isBackRun2:" + BLHJApplication.app.isBackRun2() + ", dcCallEnd:" + dcCallEnd);
        if (!activity.isFinishing() && !BLHJApplication.app.isBackRun2() && !dcCallEnd) {
            LogUtil.i("WindowViewManager", "onStopOfCallPage 1");
            showCallWindowViewInApp(activity);
        } else if (activity.isFinishing() || dcCallEnd) { //通话界面退出
            LogUtil.i("WindowViewManager", "onStopOfCallPage 2");
            if (showPhoneWindowRunnable != null) {
                mainHandler.removeCallbacks(showPhoneWindowRunnable);
            }
            cancelCallWindowViewInApp();
            cancelPhoneWindowCallView();
        }
    }

    /**
     * The call page is showing again, so both call bars and any pending background task are
     * removed.
     */
    public void onStartOfCallPage(Activity activity) {
        LogUtil.i("WindowViewManager", "onStartOfCallPage " + activity.getClass().getName());
        if (showPhoneWindowRunnable != null) {
            mainHandler.removeCallbacks(showPhoneWindowRunnable);
        }
        cancelCallWindowViewInApp();
        cancelPhoneWindowCallView();
    }

    public void onDirectCallEnd() {
        onDestroyCallPage();
    }

    /**
     * Calling this with nothing attached only does the removeCallbacks, because each cancel method
     * checks for null first.
     */
    public void onDestroyCallPage() {
        if (showPhoneWindowRunnable != null) {
            mainHandler.removeCallbacks(showPhoneWindowRunnable);
        }
        cancelCallWindowViewInApp();
        cancelPhoneWindowCallView();
    }

    /**
     * 应用退出
     */
    public void onApplicationStop(final WeakReference<Activity> activityRef) {
        // The in-app bar is removed right away, while the background bar is only scheduled; a new
        // task replaces any earlier one, so at most one is ever pending.
        LogUtil.i("WindowViewManager", "onApplicationStop " + (activityRef.get() != null ? activityRef.get().getClass().getName() : null));
        cancelCallWindowViewInApp();

        if (showPhoneWindowRunnable != null) {
            mainHandler.removeCallbacks(showPhoneWindowRunnable);
        }
        // Hidden here and made visible again by onApplicationStart.
        PopupViewController.getInstance().setVisibility(View.GONE);
        showPhoneWindowRunnable = new Runnable() {
            @Override
            public void run() {
                // The reference is read only when the task runs, so an activity collected during
                // the 2000 ms delay results in no bar.
                Activity activity = activityRef.get();
                CallActivity callActivity = null;
                if (activity != null) {
                    if (activity instanceof CallActivity) {
                        callActivity = (CallActivity) activity;
                    } else {
                        // Any other activity falls back to the stored call activity, which may be
                        // null; in that case nothing is shown.
                        callActivity = CallActivity.getCallActInstance();
                    }
                    if (callActivity != null) {
                        LogUtil.i("WindowViewManager", "onApplicationStop 4");
                        int callStatus = CallStatusHolder.getStatus();
                        // Shows the bar when the call activity is not finishing and the call is
                        // not random, or when the status is 40400 or 41300. For example, a random
                        // call with status 40400 shows the bar, while a random call with any other
                        // status does not.
                        if (!callActivity.isFinishing() && (40400 == callStatus || !callActivity.isRandomCall() || 41300 == callStatus)) {
                            LogUtil.i("WindowViewManager", "onApplicationStop 5");
                            showPhoneWindowCallView(callActivity);
                        }
                    }
                }

            }
        };
        mainHandler.postDelayed(showPhoneWindowRunnable, 2000);
    }

    /**
     * 应用进入
     */
    public void onApplicationStart(Activity activity) {
        // Undoes onApplicationStop. It drops the pending task and the background bar and shows the
        // popup again. If the activity coming up is not the call page but a call activity exists,
        // is not finishing and getCallCategory() is not NONE, it puts the in-app bar over it.
        LogUtil.i("WindowViewManager", "onApplicationStart " + activity.getClass().getName());
        if (showPhoneWindowRunnable != null) {
            mainHandler.removeCallbacks(showPhoneWindowRunnable);
        }
        cancelPhoneWindowCallView();
        PopupViewController.getInstance().setVisibility(View.VISIBLE);
        if (!(activity instanceof CallActivity)) {
            Activity act = CallActivity.getCallActInstance();

            LogUtil.i("WindowViewManager", "onApplicationStart 2");
            if (act != null && !act.isFinishing() && BLHJApplication.app.getCallCategory() != CallCategory.NONE) {
                LogUtil.i("WindowViewManager", "onApplicationStart 4");
                showCallWindowViewInApp(act);
            }
        }
    }

    /**
     * Returns at once if the bar already exists. Without overlay permission it opens the
     * permission prompt only once, guarded by drawOverlays, and returns with no bar; a later call
     * made after permission is granted adds it.
     */
    private void showCallWindowViewInApp(Activity activity) {
        if (inAppCallView == null) {
            if (!ClickUtil.canDrawOverlays(activity)) {
                if (!drawOverlays) {
                    ClickUtil.showDrawOverlays(activity);
                    drawOverlays = true;
                }
                return;
            }
            LogUtil.i("WindowViewManager", "showCallWindowViewInApp");

            // Taken from the application context; the activity passed in is used only for the
            // permission check.
            WindowManager windowManager = (WindowManager) BLHJApplication.app.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);

            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            layoutParams.windowAnimations = R.style.window_call_view_anim;
            layoutParams.format = PixelFormat.TRANSLUCENT;
            layoutParams.gravity = Gravity.LEFT | Gravity.TOP;

            // 类型
            if (ClickUtil.isOverAndroidO()) {
                layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else {
                layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
            }
            // 此Flag可以使dialog之外的区域可以触发touch事件,这样可以让背后的Activity响应触摸事件
            layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                    | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_FULLSCREEN;

            // From Android P on, the window may extend into the short-edge cutout area, so the top
            // bar can sit over a notch.
            if (ClickUtil.isOverAndroidP()) {
                layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            }

            layoutParams.x = 0;
            layoutParams.y = 0;
            // 自适应屏幕宽度
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            // 高度为状态栏高度
            layoutParams.height = getStatusBarHeight();

            inAppCallView = LayoutInflater.from(BLHJApplication.app).inflate(R.layout.call_view_on_phone_window, null);
            TextView textView = inAppCallView.findViewById(R.id.click_view);
            textView.setText("正在通话中");

            // Sets the text view's height to the status-bar height too, by changing its layout
            // params before the view is attached.
            LayoutParams params = textView.getLayoutParams();
            params.height = getStatusBarHeight();

            View root_view = inAppCallView.findViewById(R.id.root_view);
            // Each touch reads the current foreground activity, not the one passed in, and starts
            // the call screen that matches the call category. NONE or no foreground activity does
            // nothing.
            root_view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    Activity activity = BLHJApplication.app.getForegroundActivity();
                    if (activity != null) {
                        CallCategory callCategory = BLHJApplication.app.getCallCategory();
                        if (callCategory == CallCategory.RANDOM) {
                            CallActivity.skipRandomCall(activity);
                        } else if (callCategory == CallCategory.DIRECT) {
                            CallActivity.skipDirectCall(activity, 0, 0);
                        } else if (callCategory == CallCategory.ROOM) {
                            LogUtil.i("WindowViewManager", "skip room call");
                            CallActivity.skipRoomCall(activity, -1);
                        }
                    }
                    // Returns false, so this listener does not consume the touch.
                    return false;
                }
            });

            // If addView throws, the field is set back to null so a later call can try again.
            try {
                windowManager.addView(inAppCallView, layoutParams);
            } catch (Exception e) {
                inAppCallView = null;
                LogUtil.e("WindowViewManager", "showCallWindowViewInApp Exception e = " + e.getMessage());
            }
        }
    }

    /**
     * Does nothing when no bar is attached, so repeated calls do no harm.
     */
    private void cancelCallWindowViewInApp() {
        if (inAppCallView != null) {
            LogUtil.i("WindowViewManager", "cancelCallWindowViewInApp");
            WindowManager windowManager = (WindowManager) BLHJApplication.app.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
            windowManager.removeView(inAppCallView);
            inAppCallView = null;
        }
    }


    /**
     * Unlike the in-app bar, a missing overlay permission just returns here without opening any
     * prompt.
     */
    private void showPhoneWindowCallView(final Activity activity) {
        if (phoneWindowCallView == null) {
            if (!ClickUtil.canDrawOverlays(activity)) {
                return;
            }
            LogUtil.i("WindowViewManager", "showPhoneWindowCallView");

            WindowManager windowManager = (WindowManager) BLHJApplication.app.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);

            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            layoutParams.windowAnimations = R.style.window_call_view_anim;
            layoutParams.format = PixelFormat.TRANSLUCENT;
            layoutParams.gravity = Gravity.LEFT | Gravity.TOP;

            // 类型
            if (ClickUtil.isOverAndroidO()) {
                layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else {
                layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
            }
            // 此Flag可以使dialog之外的区域可以触发touch事件,这样可以让背后的Activity响应触摸事件
            layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                    | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_FULLSCREEN;

            if (ClickUtil.isOverAndroidP()) {
                layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            }

            layoutParams.x = 0;
            layoutParams.y = 0;
            // 自适应屏幕宽度
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            // 高度为两倍状态栏高度
            layoutParams.height = getStatusBarHeight() * 2;

            phoneWindowCallView = LayoutInflater.from(BLHJApplication.app).inflate(R.layout.call_view_on_phone_window, null);

            View root_view = phoneWindowCallView.findViewById(R.id.root_view);
            root_view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    LogUtil.i("WindowViewManager", "window view onTouch");
                    return false;
                }
            });

            TextView textView = phoneWindowCallView.findViewById(R.id.click_view);

            LayoutParams params = textView.getLayoutParams();
            // The text keeps a height of one status bar inside a window two status bars high. With
            // an 80 px status bar, the window is 160 px and the text is 80 px.
            params.height = getStatusBarHeight();

            textView.setText("寻你通话中");
            // A tap only posts RandomCallEvent2(true); the bar is not removed here but by the
            // call-page or application hooks.
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SuppressLint("NewApi")
                public void onClick(View v) {
                    LogUtil.i("WindowViewManager", "点击window view");
                    EventBusHelper.post(new RandomCallEvent2(true));
                }
            });

            try {
                windowManager.addView(phoneWindowCallView, layoutParams);
            } catch (Exception e) {
                LogUtil.e("WindowViewManager", "showPhoneWindowCallView Exception e = " + e.getMessage());
                phoneWindowCallView = null;
            }
        }
    }

    /**
     * Shows a caller-supplied layout as a 60 dp bar at the top of the screen. The callback fills
     * in the inflated view before it is attached; a null callback shows nothing. Only one notify
     * view can exist, so call cancelPhoneWindowNotifyView before showing another. Any exception
     * from addView is caught, after which the field is cleared.
     */
    public void showPhoneWindowNotifyView(final Activity activity, int layoutRes, ViewInitCallback viewInitCallback) {
        // The activity is used only to turn 60 dp into pixels; the window manager and the
        // inflation both use the application context.
        if (viewInitCallback != null) {
            if (phoneWindowNotifyView == null) {
                WindowManager windowManager = (WindowManager) BLHJApplication.app.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);

                WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                layoutParams.windowAnimations = R.style.window_call_view_anim;
                layoutParams.format = PixelFormat.TRANSLUCENT;
                layoutParams.gravity = Gravity.LEFT | Gravity.TOP;

                // 类型
                if (ClickUtil.isOverAndroidO()) {
                    layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
                } else {
                    layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
                }
                // 此Flag可以使dialog之外的区域可以触发touch事件,这样可以让背后的Activity响应触摸事件
                layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_FULLSCREEN;

                layoutParams.x = 0;
                layoutParams.y = 0;
                // 自适应屏幕宽度
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                layoutParams.height = DipUtil.dip2px(activity, 60.0f);

                phoneWindowNotifyView = LayoutInflater.from(BLHJApplication.app).inflate(layoutRes, null);
                // initView runs before addView, so the callback fills in the view while it is
                // still detached.
                viewInitCallback.initView(phoneWindowNotifyView);

                try {
                    windowManager.addView(phoneWindowNotifyView, layoutParams);
                } catch (Exception e) {
                    // The exception is not logged; clearing the field lets a later call add the
                    // view again.
                    phoneWindowNotifyView = null;
                }
            }
        }
    }

    private void cancelPhoneWindowCallView() {
        if (phoneWindowCallView != null) {
            LogUtil.i("WindowViewManager", "cancelPhoneWindowCallView");
            WindowManager windowManager = (WindowManager) BLHJApplication.app.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
            windowManager.removeView(phoneWindowCallView);
            phoneWindowCallView = null;
        }
    }

    /**
     * Must run before a different notify layout can be shown, because the show method does nothing
     * while the field is set.
     */
    public void cancelPhoneWindowNotifyView() {
        if (phoneWindowNotifyView != null) {
            LogUtil.i("WindowViewManager", "cancelPhoneWindowNotifyView");
            WindowManager windowManager = (WindowManager) BLHJApplication.app.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
            windowManager.removeView(phoneWindowNotifyView);
            phoneWindowNotifyView = null;
        }
    }

    /**
     * Looks up the platform's internal status_bar_height dimen id by reflection and turns it into
     * pixels through the app's resources. Any failure along the way (class, field, parse or
     * resource lookup) is logged and returns 80 px. It runs again on every call and is not cached.
     */
    private int getStatusBarHeight() {
        int result = 80;
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(obj).toString());
            result = BLHJApplication.app.getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            LogUtil.e("WindowViewManager", "get statusbarHeight error, ", e);
        }
        return result;
    }

    /**
     * Lets the caller of showPhoneWindowNotifyView fill in the inflated layout before it is
     * attached.
     */
    public interface ViewInitCallback {
        void initView(View content);
    }
}
