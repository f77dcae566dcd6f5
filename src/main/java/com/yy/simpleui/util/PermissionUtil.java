/*
 * Requests Android runtime permissions through RxPermissions and broadcasts each result to every
 * listener registered on one shared PermissionUtil. Callers register an OnPermissionResult, call
 * requestPermission from an activity or fragment, and receive hasPermission or noPermission tagged
 * with the requestCode they passed. Every listener hears every result, so each must filter by
 * requestCode and unregister when done. Below Android 6.0 no dialog is shown and granted results
 * are reported at once. toSetting opens the app's system settings page for permissions the user
 * has permanently denied.
 */
package com.yy.simpleui.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.LinkedList;

public class PermissionUtil {

    /**
     * Request code that toSetting passes to startActivityForResult, so the caller can recognize
     * the return from the settings screen in onActivityResult.
     */
    public final static int REQUEST_PERMISSION_SETTING = 0x000000cb;

    private LinkedList<OnPermissionResult> mListeners = new LinkedList<>();

    private PermissionUtil(){}

    public static PermissionUtil getInstance(){
        // The holder class is initialized on the first call, so the instance is created lazily and
        // only once under the JVM's class-loading rules.
        return InternalPermission.instance;
    }

    public void registerPermission(PermissionUtil.OnPermissionResult permissionResult){
        // contains compares with equals, so registering the same listener twice keeps a single
        // entry and it is called once per result.
        if (!mListeners.contains(permissionResult))
            mListeners.add(permissionResult);
    }
    public void unRegisterPermission(PermissionUtil.OnPermissionResult permissionResult){
        if (mListeners.contains(permissionResult))
            mListeners.remove(permissionResult);
    }

    private void notifyPermission(int requestCode, Permission permission){
        for (OnPermissionResult result : mListeners){
            if (result != null)
                if (permission.granted) {
                    result.hasPermission(requestCode);
                } else {
                    // finalChoice is true when the request was denied and the system no longer
                    // offers a rationale, the state after the user chose not to be asked again;
                    // toSetting is then the way left to grant it.
                    result.noPermission(requestCode, !permission.shouldShowRequestPermissionRationale);
                }
        }
    }

    public void requestPermission(final FragmentActivity activity, final int requestCode, boolean auto, String ... permissions){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            RxPermissions rxPermissions = new RxPermissions(activity);
            // With auto, requestEachCombined emits one Permission for all names together, granted
            // only if every one is granted; otherwise requestEach emits one result per name, so
            // listeners run once per permission.
            if (auto){
                rxPermissions.requestEachCombined(permissions).subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        notifyPermission(requestCode, permission);
                    }
                });
            } else {
                rxPermissions.requestEach(permissions).subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        notifyPermission(requestCode, permission);
                    }
                });
            }
        } else {
            // Before Android 6.0 permissions are granted at install, so granted results are built
            // directly; with auto one result is sent, otherwise one per name, and an empty name
            // list then sends nothing.
            if (auto) {
                notifyPermission(requestCode, new Permission(permissions.toString(), true));
            } else {
                for (String permission : permissions){
                    notifyPermission(requestCode, new Permission(permission, true));
                }
            }
        }
    }

    /**
     * Same flow as the FragmentActivity overload, with RxPermissions bound to the fragment.
     */
    public void requestPermission(final Fragment fragment, final int requestCode, boolean auto, String ... permissions){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            RxPermissions rxPermissions = new RxPermissions(fragment);
            if (auto){
                rxPermissions.requestEachCombined(permissions).subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        notifyPermission(requestCode, permission);
                    }
                });
            } else {
                rxPermissions.requestEach(permissions).subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        notifyPermission(requestCode, permission);
                    }
                });
            }
        } else {
            if (auto) {
                notifyPermission(requestCode, new Permission(permissions.toString(), true));
            } else {
                for (String permission : permissions){
                    notifyPermission(requestCode, new Permission(permission, true));
                }
            }
        }
    }

    public static void toSetting(Activity activity, String packageName){
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", packageName, null);
        intent.setData(uri);
        activity.startActivityForResult(intent, REQUEST_PERMISSION_SETTING);
    }

    public interface OnPermissionResult {
        void hasPermission(int requestCode);
        void noPermission(int requestCode, boolean finalChoice);
    }

    private static final class InternalPermission{
        private static final PermissionUtil instance = new PermissionUtil();
    }
}
