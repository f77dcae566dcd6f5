// Stand-in for RxPermissions (JitPack only, not on Maven Central): asks for runtime permissions through the XXPermissions stand-in's request and answers as Rx observables.
package com.tbruyelle.rxpermissions2;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

public class RxPermissions {
    private final FragmentActivity mActivity;
    private final Fragment mFragment;

    public RxPermissions(FragmentActivity activity) {
        mActivity = activity;
        mFragment = null;
    }

    public RxPermissions(Fragment fragment) {
        mActivity = null;
        mFragment = fragment;
    }

    private FragmentActivity activity() {
        return mActivity != null ? mActivity : (mFragment != null ? mFragment.getActivity() : null);
    }

    public boolean isGranted(String permission) {
        return XXPermissions.isGranted(activity(), permission);
    }

    public boolean isRevoked(String permission) {
        return false;
    }

    /** One answer: true when every permission is granted. */
    public Observable<Boolean> request(String... permissions) {
        return requestEachCombined(permissions).map(p -> p.granted);
    }

    /** One answer per permission. */
    public Observable<Permission> requestEach(String... permissions) {
        return ask(permissions).flatMapIterable(list -> list);
    }

    /** One answer for all of them: granted when every one is. */
    public Observable<Permission> requestEachCombined(String... permissions) {
        return ask(permissions).map(list -> {
            boolean granted = true;
            boolean rationale = false;
            StringBuilder names = new StringBuilder();
            for (Permission p : list) {
                granted &= p.granted;
                rationale |= !p.granted && p.shouldShowRequestPermissionRationale;
                if (names.length() > 0) {
                    names.append(", ");
                }
                names.append(p.name);
            }
            return new Permission(names.toString(), granted, rationale);
        });
    }

    private Observable<List<Permission>> ask(String... permissions) {
        return Observable.create(emitter -> {
            FragmentActivity activity = activity();
            XXPermissions request = mFragment != null ? XXPermissions.with(mFragment) : XXPermissions.with(activity);
            request.permission(permissions).request(new OnPermissionCallback() {
                @Override
                public void onGranted(List<String> granted, boolean all) {
                    if (all) {
                        emitter.onNext(answers(permissions, granted, false));
                        emitter.onComplete();
                    }
                }

                @Override
                public void onDenied(List<String> denied, boolean never) {
                    List<String> granted = new ArrayList<>();
                    for (String p : permissions) {
                        if (!denied.contains(p)) {
                            granted.add(p);
                        }
                    }
                    emitter.onNext(answers(permissions, granted, !never));
                    emitter.onComplete();
                }
            });
        });
    }

    private static List<Permission> answers(String[] asked, List<String> granted, boolean mayAskAgain) {
        List<Permission> list = new ArrayList<>();
        for (String p : asked) {
            boolean ok = granted.contains(p);
            list.add(new Permission(p, ok, !ok && mayAskAgain));
        }
        return list;
    }
}
