/*
 * Drives Android runtime permission requests for an Activity, an androidx Fragment or a platform
 * Fragment, and reports outcomes through a caller-supplied PermissionCallback. request validates
 * its arguments and stores the request code, callback and permissions on the instance.
 * checkAndRequest then either reports that everything is already granted or, on API 23 and up,
 * opens a settings screen for a lone special permission (overlay, write settings, install
 * packages) or asks the system, with a rationale dialog first when the system calls for one. The
 * host must forward its onRequestPermissionsResult and onActivityResult to the matching methods
 * here, and both ignore codes other than the stored one. Denials end in handlePermissionDenied,
 * where the callback chooses between a toast and onAllGranted.
 */
package com.webank.mbank.permission_request;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.RequiresApi;

import java.util.Arrays;

/**
 * 运行时请求权限
 * 使用方法: 绑定 onActivityResult 和 onRequestPermissionsResult,调用 request 发起申请
 * 网络权限等安装时赋予的权限,不会弹窗
 */
public class PermissionRequest {

    /**
     * Set by request and read by both result handlers without a null check, so those handlers
     * depend on request having run on this instance first.
     */
    public PermissionCallback callback;
    /**
     * 授权结果
     */
    public int[] grantResults;
    //申请中的权限
    public String[] permissions;
    /**
     * Compared against the code of every incoming result, and reused as the request code for any
     * settings screen this class opens, so returns from those screens reach onActivityResult under
     * the same code.
     */
    public int requestCode;

    /**
     * Shared by every dialog and toast this instance shows; adjust it through getTexts() and the
     * chained setters before calling request.
     */
    public DialogTexts texts = new DialogTexts();

    public DialogTexts getTexts() {
        return texts;
    }

    /**
     * dialog文案
     */
    public static class DialogTexts {

        /**
         * Starts as null, so a denial shows no toast until a non-blank message is set.
         */
        public String toastMessage; // 最终提示语
        public String requestTitle = "您需要申请权限以继续"; // 申请权限弹窗文案
        public String settingsTitle = "需要打开设置页面去申请授权"; // 跳转设置弹窗文案

        public static String getToastMessage(DialogTexts texts) {
            return texts.toastMessage;
        }

        public static String getRequestTitle(DialogTexts texts) {
            return texts.requestTitle;
        }

        public static String getSettingsTitle(DialogTexts texts) {
            return texts.settingsTitle;
        }

        /**
         * Null or blank input is ignored and the earlier value kept, so setToastMessage("   ")
         * changes nothing; returning this lets the three setters be chained.
         */
        public DialogTexts setToastMessage(String toastMessage) {
            if (null != toastMessage && !toastMessage.trim().equals("")) {
                this.toastMessage = toastMessage;
            }
            return this;
        }

        public DialogTexts setRequestTitle(String requestTitle) {
            if (null != requestTitle && !requestTitle.trim().equals("")) {
                this.requestTitle = requestTitle;
            }
            return this;
        }

        public DialogTexts setSettingsTitle(String settingsTitle) {
            if (null != settingsTitle && !settingsTitle.trim().equals("")) {
                this.settingsTitle = settingsTitle;
            }
            return this;
        }
    }

    /**
     * 是否允许了全部权限
     */
    public boolean allGranted(int... grantResults) {
        // Null or empty results count as not granted; isAllGranted, by contrast, returns true for
        // an empty array because its loop never runs.
        if (null == grantResults || grantResults.length == 0) {
            return false;
        }
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 权限申请回调
     */
    public interface PermissionCallback {
        /**
         * 全部权限已允许时的回调
         */
        void onAllGranted(String[] permissions);

        /**
         * 用户拒绝后的回调
         *
         * @param permissions 被申请的权限
         * @param results     权限结果
         * @return true:显示toast提示 false:回调 onAllGranted
         */
        boolean handleDenied(String[] permissions, int[] results);

        /**
         * 如果用户拒绝后,再次申请前,是否需要弹窗解释说明权限用处
         *
         * @param permissions      被申请的权限
         * @param results          权限结果
         * @param rationaleContext 用户选择后的回调
         * @return true:交给程序处理 false:交给默认弹窗处理
         */
        boolean showRationale(String[] permissions, int[] results, RationaleCallback rationaleContext);

        /**
         * 如果用户拒绝且不再提示,是否需要弹窗引导去设置页授权
         *
         * @param permissions      被申请的权限
         * @param results          权限结果
         * @param rationaleContext 用户选择后的回调
         * @return true:交给程序处理 false:交给默认弹窗处理
         */
        boolean handleDeniedWithRationale(String[] permissions, int[] results, RationaleCallback rationaleContext);
    }

    /**
     * Produces one PERMISSION_GRANTED or PERMISSION_DENIED entry per permission, in the same order
     * as the input. Below API 23 every entry is granted without asking the system. From API 23 the
     * three special permissions are answered by their dedicated checks, and the rest by
     * checkSelfPermission. Null or empty input throws instead of returning an empty array.
     */
    public int[] checkPermissions(Object o, String[] permissions) {
        if (null != permissions && permissions.length != 0) {
            int[] results = new int[permissions.length];
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                for (int i = 0; i < results.length; i++) {
                    results[i] = PackageManager.PERMISSION_GRANTED;
                }
            } else {
                Context context = resolveContext(o);
                for (int i = 0; i < permissions.length; i++) {
                    String permission = permissions[i];
                    if (isWriteSettings(permission)) {
                        results[i] = canWriteSettings(context) ? PackageManager.PERMISSION_GRANTED
                                : PackageManager.PERMISSION_DENIED;
                    } else if (isSystemAlertWindow(permission)) {
                        results[i] = canDrawOverlays(context) ? PackageManager.PERMISSION_GRANTED :
                                PackageManager.PERMISSION_DENIED;
                    } else if (isInstallPermission(permission)) {
                        results[i] = canInstallPackages(context) ? PackageManager.PERMISSION_GRANTED :
                                PackageManager.PERMISSION_DENIED;
                    } else {
                        results[i] = checkSelfPermission(context, permission);
                    }
                }
            }
            return results;
        } else {
            throw new IllegalArgumentException("请至少申请一个权限");
        }
    }

    /**
     * 弹窗说明权限用处回调接口
     */
    public interface RationaleCallback {
        /**
         * 用户同意后,做申请操作
         */
        void onOpenSettings();

        /**
         * 用户取消后,回调拒绝
         */
        void onDenied();
    }

    /**
     * 检查被拒绝的权限是否是 授权后再做提示,或者选了不再提示
     *
     * @return bool[]
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public final boolean[] findNoTipPermissions(Object o, String[] permissions, int[] lastGrantedResults) {
        // A permission is flagged when the host would show no rationale for it and it was denied,
        // or when no results were passed. Granted entries are never flagged. For a denial that
        // follows a request, no rationale means the user chose not to be asked again. Returns null
        // for empty input, which mergeResults turns into 0. lastGrantedResults must be at least as
        // long as permissions.
        if (null != permissions && permissions.length != 0) {
            boolean[] noTipnoTipAgain = new boolean[permissions.length];
            for (int i = 0; i < permissions.length; i++) {
                if (!shouldShowRationale(o, permissions[i])
                        && (null == lastGrantedResults || lastGrantedResults[i] == PackageManager.PERMISSION_DENIED)) {
                    // 构造日志内容,未输出
                    new StringBuilder().append("this permission is set no tip again:").append(permissions[i]);
                    noTipnoTipAgain[i] = true;
                } else {
                    noTipnoTipAgain[i] = false;
                }
            }
            return noTipnoTipAgain;
        } else {
            return null;
        }
    }

    /**
     * 绑定所在Activity/Fragment的 {@link Activity#onRequestPermissionsResult} 回调
     * 如果拒绝了授权且不再提示,弹窗提示打开APP Settings手动授予
     *
     * @param o 所在的 Activity 或 Fragment
     */
    @SuppressLint("NewApi")
    public void onRequestPermissionsResult(Object o, int requestCode, String[] permissions, int[] grantResults) {
        new StringBuilder().append("onRequestPermissionsResult:").append(TextUtils.join(",", permissions))
                .append(",result=").append(TextUtils.join(",", Arrays.asList(grantResults)));
        // Results carrying another request code belong to some other request and are dropped
        // before the callback or stored permissions are touched.
        if (requestCode != this.requestCode) {
            return;
        }
        if (null == permissions || permissions.length == 0) {
            return;
        }

        // 全部授权
        if (allGranted(grantResults)) {
            new StringBuilder().append("all permission granted:").append(TextUtils.join(",", permissions));
            callback.onAllGranted(permissions);
        } else {
            // Example: three permissions, one granted, two denied and both flagged gives
            // {false,true,true} and -2; all three denied and flagged gives -1. Both are negative
            // and lead to the settings dialog. If no denied permission is flagged, the result is 0
            // and the plain denial path runs.
            int result = mergeResults(findNoTipPermissions(o, permissions, grantResults));
            // 拒绝且不再提示,引导去设置页
            if (result < 0) {
                // The callback gets the first choice: returning true means it shows its own UI and
                // must later call onOpenSettings or onDenied on the supplied RationaleCallback;
                // returning false falls through to the default dialog built below.
                if (!callback.handleDeniedWithRationale(permissions, grantResults, new RationaleCallback() {
                    @Override
                    public void onOpenSettings() {
                        // 进入设置页
                        startAppSettings(o, requestCode);
                    }

                    @Override
                    public void onDenied() {
                        // 取消
                        handlePermissionDeniedFrom(PermissionRequest.this, o, permissions, grantResults);
                    }
                })) {
                    // 显示是否去授权弹窗
                    new AlertDialog.Builder(resolveContext(o))
                            .setTitle(DialogTexts.getSettingsTitle(getTexts()))
                            .setPositiveButton("去授权", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The app details page is opened for result with the same
                                    // request code, so when the user comes back, onActivityResult
                                    // re-checks every permission.
                                    startAppSettings(o, requestCode);
                                }
                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface d, int which) {
                            // The dialog's cancel paths pass the results delivered to this
                            // method, the same as the handler's onDenied above.
                            handlePermissionDeniedFrom(PermissionRequest.this, o, permissions,
                                    grantResults);
                        }
                    }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                        // Dismissing the dialog with back or an outside touch takes the same
                        // denial path as the cancel button, so the callback always hears an
                        // outcome.
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            handlePermissionDeniedFrom(PermissionRequest.this, o, permissions,
                                    grantResults);
                        }
                    }).create().show();
                }
            } else {
                // 未设置不再提醒,按拒绝处理
                handlePermissionDenied(o, permissions, grantResults);
            }
        }
    }

    /**
     * 合并各权限的不再提示状态
     *
     * @param noTipAgainPermissions 每项权限是否被设置了不再提示
     * @return -1:全部被设置了不再提示, -2:部分被设置了不再提示, 0:没有被设置不再提示的权限
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public final int mergeResults(boolean[] noTipAgainPermissions) {
        // One pass records two facts: result becomes -1 once any entry is flagged, and tip becomes
        // true once any entry is not. Seeing both gives -2. Examples: {true,true} gives -1,
        // {true,false} gives -2, {false} gives 0. Null or empty input gives 0.
        if (null == noTipAgainPermissions || noTipAgainPermissions.length == 0) {
            return 0;
        }
        boolean tip = false;
        int result = 0;
        for (int i = 0; i < noTipAgainPermissions.length; i++) {
            if (noTipAgainPermissions[i]) {
                result = -1;
            } else {
                tip = true;
            }
        }
        return tip && result == -1 ? -2 : result;
    }

    /**
     * 打开app设置页,结果通过 onActivityResult 回调
     */
    public void startAppSettings(Object o, int requestCode) {
        // A package: URI naming this app makes the details settings screen open on this app's own
        // entry.
        Uri packageUri = Uri.fromParts("package", resolveContext(o).getPackageName(), null);
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageUri);
        startActivityForIntent(o, intent, requestCode);
    }

    /**
     * 权限被拒绝后的处理,需要时toast提示
     */
    public final void handlePermissionDenied(Object o, String[] permissions, int[] grantResults) {
        // The callback's answer is read as "interrupted": true stops here and shows the configured
        // toast if there is one; false continues as if granted by calling onAllGranted with the
        // same permissions.
        boolean interrupted = callback.handleDenied(permissions, grantResults);
        if (!interrupted) {
            callback.onAllGranted(permissions);
        } else {
            String msg = DialogTexts.getToastMessage(getTexts());
            // With the default null message, or any empty one, the denial ends silently.
            if (!TextUtils.isEmpty(msg)) {
                Toast.makeText(resolveContext(o), msg, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Static accessors take the instance explicitly; the anonymous listeners in this class reach
     * its state and denial handling through them.
     */
    public static int[] getGrantResults(PermissionRequest p) {
        return p.grantResults;
    }

    public static void handlePermissionDeniedFrom(PermissionRequest p,
                                                  Object o, String[] permissions, int[] grantResults) {
        p.handlePermissionDenied(o, permissions, grantResults);
    }

    /**
     * 是否是系统浮窗权限
     */
    public final boolean isSystemAlertWindow(String permission) {
        return Manifest.permission.SYSTEM_ALERT_WINDOW.equals(permission);
    }

    /**
     * 检查权限是否被赋予
     *
     * @param context             有效的 {@link Context}
     * @param permissionsRequired 需要检查的权限
     * @return 权限检查结果
     */
    public final int checkSelfPermission(Context context, String permissionsRequired) {
        // Checks against this process's own pid and uid, which gives the same answer as a
        // self-permission check.
        return context.checkPermission(permissionsRequired, android.os.Process.myPid(), android.os.Process.myUid());
    }

    /**
     * 是否是修改系统设置权限
     */
    public final boolean isWriteSettings(String permission) {
        return Manifest.permission.WRITE_SETTINGS.equals(permission);
    }

    /**
     * 检查系统设置权限
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public final boolean canWriteSettings(Context context) {
        return Settings.System.canWrite(context);
    }

    /**
     * 是否是安装应用权限
     */
    public final boolean isInstallPermission(String permission) {
        return Manifest.permission.REQUEST_INSTALL_PACKAGES.equals(permission);
    }

    /**
     * 检查安装应用权限
     */
    public final boolean canInstallPackages(Context context) {
        // REQUEST_INSTALL_PACKAGES needs no user grant before API 26, so it counts as held there.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? context.getPackageManager().canRequestPackageInstalls() : true;
    }

    /**
     * 检查系统浮窗权限
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public final boolean canDrawOverlays(Context context) {
        return Settings.canDrawOverlays(context);
    }

    /**
     * 检查用户是否拒绝过该权限
     *
     * @param ctx        {@link Activity} 或 {@link Fragment}
     * @param permission 需要检查的权限
     * @return 是否需要在请求权限时显示权限描述
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public final boolean shouldShowRationale(Object ctx, String permission) {
        // The androidx Fragment test comes before the platform Fragment test, and each branch asks
        // its own host type. Any other object throws rather than guessing.
        if (ctx instanceof Activity) {
            return ((Activity) ctx).shouldShowRequestPermissionRationale(permission);
        } else if (ctx instanceof androidx.fragment.app.Fragment) {
            return ((androidx.fragment.app.Fragment) ctx).shouldShowRequestPermissionRationale(permission);
        } else if (ctx instanceof Fragment) {
            return ((Fragment) ctx).shouldShowRequestPermissionRationale(permission);
        } else {
            throw new IllegalArgumentException("ctx must be Activity or Fragment.");
        }
    }

    /**
     * True as soon as one permission would show a rationale; null or empty input gives false.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public final boolean shouldShowRationaleForAny(Object o, String[] permissions) {
        if (null != permissions && permissions.length != 0) {
            for (int i = 0; i < permissions.length; i++) {
                if (shouldShowRationale(o, permissions[i])) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 申请权限,单项特殊权限跳转对应设置页,其它权限走运行时申请
     *
     * @param ctx            {@link Activity} 或 {@link Fragment}
     * @param permissionList 需要申请的权限列表
     * @param lastGranted    当前授权结果
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public final void requestSpecialPermission(Object ctx, String[] permissionList, int[] lastGranted) {
        // 判断传入的权限集合是否中定义的特殊权限，且仅有一项权限，一次只允许申请一项
        if (isSingleSpecialPermission(permissionList)) {
            // 申请赋予相应权限
            handleSpecialPermission(ctx, permissionList[0]);
        } else {
            // Several permissions, or one ordinary permission, take the runtime request path;
            // validateArguments has already made sure special permissions never arrive mixed with
            // others.
            requestPermissionsOrShowRationale(ctx, permissionList, lastGranted);
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    public final void requestPermissionsOrShowRationale(Object ctx, String[] permissions, int[] granted) {
        // 检查权限是否对后续请求进行显示解释性说明
        // 如果用户之前拒绝过该权限，则方法返回true
        boolean showRationale = shouldShowRationaleForAny(ctx, permissions);

        if (showRationale) {
            // 用户拒绝过但未禁止再次询问，显示权限说明
            if (!callback.showRationale(permissions, granted, new RationaleCallback() {
                @Override
                public void onOpenSettings() {
                    // Agreement re-requests with the stored code so the system's answer returns
                    // through the host to onRequestPermissionsResult.
                    requestRuntimePermissionsFrom(PermissionRequest.this, ctx, getRequestCode(PermissionRequest.this), permissions);
                }

                @Override
                public void onDenied() {
                    handlePermissionDeniedFrom(PermissionRequest.this, ctx, permissions, granted);
                }
            })) {
                // 显示权限请求弹窗
                new AlertDialog.Builder(resolveContext(ctx))
                        .setTitle(DialogTexts.getRequestTitle(getTexts()))
                        .setPositiveButton("去授权", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                requestRuntimePermissionsFrom(PermissionRequest.this, ctx, getRequestCode(PermissionRequest.this), permissions);
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancelling passes the results from the check made before the request,
                        // because the system was never asked this time.
                        handlePermissionDeniedFrom(PermissionRequest.this, ctx, permissions, granted);
                    }
                }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        handlePermissionDeniedFrom(PermissionRequest.this, ctx, permissions, granted);
                    }
                }).create().show();
            }

        } else {
            // 直接请求未被赋予的权限
            requestRuntimePermissions(ctx, requestCode, permissions);
        }
    }

    /**
     * 申请权限
     *
     * @param ctx         {@link Activity} 或 {@link Fragment}
     * @param requestCode 回调时的 {@code requestCode}
     * @param permissions 需要申请的权限
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public final void requestRuntimePermissions(Object ctx, int requestCode, String... permissions) {
        // The system's answer arrives in the host's onRequestPermissionsResult, which must forward
        // it here for the flow to continue.
        if (ctx instanceof Activity) {
            ((Activity) ctx).requestPermissions(permissions, requestCode);
        } else if (ctx instanceof androidx.fragment.app.Fragment) {
            ((androidx.fragment.app.Fragment) ctx).requestPermissions(permissions, requestCode);
        } else if (ctx instanceof Fragment) {
            ((Fragment) ctx).requestPermissions(permissions, requestCode);
        } else {
            throw new IllegalArgumentException("ctx must be Activity or Fragment.");
        }
    }

    /**
     * 处理特殊权限申请
     *
     * @param ctx        {@link Activity} 或 {@link Fragment}
     * @param permission 需要申请的特殊权限
     * @return 是否已经具有该权限
     */
    @RequiresApi(Build.VERSION_CODES.M)
    public boolean handleSpecialPermission(Object ctx, String permission) {
        // For a Fragment this is its host Activity, so the Fragment must be attached when a
        // special permission is requested.
        Context context = resolveContext(ctx);

        // Each branch returns true without launching anything when the permission is already held;
        // otherwise it opens the matching settings screen for result under the stored code and
        // returns false, leaving the outcome to onActivityResult.
        if (isWriteSettings(permission)) {
            if (!canWriteSettings(context)) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                intent.setData(Uri.parse("package:" + context.getPackageName()));
                startActivityForIntent(ctx, intent, requestCode);
                return false;
            } else {
                return true;
            }
        } else {
            if (isSystemAlertWindow(permission)) {
                if (!canDrawOverlays(context)) {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                    startActivityForIntent(ctx, intent, requestCode);
                    return false;
                } else {
                    return true;
                }
            } else if (isInstallPermission(permission)) {
                // Below API 26 the install permission is treated as already held, so no screen
                // opens.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !canInstallPackages(context)) {
                    Uri packageURI = Uri.parse("package:" + context.getPackageName());
                    Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
                    startActivityForIntent(ctx, intent, requestCode);
                    return false;
                } else {
                    return true;
                }
            }
        }
        // Reached only for a permission outside the three special ones, since every branch above
        // returns.
        throw new IllegalArgumentException("unsupported special permission.");
    }

    /**
     * 判定需要赋予权限的集合是否是一项权限并且是定义好的特殊权限类型
     *
     * @param permissionList 需要检查的权限列表
     * @return 是否是单项特殊权限
     */
    public final boolean isSingleSpecialPermission(String[] permissionList) {
        // True only for exactly one permission that is one of the three special ones; an array
        // holding two special permissions is never accepted by validateArguments, so it cannot
        // reach here through request.
        return permissionList.length == 1
                && isSpecialPermission(permissionList[0]);
    }

    /**
     * 判定需要赋予权限是否是定义好的特殊权限类型
     *
     * @param permission 需要检查的权限
     * @return 是否是特殊权限
     */
    public final boolean isSpecialPermission(String permission) {
        return isSystemAlertWindow(permission)
                || isWriteSettings(permission)
                || isInstallPermission(permission);
    }

    /**
     * 跳转相关意图
     *
     * @param context     {@link Activity} 或 {@link Fragment}
     * @param intent      意图
     * @param requestCode 回调时的 {@code requestCode}
     */
    public final void startActivityForIntent(Object context, Intent intent, int requestCode) {
        // The launched screen's result comes back through the host's onActivityResult with this
        // request code, and the host must forward it to this class.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else if (context instanceof androidx.fragment.app.Fragment) {
            ((androidx.fragment.app.Fragment) context).startActivityForResult(intent, requestCode);
        } else if (context instanceof Fragment) {
            ((Fragment) context).startActivityForResult(intent, requestCode);
        } else {
            throw new IllegalArgumentException("ctx must be Activity or Fragment.");
        }
    }

    /**
     * 请求系统方法开始绑定
     *
     * @param ctx 必须绑定 {@link Fragment#onActivityResult(int, int, Intent)} 或 {@link Activity#onActivityResult(int, int, Intent)}
     */
    @SuppressLint("NewApi")
    public void request(Object ctx, int requestCode, PermissionCallback callback, String... permissions) {
        new StringBuilder().append("请求权限:").append(TextUtils.join(",", permissions));
        // Validation runs before any field is written, so a rejected call leaves the previous
        // request's state in place.
        validateArguments(ctx, callback, permissions);
        // Storing these replaces any earlier request on this instance, so a late result carrying
        // the old code is ignored by both handlers.
        this.requestCode = requestCode;
        this.callback = callback;
        this.permissions = permissions;
        checkAndRequest(ctx, callback);
    }

    /**
     * Below API 23 checkPermissions reports everything granted, so the request branch only runs on
     * API 23 and up. grantResults is kept as the baseline that the rationale and denial paths pass
     * to the callback.
     */
    public final void checkAndRequest(Object ctx, PermissionCallback callback) {
        // 检查权限授予状态
        this.grantResults = checkPermissions(ctx, permissions);
        // 是否全部权限已被赋予
        boolean allAllowed = isAllGranted(permissions, grantResults);
        if (allAllowed) {
            // 权限都已被赋予，直接回调方法，传入验证无误的权限字符串
            callback.onAllGranted(permissions);
        } else {
            // 开始处理权限申请
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestSpecialPermission(ctx, permissions, grantResults);
            }
        }
    }

    /**
     * Rejects a null or unsupported host, a null callback and an empty permission list. A special
     * permission must be requested alone: {SYSTEM_ALERT_WINDOW, CAMERA} throws, while
     * {SYSTEM_ALERT_WINDOW} on its own passes.
     */
    public final void validateArguments(Object ctx, PermissionCallback callback, String[] permissions) {
        if (null == ctx) {
            throw new IllegalArgumentException("ctx cannot be null");
        }
        boolean isValidObject = ctx instanceof android.app.Activity
                || ctx instanceof androidx.fragment.app.Fragment
                || ctx instanceof android.app.Fragment;
        if (!isValidObject) {
            throw new IllegalArgumentException("ctx must be Fragment or Activity");
        }
        if (null == callback) {
            throw new IllegalArgumentException("callback cannot be null.");
        }

        if (null == permissions || permissions.length == 0) {
            throw new IllegalArgumentException("you must apply one permission at least");
        }

        if (permissions.length > 1) {
            // 如果是特殊权限，则不允许同时申请其它权限
            for (int i = 0, len = permissions.length; i < len; i++) {
                if (isSpecialPermission(permissions[i])) {
                    throw new IllegalArgumentException("特殊权限只能单独申请(如悬浮窗,修改系统设置等)");
                }
            }
        }
    }

    /**
     * Only the results are examined; an empty results array counts as all granted.
     */
    public final boolean isAllGranted(String[] permissions, int[] grantResults) {
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Static accessor used by the rationale listeners to read the stored request code.
     */
    public static int getRequestCode(PermissionRequest p) {
        return p.requestCode;
    }

    public static void requestRuntimePermissionsFrom(PermissionRequest p, Object o, int requestCode, String[] permissions) {
        p.requestRuntimePermissions(o, requestCode, permissions);
    }

    /**
     * 绑定所在Activity/Fragment的 onActivityResult 回调,处理从设置页返回后的授权结果
     */
    public void onActivityResult(Object o, int requestCode, int resultCode, Intent data) {
        // Calls made before any request, or carrying another code, are ignored.
        if (this.requestCode != requestCode || null == permissions) {
            return;
        }
        Context context = resolveContext(o);
        // Ordinary permissions, including a return from the app details page after the settings
        // dialog, are re-checked in full and sent to onAllGranted or the denial handler.
        if (!isSingleSpecialPermission(permissions)) {
            // 如果不是特殊权限
            grantResults = checkPermissions(o, permissions);
            boolean allGranted = isAllGranted(permissions, grantResults);
            if (allGranted) {
                callback.onAllGranted(permissions);
            } else {
                handlePermissionDenied(o, permissions, grantResults);
            }
            return;
        }
        // Special permissions need no grant below API 23, so nothing is reported in that case.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        if (permissions.length == 0) {
            Log.e("PermissionUtils", "permissions.length is illegal");
            return;
        }
        // For a lone special permission, grantResults is refreshed and the permission's own check
        // decides between onAllGranted and the denial path.
        String permission = permissions[0];
        if (isWriteSettings(permission)) {
            grantResults = checkPermissions(o, permissions);
            if (canWriteSettings(context)) {
                callback.onAllGranted(permissions);
            } else {
                handlePermissionDenied(o, permissions, grantResults);
            }
        } else if (isSystemAlertWindow(permission)) {
            grantResults = checkPermissions(o, permissions);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (canDrawOverlays(context)) {
                    callback.onAllGranted(permissions);
                } else {
                    handlePermissionDenied(o, permissions, grantResults);
                }
            }
        } else if (isInstallPermission(permission)) {
            grantResults = checkPermissions(o, permissions);
            if (canInstallPackages(context)) {
                callback.onAllGranted(permissions);
            } else {
                handlePermissionDenied(o, permissions, grantResults);
            }
        } else {
            new StringBuilder().append("unknown permission request:").append(permission);
        }
    }

    /**
     * An Activity is returned as is and a Fragment yields its host Activity, which may be null
     * while the Fragment is detached. Any other object throws.
     */
    public final Context resolveContext(Object o) {
        if (o instanceof Activity) {
            return (Activity) o;
        } else if (o instanceof androidx.fragment.app.Fragment) {
            return ((androidx.fragment.app.Fragment) o).getActivity();
        } else if (o instanceof Fragment) {
            return ((Fragment) o).getActivity();
        } else {
            throw new IllegalArgumentException("ctx must be Activity or Fragment.");
        }
    }
}
