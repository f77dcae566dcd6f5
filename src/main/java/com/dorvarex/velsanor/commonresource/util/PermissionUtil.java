/*
 * Sends runtime-permission results from XXPermissions to a shared list of listeners.
 * requestPermissions starts a request, and its callback passes the outcome to notifyGranted or
 * notifyDenied, tagged with the caller's request code. There is one instance, obtained through a
 * holder class, so every registered listener hears the result of every request and must check the
 * code itself.
 */
package com.dorvarex.velsanor.commonresource.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.fragment.app.FragmentActivity;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import java.util.LinkedList;
import java.util.List;
import app.log3.Logger2;

public class PermissionUtil {
    public interface OnPermissionResult {
        void hasPermission(int requestPermissionId);

        void noPermission(int groupId, boolean neverAsk); // neverAsk==true -> 永久禁止
    }

    /**
     * Listeners are notified in the order they were registered. The shared instance holds a strong
     * reference to each one until removeListener is called.
     */
    public LinkedList<OnPermissionResult> listeners = new LinkedList<>();

    public static PermissionUtil getInstance(){
        return InstanceHolder.getInstance();
    }
    /**
     * The instance sits in a static final field of this holder, so the JVM creates it exactly
     * once, thread-safely, when the holder is first used.
     */
    public static final class InstanceHolder {
        public static final PermissionUtil instance = new PermissionUtil();

        public static PermissionUtil getInstance() {
            return instance;
        }
    }

    public final void notifyGranted(int requestCode, List<String> permissions) {
        // Looping over a copy lets a listener add or remove itself from inside its callback
        // without a ConcurrentModificationException; such a change takes effect from the next
        // notification.
        LinkedList<OnPermissionResult> clone = (LinkedList<OnPermissionResult>) listeners.clone();
        for (OnPermissionResult tmp : clone) {
            if (tmp != null) tmp.hasPermission(requestCode);
        }
    }

    public final void notifyDenied(int requestCode, List<String> permissions, Boolean doNotAskAgain) {
        LinkedList<OnPermissionResult> clone = (LinkedList<OnPermissionResult>) listeners.clone();
        for (OnPermissionResult tmp : clone) {
            // The request code is passed as the group id, so listeners compare it with the code
            // they used for their request.
            if (tmp != null) tmp.noPermission(requestCode, doNotAskAgain);
        }
    }

    public static void openAppSettings(Activity context, String pkg) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", pkg, null);
        intent.setData(uri);
        // Request code 203 lets the calling activity recognise the return from the settings screen
        // in onActivityResult.
        context.startActivityForResult(intent, 203);
    }

    public void addListener(OnPermissionResult listener) {
        // contains compares with equals, so a listener equal to one already present is not added
        // again; removeListener drops the first equal entry.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(OnPermissionResult listener) {
        if (listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }


    public void requestPermissions(FragmentActivity activity, final int requestCode, String... permissions) {
        XXPermissions.with(activity).permission(permissions).request(new OnPermissionCallback() {
            @Override
            public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                Logger2.INSTANCE.debug("PermissionUtil", "permissions denied :" + permissions.toString() + "is never " + doNotAskAgain);
                PermissionUtil.this.notifyDenied(requestCode, permissions, doNotAskAgain);
            }

            @Override
            public void onGranted(List<String> permissions, boolean all) {
                Logger2.INSTANCE.info("PermissionUtil", "onGranted " + permissions);
                // A partial grant sends nothing here; listeners hear success only when every
                // requested permission was granted.
                if (all) {
                    PermissionUtil.this.notifyGranted(requestCode, permissions);
                }
            }
        });
    }
}
