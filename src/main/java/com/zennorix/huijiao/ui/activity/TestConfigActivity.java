/*
 * Debug screen that wires buttons, check boxes and text fields to test actions: switching the
 * server environment and restarting, jumping to other screens, entering a fixed audio room,
 * deleting a message record, forcing crashes and playing an animated web image. onCreate binds
 * every view. Most buttons share the activity's onClick, which picks an action by view id, while a
 * few use their own lambdas or anonymous listeners. The date and city picker dialogs report back
 * through onDatePicked and onCityPicked, which only log the value.
 */
package com.zennorix.huijiao.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.zennorix.huijiao.base.BaseActivity;
import com.zennorix.huijiao.bean.MessageNote;
import com.zennorix.huijiao.call.status.CallStatusHolder;
import com.zennorix.huijiao.circle.CircleActivity;
import com.zennorix.huijiao.hotline.eventbus.RoomTestEvent;
import com.zennorix.huijiao.hotline.eventbus.bus.EventBusHelper;
import com.zennorix.huijiao.hotline.room.redpackets.view.RedPacketsTestActivity;
import com.zennorix.huijiao.hotline.room.refactor.AudioRoomActivity;
import com.zennorix.huijiao.hotline.roomenter.LiveEntranceWithProgress;
import com.zennorix.huijiao.hotline.roomenter.RoomIds;
import com.zennorix.huijiao.manager.ChatRecordManager;
import com.zennorix.huijiao.manager.MessageManager;
import com.zennorix.huijiao.message.greet.GreetViewModel;
import com.zennorix.huijiao.observer.ObserverRegistry;
import com.zennorix.huijiao.profit.view.WithdrawHistoryActivity;
import com.zennorix.huijiao.service.BLTopCast;
import com.zennorix.huijiao.ui.UiNavigator;
import com.zennorix.huijiao.ui.activity.control.DispatchPage;
import com.zennorix.huijiao.ui.dialog.BLCityPickerDialog;
import com.zennorix.huijiao.ui.dialog.BLDatePickerDialog;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.CrashTestUtil;
import com.zennorix.huijiao.utils.ListUtil;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.ToastUtil;
import com.zennorix.huijiao.utils.config.AppConfig;
import com.zennorix.huijiao.utils.config.Env;
import com.zennorix.huijiao.utils.restart.RestartApp;
import com.duowan.mobile.main.kinds.KindsManager;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.animation.drawable.AnimatedDrawable2;
import com.facebook.fresco.animation.drawable.BaseAnimationListener;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.lorranex.renlera.R;
import com.yy.hiidostatis.api.WellatoSDK;

import java.util.List;

/**
 * Implements the two picker listener interfaces so it can pass itself to BLDatePickerDialog and
 * BLCityPickerDialog as the result callback.
 */
public class TestConfigActivity extends BaseActivity implements View.OnClickListener, BLCityPickerDialog.OnCityPickedListener, BLDatePickerDialog.OnDatePickedListener {

    private static final String TAG = "TestConfigActivity";
    private Button cleanLogBtn;
    private Button cleanCacheBtn;
    private Button exitBtn;

    private CheckBox envCheckBox;

    private TextView xiaomiPushRegIdTv;

    private TextView umengPushRegIdTv;

    private TextView huaweiPushRegIdTv;

    private TextView hdidTv;

    private TextView deviceModelTv;

    private Button signInBtn;

    private TextView showDialogTv;

    private Button inCircleBtn;

    /**
     * Holds the circle id typed by the user; onClick parses it as a long when btn_in_circle is
     * tapped.
     */
    private EditText circleIdEt;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_test_config);
        this.cleanLogBtn = (Button) findViewById(R.id.cleanLogBtn);
        this.cleanCacheBtn = (Button) findViewById(R.id.cleanCacheBtn);
        this.exitBtn = (Button) findViewById(R.id.exitBtn);
        this.cleanLogBtn.setOnClickListener(this);
        this.cleanCacheBtn.setOnClickListener(this);
        this.exitBtn.setOnClickListener(this);
        this.deviceModelTv = (TextView) findViewById(R.id.tv_getDeviceModel);
        this.deviceModelTv.setOnClickListener(this);
        this.hdidTv = (TextView) findViewById(R.id.tv_hdid);
        // The hdid comes back through a callback, so the text view is filled in later rather than
        // during onCreate.
        WellatoSDK.instance().getHdid(this, hdid -> TestConfigActivity.this.hdidTv.setText(hdid));
        this.xiaomiPushRegIdTv = (TextView) findViewById(R.id.xiaomi_push_reg_id);
        this.umengPushRegIdTv = (TextView) findViewById(R.id.umeng_push_reg_id);
        this.huaweiPushRegIdTv = (TextView) findViewById(R.id.huawei_push_reg_id);
        this.inCircleBtn = (Button) findViewById(R.id.btn_in_circle);
        this.circleIdEt = (EditText) findViewById(R.id.et_circleId);
        this.xiaomiPushRegIdTv.setOnClickListener(this);
        this.umengPushRegIdTv.setOnClickListener(this);
        this.huaweiPushRegIdTv.setOnClickListener(this);
        this.inCircleBtn.setOnClickListener(this);
        this.signInBtn = (Button) findViewById(R.id.sign_in);
        this.signInBtn.setOnClickListener(this);
        this.showDialogTv = (TextView) findViewById(R.id.show_dialog);
        this.showDialogTv.setOnClickListener(this);
        findViewById(R.id.bindPhone).setOnClickListener(v -> PhoneNumBindOneKeyActivity.skipTo(TestConfigActivity.this, "test", false));
        findViewById(R.id.abTest).setOnClickListener(v -> {
            KindsManager.INSTANCE.toSettingFeatureActivity(TestConfigActivity.this);
        });
        findViewById(R.id.abTestNew).setOnClickListener(v -> {
            KindsManager.INSTANCE.toNewSettingFeatureActivity(TestConfigActivity.this);
        });
        this.envCheckBox = (CheckBox) findViewById(R.id.testcheckbox);
        // Checked means the app is not on the production environment, so the box starts out
        // matching the current AppConfig.isProductEnv flag.
        this.envCheckBox.setChecked(!AppConfig.isProductEnv);
        this.envCheckBox.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            LogUtil.i(TestConfigActivity.TAG, "改变环境配置:" + isChecked);
            // The toast is shown before the switch itself; the actual restart is posted 1000 ms
            // later at the end of this listener.
            TestConfigActivity.this.showToast("切换成功，1s后会自动重启！！！！");
            if (isChecked) {
                // The URI setting has to be changed before notifying and restarting, so the
                // restarted app starts on the newly chosen environment.
                Env.instance().setUriSetting(Env.UriSetting.TEST);
            } else {
                Env.instance().setUriSetting(Env.UriSetting.PRODUCT);
            }
            TestConfigActivity.this.notifyEnvChangedAndLogout();
            // Delays the restart by one second, which matches the toast text and gives the toast
            // and the logout broadcast time to go out first.
            new Handler().postDelayed(RestartApp::restart, 1000L);
        });
        findViewById(R.id.blur_test_bt).setOnClickListener(this);
        findViewById(R.id.city_test_bt).setOnClickListener(this);
        findViewById(R.id.hotline_room_test_bt).setOnClickListener(this);
        findViewById(R.id.hotline_enter).setOnClickListener(this);
        findViewById(R.id.greet).setOnClickListener(this);
        findViewById(R.id.greet_dir).setOnClickListener(this);
        findViewById(R.id.audio_live_btn).setOnClickListener(this);
        findViewById(R.id.audioListBtn).setOnClickListener(this);
        // Enters the audio room through the progress-showing entrance, using a RoomIds built with
        // only a fixed sid.
        findViewById(R.id.enter_room).setOnClickListener(v -> new LiveEntranceWithProgress().enterAudioRoom(TestConfigActivity.this, new RoomIds.Builder()
                .setSid(5000198)
                .build()));
        findViewById(R.id.deleteMessage).setOnClickListener(this);
        findViewById(R.id.new_live).setOnClickListener(this);
        ((CheckBox) findViewById(R.id.audio_wave_switch)).setOnCheckedChangeListener((compoundButton, isChecked) -> AppConfig.audioWaveEnabled = isChecked);
        ((CheckBox) findViewById(R.id.delay_send_gift)).setOnCheckedChangeListener((compoundButton, isChecked) -> AppConfig.delaySendGift = isChecked);
        findViewById(R.id.audio_record).setOnClickListener(v -> TestConfigActivity.this.openRedPacketsTest());
        final EditText createTest = (EditText) findViewById(R.id.url_input_et);
        findViewById(R.id.url_go_btn).setOnClickListener(view -> {
            // If the field is left empty, a fixed default page is opened instead, so the button
            // always opens some page.
            String url = createTest.getText().toString();
            if (TextUtils.isEmpty(url)) {
                url = "www.baidu.com";
            }
            if (!TextUtils.isEmpty(url)) {
                DispatchPage.turnWebPage(getActivity(), url);
            }
        });
        findViewById(R.id.h5_text_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DispatchPage.turnWebPage(getActivity(), "www.baidu.com");
            }
        });
        findViewById(R.id.emoji_rain_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UiNavigator.toEmojiRainActivity(getContext());
            }
        });

        findViewById(R.id.btn_crash_test).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTestUtil.testJavaCrash();
            }
        });
        findViewById(R.id.btn_native_crash_test).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTestUtil.testNativeCrash();
            }
        });

        final SimpleDraweeView webImg = (SimpleDraweeView) findViewById(R.id.web_img);
        loadAnimatedWebImage(webImg);
    }

    /**
     * Returns this activity for use inside lambdas and anonymous classes, where a bare this would
     * not refer to the activity.
     */
    private Activity getActivity() {
        return this;
    }

    /**
     * Forces a logout after the environment changes: it shows the other-device-login notice with a
     * fixed message, then broadcasts the NEW_CS_STAT action carrying the current CallStatusHolder
     * status under the "newServiceStat" extra.
     */
    private void notifyEnvChangedAndLogout() {  // 改变环境后，强制退出登录
        BLTopCast.notifyOtherDeviceLogin("环境改变，请重新登陆了");
        LogUtil.i(TAG, "配置环境改变，用户强制退出" + CallStatusHolder.getStatus());
        Intent intent = new Intent();
        intent.setAction("com.zennorix.huijiao.broadcast.NEW_CS_STAT");
        intent.putExtra("newServiceStat", CallStatusHolder.getStatus());
        sendBroadcast(intent);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.exitBtn) {
            LogUtil.i(TAG, "broadCastStatIntent logout:");
            // The toast reports whether ContextUtil detects a virtual device, then the screen
            // closes.
            ToastUtil.showToast("模拟器 " + ContextUtil.isRunOnVD());
            finish();
        } else if (id != R.id.cleanCacheBtn) {
            if (id == R.id.cleanLogBtn) {
                LogUtil.cleanAppLog();
                LogUtil.cleanSipLog();
            } else if (id == R.id.blur_test_bt) {
                // Opens the date picker with a fixed start date; this activity is both the context
                // and the listener that receives the chosen date.
                new BLDatePickerDialog(this, 2015, 11, 5, this, this).show();
            } else if (id == R.id.city_test_bt) {
                new BLCityPickerDialog(this, "北京市", this, this).show();
            } else if (id == R.id.hotline_room_test_bt) {
                skipTo(this, AudioRoomActivity.class, new Intent());
            } else if (id == R.id.hotline_enter) {
                // no action bound
            } else if (id == R.id.greet) {
                GreetViewModel.makeTestData();
            } else if (id == R.id.greet_dir) {
                WithdrawHistoryActivity.skipTo(this, WithdrawHistoryActivity.class, new Intent());
            } else if (id == R.id.audioListBtn || id == R.id.audio_live_btn) {
                // no action bound
            } else if (id == R.id.new_live) {
                // Posts a room test event with fixed values to the event bus; whatever subscribes
                // to RoomTestEvent receives it.
                EventBusHelper.post(new RoomTestEvent(600000045, 7433, "abc"));
            } else if (id == R.id.deleteMessage) {
                deleteInvalidMessage();
            } else if (id == R.id.tv_getDeviceModel) {
                this.deviceModelTv.setText(ContextUtil.getDeviceModel());
            } else if (id == R.id.sign_in) {
                UiNavigator.toSignIn(this);
            } else if (id != R.id.show_dialog && id == R.id.btn_in_circle) {
                try {
                    // Long.parseLong throws NumberFormatException for empty or non-numeric text,
                    // and also for values outside the long range, so each of these cases ends in
                    // the error toast instead of a crash.
                    CircleActivity.skipToCircle(this, Long.parseLong(this.circleIdEt.getText().toString()), 0);
                } catch (NumberFormatException e) {
                    ToastUtil.showToast("圈子ID格式错误");
                }
            }
        }
    }

    /**
     * Walks the main-page message list in order and returns the first note whose maxid is not 0;
     * returns null when the list is empty or no note qualifies.
     */
    private MessageNote findFirstMessageWithMaxId() {
        List<MessageNote> messageNotes = MessageManager.getInstance().getMainPageMessage();
        if (ListUtil.size(messageNotes) > 0) {
            for (MessageNote note : messageNotes) {
                if (note.getMaxid() != 0) {
                    return note;
                }
            }
        }
        return null;
    }

    /**
     * Removes one message identified by belonging user, target user and maxid from both the chat
     * record store and the message manager. It sets the "has_invalid_message_data" flag and
     * notifies observers only afterwards, so listeners see data that has already been updated.
     */
    private void deleteInvalidMessage() {
        MessageNote invalidNote = findFirstMessageWithMaxId();
        if (invalidNote != null) {
            ChatRecordManager.getInstance().deleteChatRecord(invalidNote.getBelongUserId(), invalidNote.getTargetUserId(), invalidNote.getMaxid());
            MessageManager.getInstance().deleteMessageByMessageId(invalidNote.getBelongUserId(), invalidNote.getTargetUserId(), invalidNote.getMaxid());

            ContextUtil.setBooleanConfig("has_invalid_message_data", true);
            ObserverRegistry.onMessageChanged();
        } else {
            // Shown when findFirstMessageWithMaxId returned null.
            ToastUtil.showToast("没有消息可删除");
        }
    }

    @Override
    public void onDatePicked(int year, int month, int day) {
        LogUtil.i(TAG, "onDatePicked, year:" + year + ", month:" + month + ", day:" + day);
    }

    @Override
    public void onCityPicked(String city) {
        LogUtil.i(TAG, "onCityPicked, city:" + city);
    }

    /**
     * Starts the target activity, passing the calling activity's class name along
     */
    public static void skipTo(Activity baseActivity, Class<?> targetActivityClass, Intent intent) {
        // The given intent is modified in place: it gets the caller's class name as the
        // "origin_baseActivity" extra and its target class is set before starting, so callers must
        // pass a non-null intent.
        intent.putExtra("origin_baseActivity", baseActivity.getClass().getName());
        baseActivity.startActivity(intent.setClass(baseActivity, targetActivityClass));
    }

    /**
     * Loads an animated image into the view through Fresco and stops the animation on its last
     * frame, so it plays once instead of looping. Returns the same view it was given.
     */
    private SimpleDraweeView loadAnimatedWebImage(final SimpleDraweeView imageView) {

        ImageRequestBuilder requestBuilder = ImageRequestBuilder.newBuilderWithSource(Uri.parse
                ("http://www.gstatic.com/webp/animated/1.webp"));

        BaseControllerListener<ImageInfo> controllerListener = new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable anim) {
                super.onFinalImageSet(id, imageInfo, anim);
                // Only Fresco's AnimatedDrawable2 exposes frame callbacks and frame counts; other
                // drawables are left without the listener and are not started here.
                if (anim != null && anim instanceof AnimatedDrawable2) {
                    final AnimatedDrawable2 animatedDrawable = (AnimatedDrawable2) anim;
                    // Supply Animated Drawable with Animation listener to it
                    animatedDrawable.setAnimationListener(new BaseAnimationListener() {
                        @Override
                        public void onAnimationStop(AnimatedDrawable2 animatedDrawable) {
                            super.onAnimationStop(animatedDrawable);
                        }

                        @Override
                        public void onAnimationFrame(AnimatedDrawable2 drawable, int frameNumber) {
                            LogUtil.e(TAG, "frameNumber:" + frameNumber + " getFrameCount:" + drawable.getFrameCount() + " getDroppedFrames:" + drawable.getDroppedFrames());
                            // Frames are numbered from 0, so with a frame count of 10 the
                            // animation stops after frame 9 is drawn.
                            if (frameNumber == drawable.getFrameCount() - 1) { // 最后一帧
                                drawable.stop();
                            }
                        }
                    });
                    // Starting happens only after the listener is attached, so the first frames
                    // are reported too.
                    anim.start();
                }
            }
        };
        PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder()
                .setControllerListener(controllerListener)
                .setImageRequest(requestBuilder.build());
        imageView.setController(controllerBuilder.build());
        return imageView;
    }

    private void openRedPacketsTest() {
        Intent intent = new Intent(this, RedPacketsTestActivity.class);
        startActivity(intent);
    }
}
