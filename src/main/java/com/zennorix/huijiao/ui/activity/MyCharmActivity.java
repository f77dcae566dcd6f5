/*
 * Shows the signed-in user's charm profile: avatar, nickname, charm value, flower count, level
 * info, level name and total call time. loadUserInfo first displays the locally cached current
 * user, then requests fresh user info and displays the current user again once that request emits.
 * The share title action asks for external storage write permission, then draws the activity
 * container into a file in the temp cache directory and opens SharePopup with that file's path.
 */
package com.zennorix.huijiao.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennelia.baseall.utils.PermissionHelper;
import com.zennelia.baseall.utils.PermissionListener;
import com.zennelia.baseall.utils.RxSchedulers;
import com.zennorix.huijiao.base.BaseActivity;
import com.zennorix.huijiao.bean.User;
import com.zennorix.huijiao.manager.UserManager;
import com.zennorix.huijiao.networkold.DisplayUtil;
import com.zennorix.huijiao.ui.activity.userinfo.UserInfoRepository;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.PermissionUtils;
import com.zennorix.huijiao.utils.ImageLoader2;
import com.zennorix.huijiao.utils.BitmapUtil;
import com.zennorix.huijiao.utils.pingtai.SharePopup;
import com.lorranex.renlera.R;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

public class MyCharmActivity extends BaseActivity {

    /**
     * Supplies the Observable that refreshes user info from the server. It is created in onCreate
     * before loadUserInfo uses it.
     */
    private UserInfoRepository userInfoRequester;
    private ImageView avatarView;
    private TextView nameView;
    private TextView charmView;
    private TextView timeView;
    private TextView levelView;
    private TextView followerView;
    private TextView levelNameView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_charm);
        avatarView = findViewById(R.id.iv_avatar);
        nameView = findViewById(R.id.tv_name);
        charmView = findViewById(R.id.tv_charm);
        timeView = findViewById(R.id.tv_time);
        levelView = findViewById(R.id.tv_level);
        followerView = findViewById(R.id.tv_folwer);
        levelNameView = findViewById(R.id.tv_level_name);
        userInfoRequester = new UserInfoRepository();
        setTitleFunction(R.drawable.ic_menu_share, v -> {
            // Write permission is needed before the snapshot file is saved. A denial is ignored,
            // while a never-ask result shows the missing-permission dialog.
            PermissionHelper.showPermission(MyCharmActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    new PermissionListener() {
                        @Override
                        public void permissionGranted() {
                            // When DisplayUtil.isSdFreeEnough returns false, only a toast is shown
                            // and no file is written.
                            if (DisplayUtil.isSdFreeEnough()) {
                                FrameLayout contentView = getContainer();
                                // Returns null when the drawing cache could not be built, and that
                                // path is passed to SharePopup unchanged.
                                String imagePath = saveViewToFile(contentView);
                                SharePopup popup = new SharePopup(MyCharmActivity.this, imagePath, null, null, "分享到");
                                popup.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
                            } else {
                                showToast("内存卡剩余空间不足");
                            }
                        }

                        @Override
                        public void permissionDenied() {

                        }

                        @Override
                        public void permissionNeverAsked() {
                            PermissionUtils.showMissingPermissionDialog(MyCharmActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        }
                    });
        });
        hideRightTitleFunction();
        loadUserInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    @SuppressLint("CheckResult")
    private void loadUserInfo() {
        // The chain has two stages, both bound to the activity lifecycle. The cached user is shown
        // inside flatMap, which then subscribes to requestUserInfo(true, 0). Whatever that emits
        // is replaced by a fresh read of the current user, which is shown again.
        Observable.create((ObservableEmitter<User> emitter) -> {
            emitter.onNext(UserManager.getInstance().getCurrentLoginUser());
        }).compose(bindToLifecycle()).compose(RxSchedulers.rxSchedulerObservable()).flatMap(user -> {
            showUserInfo(user);
            return userInfoRequester.requestUserInfo(true, 0);
        }).map(aBoolean -> UserManager.getInstance().getCurrentLoginUser())
                .compose(bindToLifecycle()).compose(RxSchedulers.rxSchedulerObservable())
                .subscribe(result -> {
                    showUserInfo(result);
                }, Throwable::printStackTrace);
    }


    private void showUserInfo(User userInfo) {
        if (userInfo != null) {
            // The total is divided by 60 and rounded up to a whole number: 61 gives ceil(1.0167) =
            // 2, 120 gives 2, and 0 stays 0.
            int time = (int) Math.ceil(userInfo.getTotalCallTime() * 1.0 / 60);
            ImageLoader2.loadImageWithUrl(userInfo.getSmallUrl(), avatarView, false, true,
                    R.drawable.default_head_round, R.drawable.default_head_round);
            nameView.setText(userInfo.getNickname());
            charmView.setText(String.valueOf(userInfo.getGlamourValue()));
            followerView.setText(String.valueOf(userInfo.getNumOfFlower()));
            levelView.setText(userInfo.getClassInfo());
            timeView.setText(String.valueOf(time));
            levelNameView.setText(userInfo.getClassName());
        }
    }


    private String saveViewToFile(View contentView) {
        // The drawing cache is enabled only for the snapshot and disabled again afterwards, even
        // when getDrawingCache returns null.
        contentView.setDrawingCacheEnabled(true);
        contentView.buildDrawingCache();
        Bitmap cache = contentView.getDrawingCache();
        String path = null;
        if (cache != null) {
            path = ContextUtil.getTempCacheDir().getAbsolutePath() + "/share_my_charm";
            // Uses a fixed file name, so each share overwrites the previous snapshot. The image is
            // saved at quality 90.
            BitmapUtil.saveBitmap(cache, 90, path);
        }
        contentView.setDrawingCacheEnabled(false);
        return path;
    }


    /**
     * Opens this screen with no extras through BaseActivity's skipTo overload.
     */
    public static void skipTo(Activity activity) {
        skipTo(activity, MyCharmActivity.class, new Intent());
    }

}
