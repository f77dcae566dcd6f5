/*
 * Wraps Android runtime permission requests for camera, storage and audio, and explains any
 * refusal with a dialog. Callers pass an activity plus a callback; the request runs through
 * RxPermissions or the shared PermissionHelper, and the outcome is routed to a granted, denied or
 * never-ask branch. When something is refused, the showMissingPermissionDialog overloads narrow
 * the list to what is still missing, turn each Android permission string into a readable name with
 * getPermissionName, and build a dialog whose setting action calls gotoSetting. openCamera also
 * checks free space and builds the capture Intent, so the photo file is written to the path the
 * caller gave.
 */
package com.zennorix.huijiao.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.View;

import com.zennelia.baseall.rxpermissions2.RxPermissions;
import com.zennelia.baseall.utils.PermissionListener;
import com.zennelia.baseall.utils.PermissionHelper;
import com.zennorix.huijiao.BLHJApplication;
import com.zennorix.huijiao.networkold.DisplayUtil;
import com.zennorix.huijiao.support.widget.DialogToast;
import com.lorranex.renlera.R;

import java.io.File;

public class PermissionUtils {

    /**
     * Asks for storage, camera and audio together and calls callback.onSuccess only once all are
     * granted. A refusal gets no extra handling here, because showPermission already shows the
     * missing-permission dialog after notifying the listener.
     */
    public static void videoPreviewPermission(final FragmentActivity activity, final CommonPermissionListener callback) {
        PermissionUtils.showPermission(activity, new PermissionListener() {
                    @Override
                    public void permissionGranted() {
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }

                    @Override
                    public void permissionDenied() {
                        //权限被拒绝时的回调,第二次询问时就会出发这个拒绝
                    }

                    @Override
                    public void permissionNeverAsked() {
                        // 点击不再询问时拒绝授权会被回调到此方法
                    }
                },
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    /**
     * Single-permission variant for RECORD_AUDIO. Both refusal branches pass one String, so Java
     * picks the Context overload, which shows the dialog for that permission alone.
     */
    public static void audioPermission(final FragmentActivity activity, final CommonPermissionListener callback) {
        PermissionHelper.showPermission(activity, Manifest.permission.RECORD_AUDIO, new PermissionListener() {
            @Override
            public void permissionGranted() {
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void permissionDenied() {
                PermissionUtils.showMissingPermissionDialog(activity, Manifest.permission.RECORD_AUDIO);
            }

            @Override
            public void permissionNeverAsked() {
                PermissionUtils.showMissingPermissionDialog(activity, Manifest.permission.RECORD_AUDIO);
            }
        });
    }

    @SuppressLint("CheckResult")
    public static void openCamera(final FragmentActivity activity, final String path, final int requestCode) {
        RxPermissions permissions = new RxPermissions(activity);
        // requestEachCombined emits one combined result for both permissions, so granted is true
        // only if storage and camera are both granted.
        permissions.requestEachCombined(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA).subscribe(permission -> {
            Log.d("PermissionUtils", "openCamera showPermission "
                    + permission.name + " , " + permission.granted + " , " + permission.shouldShowRequestPermissionRationale);
            if (permission.granted) {
                // `permission.name` is granted !
                if (DisplayUtil.isSdFreeEnough()) {// 只有SDCard可用空间足够时才让拍照，否则照片可能会制作失败
                    File outImage = new File(path);
                    boolean isParentExists = outImage.getParentFile().exists();
                    Log.d("PermissionUtils", "openCamera isParentExists = " + isParentExists + ",path = " + path);
                    if (!isParentExists) {
                        // The camera app writes straight to this file, so the parent directories
                        // must exist before the Intent is sent.
                        outImage.getParentFile().mkdirs();
                    }
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        String authority = BLHJApplication.app.getApplicationInfo().packageName + ".fileprovider";
                        LogUtil.i("authority = " + authority);
                        Uri uri = FileProvider.getUriForFile(activity, authority, outImage);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                    } else {
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(outImage));
                    }
                    // If no app handles ACTION_IMAGE_CAPTURE, nothing starts and no message is
                    // shown.
                    if (intent.resolveActivity(activity.getPackageManager()) != null) {
                        activity.startActivityForResult(intent, requestCode);
                    }
                } else {
                    ToastUtil.showToast(R.string.storage_not_enough_tip);
                }
            } else if (permission.shouldShowRequestPermissionRationale) {
                // Denied permission without ask never again
                boolean writeGranted = permissions.isGranted(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                boolean cameraGranted = permissions.isGranted(activity, Manifest.permission.CAMERA);
                // Builds the text for what is still missing: if both are refused, two readable
                // names joined by "&"; if only storage is refused, the storage permission string;
                // otherwise the camera string.
                String missingPermission;
                if (!writeGranted && !cameraGranted) {
                    missingPermission = activity.getResources().getString(R.string.permission_name_storage)
                            + "&" + activity.getResources().getString(R.string.permission_name_camera);
                } else if (!writeGranted && cameraGranted) {
                    missingPermission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
                } else {
                    missingPermission = Manifest.permission.CAMERA;
                }
                // One String argument resolves to the Context overload. A joined name such as
                // "storage&camera" falls through getPermissionName's default case unchanged, while
                // a raw permission string is turned into its readable name.
                PermissionUtils.showMissingPermissionDialog(activity, missingPermission);
            } else {
                // Denied permission with ask never again
                // Need to go to the settings
                PermissionUtils.showMissingPermissionDialog(activity,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
            }
        });
    }

    /**
     * Checks first, then requests only if needed. The listener is required, because every branch
     * calls it without a null check.
     */
    @SuppressLint("CheckResult")
    public static void showPermission(final FragmentActivity activity, final PermissionListener listener, final String... permissions) {
        if (activity == null || permissions == null) {
            return;
        }
        RxPermissions rxPermissions = new RxPermissions(activity);
        boolean isGranted = true;
        for (String permission : permissions) {
            // The && short-circuits, so after the first ungranted permission the remaining ones
            // are not queried.
            isGranted = isGranted && rxPermissions.isGranted(activity, permission);
        }

        Log.d("PermissionUtils", "showPermission isGranted = " + isGranted);
        // The combined request emits once. On refusal the listener is called before the dialog, so
        // a listener should not show its own dialog as well.
        if (!isGranted) {
            rxPermissions.requestEachCombined(permissions)
                    .subscribe(permission -> {
                        Log.d("PermissionUtils", "showPermission requestEachCombined permission = " + permission);
                        if (permission.granted) {
                            // `permission.name` is granted !
                            listener.permissionGranted();
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            // Denied permission without ask never again
                            listener.permissionDenied();
                            PermissionUtils.showMissingPermissionDialog(activity, permissions);
                        } else {
                            // Denied permission with ask never again
                            // Need to go to the settings
                            listener.permissionNeverAsked();
                            PermissionUtils.showMissingPermissionDialog(activity, permissions);
                        }
                    }, throwable -> {
                        Log.e("PermissionUtils", "request " + permissions + " error : " + throwable.getMessage());
                        throwable.printStackTrace();
                    });
        } else {
            // When everything is already granted, the callback runs synchronously and no request
            // is made.
            listener.permissionGranted();
        }
    }

    /**
     * Varargs entry point with no cancel action.
     */
    public static void showMissingPermissionDialog(final FragmentActivity activity, final String... permissions) {
        showMissingPermissionDialog(activity, null, permissions);
    }

    /**
     * Filters the given permissions down to those not yet granted. A single missing one is shown
     * by its own name; several are shown as readable names joined by "&".
     */
    public static void showMissingPermissionDialog(final FragmentActivity activity, View.OnClickListener cancelListener, final String... permissions) {
        if (activity == null || permissions == null) {
            return;
        }
        RxPermissions rxPermissions = new RxPermissions(activity);
        int permissionNum = 0;
        StringBuilder permissionNames = new StringBuilder();
        String lastPermissionGroup = null;
        for (String permission : permissions) {
            if (!rxPermissions.isGranted(activity, permission)) {
                permissionNames.append(PermissionUtils.getPermissionName(activity, permission)).append("&");
                lastPermissionGroup = permission;
                // Counts names, not distinct groups, so if READ and WRITE storage are both missing
                // the count is two and the storage name appears twice.
                permissionNum++;
            }
        }
        // Exactly one missing permission passes the raw permission string, which the next overload
        // converts through getPermissionName.
        if (permissionNum == 1 && lastPermissionGroup != null) {
            PermissionUtils.showMissingPermissionDialog(activity, lastPermissionGroup, cancelListener);
        } else if (permissionNames.length() > 0) {
            // Drops the trailing "&". For example, with CAMERA and RECORD_AUDIO both missing,
            // "camera&record&" becomes "camera&record". If nothing is missing the builder is empty
            // and no dialog is built.
            permissionNames.delete(permissionNames.length() - 1, permissionNames.length());
            PermissionUtils.showMissingPermissionDialog(activity, permissionNames.toString(), cancelListener);
        }
    }

    public static void showMissingPermissionDialog(final Context context, final String permissionType) {
        showMissingPermissionDialog(context, permissionType, null);
    }

    /**
     * Fills the readable permission name into the content text. The setting action opens this
     * app's system details page, and cancelListener may be null.
     */
    public static void showMissingPermissionDialog(final Context context, final String permissionType, View.OnClickListener cancelListener) {
        if (context == null) {
            return;
        }
        String content = context.getString(R.string.permission_content, getPermissionName(context, permissionType));
        new DialogToast(
                context,
                context.getString(R.string.permission_title),
                content,
                context.getString(R.string.permission_dialog_setting),
                context.getString(R.string.permission_dialog_cancel),
                null,
                () -> gotoSetting(context),
                cancelListener);
    }

    /**
     * Maps the known permission strings to localized names; READ and WRITE storage share one name.
     * Any other value, including an already-joined name, is returned unchanged, and a null
     * permissionType throws in the switch.
     */
    public static String getPermissionName(Context context, String permissionType) {
        switch (permissionType) {
            case Manifest.permission.CAMERA:
                permissionType = context.getString(R.string.permission_name_camera);
                break;
            case Manifest.permission.READ_EXTERNAL_STORAGE:
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                permissionType = context.getString(R.string.permission_name_storage);
                break;
            case Manifest.permission.RECORD_AUDIO:
                permissionType = context.getString(R.string.permission_name_record);
                break;
            case Manifest.permission.ACCESS_FINE_LOCATION:
                permissionType = context.getString(R.string.permission_name_location);
                break;
            default:
                break;
        }
        return permissionType;
    }

    /**
     * Opens the system app-details screen for this package, where the user can grant refused
     * permissions by hand.
     */
    public static void gotoSetting(@NonNull Context context) {
        Intent localIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        localIntent.setData(Uri.parse("package:" + context.getPackageName()));
        context.startActivity(localIntent);
    }

    /**
     * Single success callback used by videoPreviewPermission and audioPermission.
     */
    public interface CommonPermissionListener {
        void onSuccess();
    }

}
