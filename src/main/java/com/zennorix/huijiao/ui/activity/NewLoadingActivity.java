/*
 * Runs the app's launch screen. It drops repeated or brought-to-front launches and reads deep-link
 * and push extras, then decides whether to show a disk-cached campaign image with a countdown or
 * to move straight on. onCreate loads the dispatch config and cached bitmap, then hands off to
 * dispatchShowMode. From there the page either starts progressTask, which ticks up to 100 before
 * navigating, or calls goNextPage or goToWelcome at once. Accepting the privacy dialog starts a
 * permission chain (all permissions, then storage, then phone state) that ends in dispatchShowMode
 * or in a denial dialog that closes the page. The login state, captured once in onCreate, picks
 * each exit: the main page, the complete-profile page, or the welcome page.
 */
package com.zennorix.huijiao.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSONObject;
import com.zennelia.baseall.utils.PermissionHelper;
import com.zennelia.baseall.utils.PermissionListener;
import com.zennorix.huijiao.bean.DispatchInfo;
import com.zennorix.huijiao.login.LoginStateHolder;
import com.zennorix.huijiao.profit.widget.CircleProgressView;
import com.zennorix.huijiao.service.thirdpartpush.PushConfig;
import com.zennorix.huijiao.support.widget.DialogToast;
import com.zennorix.huijiao.ui.UiNavigator;
import com.zennorix.huijiao.ui.WelcomePageActivity;
import com.zennorix.huijiao.ui.activity.control.DispatchPage;
import com.zennorix.huijiao.ui.dialog.PrivacyDialog;
import com.zennorix.huijiao.ui.maintabs.HeartGuardConfig;
import com.zennorix.huijiao.ui.maintabs.MainActivity;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.NewWellatoSDKUtil;
import com.zennorix.huijiao.utils.PermissionUtils;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.UserUtil;
import com.zennorix.huijiao.utils.PreferenceUtil;
import com.zennorix.huijiao.utils.StringUtil;
import com.zennorix.huijiao.utils.UrlUtil;
import com.zennorix.huijiao.utils.ClickUtil;
import com.zennorix.huijiao.utils.taskexecutor.TaskExecutor;
import com.lorranex.renlera.R;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Date;
import java.util.Map;

/**
 * 启动页：处理隐私协议、权限申请以及启动图的展示与跳转
 */
public class NewLoadingActivity extends FragmentActivity {

    /**
     * 隐私协议对话框
     */
    PrivacyDialog privacyDialog;
    private RelativeLayout skipLayout;
    private ImageView bgImageView;
    private CircleProgressView skipProgressView;
    /**
     * Read once in onCreate and never refreshed, so removing the stored user id later does not
     * change isLoggedIn for this instance.
     */
    private int userId;
    /**
     * Defaults to true when the config key is absent, so a missing key alone never makes the user
     * count as logged out.
     */
    private boolean isBindPhoneSuccessByLogin;
    /**
     * Taken from extras in handleIntent and overridden by the hotline deep link's source
     * parameter; forwarded to the main page on every path that starts it.
     */
    private String openFrom;
    private String liveId;
    /**
     * Assigned only in onResume, which runs after onCreate, so it is still false when onCreate
     * calls dispatchShowMode on a fresh start.
     */
    private boolean isVirtualDevice;

    /**
     * Campaign config from DispatchPage; null means no campaign, and every use below checks for
     * null first except in dispatchShowMode's cached-image branch, which is only reached once a
     * bitmap was loaded for it.
     */
    private DispatchInfo dispatchInfo;
    /**
     * True only while the background click handler runs; skipToMainWithProfileCheck copies it
     * before its async work so the later reset does not affect the result.
     */
    private boolean isBgClickJump = false;
    private boolean hasPhoneStatePermission = false;
    private boolean hasStoragePermission = false;
    /**
     * Set only when the campaign bitmap was found on disk; dispatchShowMode uses it to choose
     * between a countdown and immediate navigation.
     */
    private boolean hasCachedBackground;
    /**
     * Guards initSplashView, which is reached both from onCreate and from startProgressCountdown.
     */
    private boolean isViewInflated = false;
    /**
     * One-shot guards: once set they are never cleared, so repeated taps on the background or the
     * skip button have no effect.
     */
    private boolean isBgClicked = false;
    private boolean isSkipClicked = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Applied before super.onCreate so the theme is in effect when the window is created and
        // the layout is later inflated.
        setTheme(R.style.BilinBaseLightTheme);
        super.onCreate(savedInstanceState);

        Log.d("NewLoadingActivityTag", "getIntent().getFlags() = " + (getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT));
        // A start that only brings the existing task to the front ends here without inflating
        // anything, unless it carries a skiplink push payload that still has to be routed to the
        // main page.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0
                && getIntent().getStringExtra("skiplink") == null) {
            finish();
        } else {
            handleIntent();
            // handleIntent finishes a plain launcher start that is not the task root: nothing
            // more runs then.
            if (isFinishing()) {
                // Stops onCreate from loading config or starting navigation for an instance that
                // is already closing.
                return;
            }
            userId = UserUtil.getMyUserIdInt();
            isBindPhoneSuccessByLogin = ContextUtil.getBooleanConfig("IS_BIND_PHONE_SUCCESS_BY_LOGIN", true);
            // State 1 when isLoggedIn() holds, 2 otherwise.
            LoginStateHolder.setState(isLoggedIn() ? 1 : 2);

            // 是否已同意过隐私协议
            boolean isFirstEnter = PreferenceUtil.getInstance().getBoolean("privacy_dialog", false);
            // Permission snapshots taken here are what requestAllPermissions later checks; they
            // are re-read only in onRequestPermissionsResult.
            hasPhoneStatePermission = PermissionHelper.hasPermission(this, Manifest.permission.READ_PHONE_STATE);
            hasStoragePermission = PermissionHelper.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            dispatchInfo = DispatchPage.getConfigInfo();
            // With a config present, the welcome branch below is never considered; if its bitmap
            // is not on disk, hasCachedBackground stays false and dispatchShowMode goes on without
            // an image.
            if (dispatchInfo != null) {
                LogUtil.d("NewLoadingActivityTag", "info: " + dispatchInfo.toString());
                Bitmap bitmap = DispatchPage.getImageCacheOnDiskNew1(this, dispatchInfo.backgroudUrl);
                if (bitmap != null) {
                    hasCachedBackground = true;
                    initSplashView();
                    // The view is inflated before the image is set because bgImageView is bound
                    // only by initSplashView.
                    NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10150006,
                            new String[]{String.valueOf(NewWellatoSDKUtil.codeSeq6)});
                    bgImageView.setImageBitmap(bitmap);
                    NewWellatoSDKUtil.reportTimesEvent("1015-0009", new String[]{
                            String.valueOf(dispatchInfo.id),
                            StringUtil.isNotEmpty(dispatchInfo.content) ? dispatchInfo.content : "",
                            "6"
                    });
                }
            } else if (!hasPhoneStatePermission || !hasStoragePermission || !isFirstEnter) {
                // 没有启动图且权限或隐私协议未就绪时，显示 welcome 页面
                goToWelcome(true);
                // The only caller passing firstIn = true; returning here skips dispatchShowMode
                // and the HeartGuardConfig check.
                return;
            }
            // On a fresh start isVirtualDevice is still false here, so this call always proceeds
            // past its virtual-device guard.
            dispatchShowMode();

            HeartGuardConfig.checkCDSwitch();
        }
    }

    /**
     * 初始化启动页获取的参数
     */
    private void handleIntent() {
        Intent intent = getIntent();

        LogUtil.d("NewLoadingActivityTag", "isTaskRoot = " + isTaskRoot());
        // Only a non-root instance is checked: a plain launcher tap that reaches an existing task
        // carries no dispatch page or skiplink, so this splash closes and leaves the task as it
        // was.
        if (!isTaskRoot()) {
            String intentAction = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(intentAction) && intent.getStringExtra("KEY_DISPATCH_PAGE") == null && intent.getStringExtra("skiplink") == null) {
                LogUtil.e("NewLoadingActivityTag", "not taskroot activity");
                finish();
                return;
            }
        }

        if (intent != null) {
            String action = intent.getAction();
            String intentUri = intent.getDataString();
            String scheme = intent.getScheme();
            LogUtil.d("NewLoadingActivityTag", "action: " + action + ", data: " + intentUri + ", scheme: " + scheme);
            // Only VIEW intents whose scheme DispatchPage accepts as its own hand their full data
            // URI over to be opened later.
            if (Intent.ACTION_VIEW.equals(action)) {
                if (DispatchPage.isInnerScheme(scheme)) {
                    if (StringUtil.isNotEmpty(intentUri)) {
                        LogUtil.d("NewLoadingActivityTag", "setJumpPageFromH5");
                        DispatchPage.setJumpPageFromH5(intentUri);
                    }
                }
            }
            openFrom = intent.getStringExtra("openFrom");
            liveId = intent.getStringExtra("liveId");
            LogUtil.d("NewLoadingActivityTag", "openFrom: " + openFrom + ", liveId: " + liveId);
            if (!StringUtil.isEmpty(scheme)) {
                // The URI is passed through DispatchPage.replaceRenleRa2MeVoice, and the result,
                // not the raw data string, is tested against the hotline prefix.
                intentUri = DispatchPage.replaceRenleRa2MeVoice(intentUri);
                if (intentUri.startsWith("mevoice://live/hotline?hotlineId=")) {
                    Map<String, String> params = UrlUtil.getUrlParams(intentUri);
                    // The hotlineId and source query values replace the liveId and openFrom read
                    // from extras just above.
                    liveId = params.get("hotlineId");
                    openFrom = params.get("source");
                    Bundle bundle = intent.getExtras();
                    String appId = null;
                    if (bundle != null) {
                        for (String key : bundle.keySet()) {
                            LogUtil.d("NewLoadingActivityTag", "[Bundle Content] key=" + key + ", content=" + bundle.getString(key));
                        }
                        // appId stays null when the intent has no extras, and is reported as null
                        // in that case.
                        appId = bundle.getString("com.android.browser.application_id");
                    }
                    NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10080016, new String[]{openFrom, appId});
                }
            }
        }
    }

    /**
     * 向 Wellato 上报隐私协议的同意情况
     *
     * @param isAgree true - 同意; false - 不同意
     */
    private void reportPrivacyChoice(boolean isAgree) {
        // The event carries "1" for agreement and "2" for refusal.
        String choice = isAgree ? "1" : "2";
        NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10020013, new String[]{choice});
    }

    /**
     * 向 Wellato 上报权限授予情况
     */
    private void reportPermissionGranted() {
        NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10020015, new String[0]);
    }

    /**
     * 处理隐私协议点击逻辑，不同意时进入 welcome 页面
     */
    final void onPrivacyDialogChoice(boolean isAgree) {
        if (isAgree) {
            // The permission request is asynchronous, so the agreement flag below is stored and
            // reported before the user answers any permission prompt.
            requestAllPermissions();
            // 隐私协议全部同意时，下次启动不再提示
            PreferenceUtil.getInstance().putBoolean("privacy_dialog", true);
            reportPrivacyChoice(true);
        } else {
            // Unlike onPrivacyDecision, refusing here reports nothing and opens the welcome page
            // instead of closing the app.
            privacyDialog.dismiss();
            goToWelcome(false);
        }
    }

    /**
     * 处理隐私协议点击逻辑，不同意时退出
     */
    final void onPrivacyDecision(boolean isAgree) {
        if (isAgree) {
            requestAllPermissions();
            // 隐私协议全部同意时，下次启动不再提示
            PreferenceUtil.getInstance().putBoolean("privacy_dialog", true);
            reportPrivacyChoice(true);
        } else {
            // Refusal is reported before the activity finishes.
            reportPrivacyChoice(false);
            // 不同意隐私协议，直接退出
            dismissPrivacyAndExit();
        }
    }

    /**
     * 释放隐私协议对话框并退出应用
     */
    private void dismissPrivacyAndExit() {
        // Drops the dialog reference so a closing activity keeps no dialog alive.
        privacyDialog = null;
        // 隐私协议最终不同意，退出应用
        finish();
    }

    /**
     * Both lists of prompts use this array; only READ_PHONE_STATE and WRITE_EXTERNAL_STORAGE are
     * re-checked afterwards, so the results for the other two never change the flow.
     */
    private static final String REQUIRED_PERMISSIONS[] = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_FINE_LOCATION,
    };

    /**
     * 申请应用所需的全部权限
     */
    private void requestAllPermissions() {
        LogUtil.d("NewLoadingActivityTag", "showAllPermissions");
        // 存储与电话权限都已授予时，直接继续后续流程
        if (hasStoragePermission && hasPhoneStatePermission) {
            // With both already granted this passes straight through requestPhoneStatePermission
            // to dispatchShowMode without any system prompt.
            requestStoragePermission();
        } else {
            // Request code 10070 must match the check in onRequestPermissionsResult, or the flow
            // never continues after the system dialog.
            ActivityCompat.requestPermissions(this, REQUIRED_PERMISSIONS, 10070);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 10070) {
            // Grants are re-read from the system rather than from grantResults, so the flags
            // reflect the final state whatever order the results arrive in.
            hasPhoneStatePermission = PermissionHelper.hasPermission(this, Manifest.permission.READ_PHONE_STATE);
            hasStoragePermission = PermissionHelper.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // WELLATO 上报用户授权情况
            if (hasPhoneStatePermission && hasStoragePermission) {
                reportPermissionGranted();
            }
            // Continues in every case, granted or not; a still-missing storage permission is then
            // handled by requestStoragePermission through PermissionHelper.
            requestStoragePermission();
        }
    }

    /**
     * 请求存储权限
     */
    private void requestStoragePermission() {
        if (!hasStoragePermission) {
            // On grant the chain moves on to the phone-state step; on denial the user gets a
            // dialog whose actions both close this page.
            PermissionHelper.showPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionListener() {
                @Override
                public void permissionGranted() {
                    requestPhoneStatePermission();
                    // 电话权限也已授予时上报授权情况
                    if (hasPhoneStatePermission) {
                        reportPermissionGranted();
                    }
                }

                @Override
                public void permissionDenied() {
                    // 用户拒绝了存储权限申请，弹出去设置或退出的提示框
                    showPermissionDeniedDialog(R.string.permission_storage_tip);
                }

                @Override
                public void permissionNeverAsked() {
                    // 用户选择了“不再提示”，弹出去设置或退出的提示框
                    showPermissionDeniedDialog(R.string.permission_storage_tip);
                }
            });
        } else {
            requestPhoneStatePermission();
        }
    }

    /**
     * 用户拒绝权限申请时弹出提示框，
     * 点击 “设置” 跳转设置页面后关闭起始页，
     * 点击取消直接关闭起始页
     */
    private void showPermissionDeniedDialog(int messageRes) {
        // Both button actions end in finish(), so a denied permission always leaves the splash;
        // the settings action first opens the system settings page.
        new DialogToast(this,
                getString(R.string.permission_title),
                getString(messageRes),
                getString(R.string.permission_dialog_setting),
                getString(R.string.permission_dialog_cancel),
                null,
                () -> {
                    // 跳转系统设置
                    PermissionUtils.gotoSetting(NewLoadingActivity.this);
                    finish();
                },
                view -> finish());
    }

    /**
     * 请求电话权限
     */
    private void requestPhoneStatePermission() {
        // vivo 设备且系统版本未超过 Android O 时不申请电话权限
        if (ClickUtil.isVivoDevice() && !ClickUtil.isOverAndroidO()) {
            // Skipping the phone-state request here still continues the normal flow.
            dispatchShowMode();
        } else if (!hasPhoneStatePermission) {
            // Mirrors the storage step: grant continues to dispatchShowMode, denial shows the
            // phone-state variant of the same closing dialog.
            PermissionHelper.showPermission(this, Manifest.permission.READ_PHONE_STATE, new PermissionListener() {
                @Override
                public void permissionGranted() {
                    dispatchShowMode();
                    reportPermissionGranted();
                }

                @Override
                public void permissionDenied() {
                    // 用户拒绝了手机信息申请，弹出去设置或退出的提示框
                    showPermissionDeniedDialog(R.string.permission_phone_state_tip);
                }

                @Override
                public void permissionNeverAsked() {
                    // 用户选择了“不再提示”，弹出去设置或退出的提示框
                    showPermissionDeniedDialog(R.string.permission_phone_state_tip);
                }
            });
        } else {
            dispatchShowMode();
        }
    }

    /**
     * 初始化启动页界面
     */
    private void initSplashView() {
        // Without this guard a second setContentView would rebuild the layout and drop the image
        // already set on bgImageView.
        if (!isViewInflated) {
            setContentView(R.layout.activity_new_loading);
            bindViews();
            bindClickListeners();
            isViewInflated = true;
        }
    }

    /**
     * 绑定需要操作的视图元素
     */
    private void bindViews() {
        skipLayout = findViewById(R.id.layout_skip);
        bgImageView = findViewById(R.id.iv_bg);
        skipProgressView = findViewById(R.id.circle_skip);
    }

    /**
     * 绑定启动页视图的点击事件
     */
    private void bindClickListeners() {
        // Skip leads to the main flow when logged in, otherwise clears the stored user and opens
        // the welcome page.
        skipLayout.setOnClickListener(v -> {
            if (!isSkipClicked) {
                isSkipClicked = true;
                if (dispatchInfo != null) {
                    NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10150007, new String[]{
                            String.valueOf(dispatchInfo.id),
                            StringUtil.isNotEmpty(dispatchInfo.content) ? dispatchInfo.content : "",
                            "1"
                    });
                }
                if (isLoggedIn()) {
                    goNextPage();
                } else {
                    skipAndExitToWelcome();
                }
            }
        });
        // The background click is reported, then routes a logged-in user through a profile check;
        // a bgClick flag is set around the call so the complete-profile path can record where the
        // jump came from.
        bgImageView.setOnClickListener(v -> {
            if (!isBgClicked) {
                isBgClicked = true;
                isBgClickJump = true;
                if (dispatchInfo != null) {
                    NewWellatoSDKUtil.reportTimesEvent("1015-0010", new String[]{
                            String.valueOf(dispatchInfo.id),
                            StringUtil.isNotEmpty(dispatchInfo.content) ? dispatchInfo.content : "",
                            "6"
                    });
                }
                if (isLoggedIn()) {
                    skipToMainWithProfileCheck();
                } else {
                    skipAndExitToWelcome();
                }
                // Resets right after the call returns, before the async check completes, which is
                // why the called method captures the value first.
                isBgClickJump = false;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        String hardware = Build.HARDWARE;
        // Any hardware string containing "unknown" is treated as a virtual device; the dialog
        // cannot be cancelled, and its only button closes the page.
        isVirtualDevice = hardware.contains("unknown");

        if (isVirtualDevice) {
            new AlertDialog.Builder(this)
                    .setMessage("检测到你正在使用虚拟机，请退出")
                    .setCancelable(false)
                    .setNegativeButton("退出", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    }).show();
        }
    }

    @Override
    protected void onDestroy() {
        // Removing the pending countdown stops progressTask from navigating or touching views
        // after the activity is gone.
        TaskExecutor.removeTask(progressTask);
        super.onDestroy();
    }

    /**
     * Percentage from 0 to 100 shared by progressTask and startProgressCountdown, which pushes its
     * current value to the view.
     */
    private int progress = 0;
    private Runnable progressTask = new Runnable() {
        public void run() {
            // A run after the countdown finished only removes the task, which ends the
            // self-rescheduling loop.
            if (progress >= 100) {
                LogUtil.d("test_splash", "progress > max");
                TaskExecutor.removeTask(progressTask);
            } else {
                if (dispatchInfo != null && dispatchInfo.showTime > 0) {
                    // Step per run: showTime 3 gives 3000 / 200 = 15 runs, 100 / 15 = 6, so
                    // progress goes 6, 12, … 96, then 102 clamped to 100: 17 runs in all. showTime
                    // 25 gives 100 / 125 = 0, raised to 1, so 100 runs.
                    int len = 100 / (dispatchInfo.showTime * 1000 / 200);
                    if (len < 1) {
                        len = 1;
                    }
                    progress += len;
                    if (progress > 100) {
                        progress = 100;
                    }
                    skipProgressView.setProgress(progress);
                    if (progress >= 100) {
                        // Navigation happens on the run that reaches 100, but the task still
                        // reschedules itself once more below; that final run exits through the
                        // first branch.
                        if (isLoggedIn()) {
                            goNextPage();
                        } else {
                            goToWelcome(false);
                        }
                    }
                    LogUtil.d("test_splash", "progress:" + progress);
                    // Reposts this same runnable with 200, the same 200 that the step formula
                    // divides by, so each run is one step of the countdown.
                    TaskExecutor.execute(this, 200);
                }

                // A showTime of zero or less skips the countdown and navigates at once; with no
                // dispatchInfo neither branch runs and the task stops without navigating.
                if (dispatchInfo != null && dispatchInfo.showTime <= 0) {
                    TaskExecutor.removeTask(progressTask);
                    if (isLoggedIn()) {
                        goNextPage();
                    } else {
                        goToWelcome(false);
                    }
                }
            }
        }
    };

    @SuppressLint("CheckResult")
    private void skipToMainWithProfileCheck() {
        TaskExecutor.removeTask(progressTask);
        // Captured before the async call because the click handler resets isBgClickJump to false
        // as soon as this method returns.
        final boolean bgClickJump = isBgClickJump;
        // The profile check runs on an io thread and its result comes back on the main thread,
        // where the activities are started.
        Observable.create((ObservableEmitter<Boolean> e) -> e.onNext(ClickUtil.judgeUserMsgPerfect()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(isPerfect -> {
                    if (isPerfect) {
                        Intent mainIntent = new Intent();
                        mainIntent.setClass(this, MainActivity.class);
                        mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        mainIntent.putExtra("ACTION_DISPATCH_INFO", true);
                        mainIntent.putExtra("openFrom", openFrom);
                        mainIntent.putExtra("liveId", liveId);
                        startActivity(mainIntent);
                    } else {
                        if (bgClickJump) {
                            // Records the jump only when it came from a background click.
                            DispatchPage.saveJumpClickToCompleteProfile();
                        }
                        goToCompleteProfile();
                    }
                    // Runs after either branch; goToCompleteProfile has already finished the
                    // activity, so this second call has no further effect.
                    finish();
                });
    }

    private void skipAndExitToWelcome() {
        DispatchPage.saveJumpClick();
        TaskExecutor.removeTask(progressTask);
        // commit() writes synchronously, so the removed user id is on disk before the welcome page
        // starts.
        ContextUtil.getSPEditor().remove("CURRENT_USER_USER_ID").commit();
        goToWelcome(false);
    }

    private void dispatchShowMode() {
        LogUtil.d("NewLoadingActivityTag", "is_virtual: " + isVirtualDevice);
        // On a virtual device nothing happens here; the onResume dialog is then the only way out.
        if (!isVirtualDevice) {

            if (!hasCachedBackground) {
                LogUtil.d("NewLoadingActivityTag", " not showjoin:" + (dispatchInfo != null ? dispatchInfo.showTime : 0));
                // Covers both no campaign and a campaign whose image was not cached.
                proceedWithoutImage();
            } else {
                if (isLoggedIn()) {
                    // Here dispatchInfo is non-null, since hasCachedBackground is set only inside
                    // onCreate's dispatchInfo != null branch.
                    LogUtil.d("NewLoadingActivityTag", "showjoin: " + dispatchInfo.showMode);
                    doNothing();
                    switch (dispatchInfo.showMode) {
                        case 1: // 一次性
                            // Once mode: the countdown runs only the first time this campaign id
                            // is seen; the id is saved before the countdown so any later launch
                            // skips it.
                            if (DispatchPage.getOnceRecord() == dispatchInfo.id) {
                                goNextPage();
                            } else {
                                DispatchPage.saveOnceRecord(dispatchInfo.id);
                                startProgressCountdown();
                            }
                            break;
                        case 2: // 每日
                            // Daily mode: the first launch of a day saves that date for this id,
                            // removes the earlier record and shows the countdown; later launches
                            // that day go straight on.
                            if (DispatchPage.getDateRecord(dispatchInfo.id, new Date())) {
                                // 当天已展示
                                goNextPage();
                            } else {
                                DispatchPage.saveDateRecord(dispatchInfo.id, new Date());
                                DispatchPage.removeLastDateRecord(dispatchInfo.id);
                                startProgressCountdown();
                            }
                            break;
                        case 3: // 每次
                            startProgressCountdown();
                            break;
                        // Any other mode starts no countdown and no navigation, so the page stays
                        // on the image until skip or the background is clicked.
                        default:
                            break;
                    }
                } else {
                    // Logged-out users always see the full countdown, which ends on the welcome
                    // page.
                    startProgressCountdown();
                }
            }
        }
    }

    private void startProgressCountdown() {
        initSplashView();
        // Pushes the current progress into the freshly bound view before the first run of
        // progressTask.
        skipProgressView.setProgress(progress);
        skipProgressView.setTotalProgress(101);
        TaskExecutor.execute(progressTask);
    }

    @SuppressLint("CheckResult")
    private void goNextPage() {
        Log.i("NewLoadingActivityTag", "goNextPage");
        // The cached flag key includes the user id, e.g. user 123 reads "IS_USER_INFO_PERFECT123";
        // when it is true the database check is skipped.
        if (ContextUtil.getBooleanConfig("IS_USER_INFO_PERFECT" + UserUtil.getMyUserId(), false)) {
            Log.i("NewLoadingActivityTag", "isUserInfoPerfect");
            goToMain();
        } else {
            // Both the database check and the navigation that follows run on an RxJava io thread,
            // not the main thread.
            Observable.create((ObservableEmitter<Boolean> e) -> e.onNext(ClickUtil.judgeUserMsgPerfectByDB()))
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(isPerfect -> {
                        Log.i("NewLoadingActivityTag", "isTrue = " + String.valueOf(isPerfect));
                        if (isPerfect) {
                            goToMain();
                        } else {
                            goToCompleteProfile();
                        }
                    });
        }
    }

    private void proceedWithoutImage() {
        if (isLoggedIn()) {
            doNothing();
            goNextPage();
        } else {
            // Same persistent removal of the stored user id as in skipAndExitToWelcome, done
            // before the welcome page opens.
            ContextUtil.getSPEditor().remove("CURRENT_USER_USER_ID").commit();
            goToWelcome(false);
        }
    }

    /**
     * Empty; the calls to it in dispatchShowMode and proceedWithoutImage have no effect.
     */
    private void doNothing() {

    }

    private void goToCompleteProfile() {
        // The splash finishes right after, so back navigation does not return here.
        UiNavigator.toCompleProfileActivity(this, -1, null);
        finish();
    }

    private void goToMain() {
        Intent intent = new Intent(this, MainActivity.class);
        // A KEY_DISPATCH_PAGE extra takes precedence; skiplink is parsed only when it is absent.
        if (getIntent().getStringExtra("KEY_DISPATCH_PAGE") != null) {
            // 将本身 Intent 中的跳转页面参数传递到首页
            intent.putExtra("KEY_DISPATCH_PAGE", getIntent().getStringExtra("KEY_DISPATCH_PAGE"));
            intent.putExtra("launchMode", getIntent().getStringExtra("launchMode"));
        } else if (getIntent().getStringExtra("skiplink") != null) {
            try {
                // Any exception while parsing or reading this JSON is printed and ends this block,
                // but navigation to the main page below still happens.
                JSONObject bundle = JSONObject.parseObject(getIntent().getStringExtra("skiplink"));
                LogUtil.d("NewLoadingActivityTag", "EFOX push json = " + bundle);
                intent.putExtra("KEY_DISPATCH_PAGE", bundle.getString("url"));
                if (bundle != null && bundle.containsKey("notificationId")) {
                    // Clears the push notification that opened the app, when the payload names
                    // one.
                    ContextUtil.cancelNotify(bundle.getInteger("notificationId"));
                }
                NewWellatoSDKUtil.reportTimesEvent("1017-0016", new String[]{
                        bundle != null && bundle.containsKey("type") ? bundle.getString("type") : "",
                        (bundle != null && bundle.containsKey("pushId") ? bundle.getString("pushId") : ""),
                        PushConfig.getWellatoChannelType("Umeng"),
                        "1"});

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        intent.putExtra("openFrom", openFrom);
        intent.putExtra("liveId", liveId);
        // CLEAR_TOP lets an existing main page in the task receive this intent instead of stacking
        // a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    private void goToWelcome(boolean firstIn) {
        // firstIn is true only for the no-campaign, not-yet-ready case in onCreate; every other
        // path passes false.
        WelcomePageActivity.launch(this, "A", firstIn, false);
        finish();
    }

    private boolean isLoggedIn() {
        // Both conditions use values captured in onCreate, so the result stays the same for the
        // life of this instance.
        return userId > 0 && isBindPhoneSuccessByLogin;
    }
}
