/*
 * Shows the current account's message-notification settings as switches and sends each switch
 * change to the server. onCreate finds the views and attaches the listeners, copies the account's
 * values into fields, then sets the switches from those fields. Each programmatic change is marked
 * with view tag 1 or 2, so the listener, through isUserChange, skips the request. A user change
 * reports an analytics event, shows a blocking progress dialog and posts one key with 1 or 0
 * through postModifyValue; success stores the value in AccountManager, and failure sends a handler
 * message that flips the switch back with tag 2. The no-disturb switch instead opens an hour-range
 * picker whose hours go out through postNoDisturbTime, and the lower layouts show or hide with the
 * master, sound and vibrate switches.
 */
package com.zennorix.huijiao.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.zennorix.huijiao.base.BaseActivity;
import com.zennorix.huijiao.bean.Account;
import com.zennorix.huijiao.httpapi.EasyApi;
import com.zennorix.huijiao.httpapi.HttpCallback;
import com.zennorix.huijiao.httpapi.HttpCallback2;
import com.zennorix.huijiao.manager.AccountManager;
import com.zennorix.huijiao.support.widget.TimeRangePickerDialog;
import com.zennorix.huijiao.support.widget.CommonDialog;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.NewWellatoSDKUtil;
import com.zennorix.huijiao.utils.LogUtil;
import com.lorranex.renlera.R;

import org.jetbrains.annotations.Nullable;

/**
 * 设置信息提醒
 *
 */
public class SettingMessageActivity extends BaseActivity
        implements View.OnClickListener {
    /**
     * Same object as this; used as the Context for the time-range picker dialogs.
     */
    private Activity activity;

    /**
     * Holds every row below the master switch; it is GONE while the master switch is off.
     */
    private ViewGroup allButFirstLayout;
    /**
     * Row group that is visible only while the master switch is on and at least one of sound or
     * vibration is on.
     */
    private ViewGroup msgTypeLayout;
    /**
     * Shows the no-disturb range as text like " [23:00--08:00]"; it is hidden when no-disturb is
     * off.
     */
    private TextView noDisturbTimeText;

    private CompoundButton allMsgSwitch; // 全部开关
    private CompoundButton soundSwitch; // 声音开关
    private CompoundButton vibrateSwitch; // 震动开关
    private CompoundButton noDisturbSwitch; // 免打扰开关
    private CompoundButton strangerMsgSwitch; // 陌生人消息开关
    private CompoundButton detailSwitch; // 消息提醒详情开关
    private CompoundButton dynamicNoticeSwitch; // 个人动态更新提醒开关
    private CompoundButton friendDynamicSwitch; // 好友动态更新提醒开关

    private CompoundButton videoLiveSwitch;
    private CompoundButton audioLiveSwitch;

    /**
     * Created on the first showProgress call and then reused, so one dialog instance covers every
     * request this screen sends.
     */
    private CommonDialog progressDialog;

    /**
     * Singleton cache of the account settings; listeners write to it only after the server accepts
     * a change.
     */
    private AccountManager accountManager;
    /**
     * These fields hold the values as loaded in initValues; later switch changes are written to
     * AccountManager, not back into these fields.
     */
    private boolean notifyMessage;
    private boolean soundEnable;
    private boolean vibrateEnable;
    private boolean openNotDisturbTime;
    private boolean notifyOfStrangerMessage;
    private boolean notifyOfDetailMessage;
    private boolean notifyMyDynamicNotice;
    private boolean notifyFriendDynamic;
    private Account account;
    /**
     * startHour/endHour hold the last hours the server accepted, or the 23-to-8 default; a failed
     * change of hours restores the text from these.
     */
    private int startHour;
    private int endHour;
    /**
     * Hours last chosen in a picker; the next picker opens at these, even when the server refused
     * them.
     */
    private int pickedStartHour;
    private int pickedEndHour;
    private boolean videoLiveNotify;
    private boolean audioLiveNotify;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_message_api14);
        activity = this;
        accountManager = AccountManager.getInstance();
        // Order matters: the switches and their listeners must exist before applyValues sets them,
        // and initValues must fill the fields that applyValues reads.
        initViews();
        initValues();
        applyValues();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Reads every setting from getCurrentAccount, so a current account must exist when the screen
     * is created.
     */
    private void initValues() {
        account = accountManager.getCurrentAccount();
        notifyMessage = account.isNotifyMessage();
        vibrateEnable = account.isVibrateEnable();
        soundEnable = account.isSoundEnable();
        openNotDisturbTime = account.isOpenNotDisturbTime();
        notifyOfStrangerMessage = account.isNotifyOfStrangerMessage();
        // The account stores this flag as an int; only 1 counts as on, so 0 or any other value
        // leaves the detail switch off.
        notifyOfDetailMessage = (account.isNotifyOfDetailMessage() == 1);
        notifyMyDynamicNotice = account.isNotifyMyDynamicNotice();
        notifyFriendDynamic = account.isNotifyFriendDynamic();
        startHour = account.getStartHour();
        endHour = account.getEndHour();
        // Equal hours give an empty range and a negative hour means nothing is set, so either case
        // falls back to 23 and 8. For example, 0 and 0 from the server are shown as
        // [23:00--08:00].
        if (startHour == endHour || startHour < 0 || endHour < 0) {
            // 服务器给的数据不对，也视为没有设置
            startHour = 23;
            endHour = 8;
        }
        // The picker starts from the effective hours, so a fresh picker shows the same range as
        // the text.
        pickedStartHour = startHour;
        pickedEndHour = endHour;

        audioLiveNotify = account.isAudioLiveNotify();
        videoLiveNotify = account.isVideoLiveNotify();

        // Logs the loaded values once per create, tagged with the class name.
        LogUtil.i("SettingMessageActivity", "initValue==>>notifyMessage=" + notifyMessage + "/soundEnable=" + soundEnable + "/vibrateEnable="
                + vibrateEnable + "/openNotDisturbTime=" + openNotDisturbTime + "/notifyOfStrangerMessage=" + notifyOfStrangerMessage
                + "/notifyFriendDynamic=" + notifyMyDynamicNotice + "/notifyFriendDynamicUpdate=" + notifyFriendDynamic + "/startHour="
                + startHour + "/endHour=" + endHour + "/notifyAudioLive=" + audioLiveNotify + "/notifyVideoLive=" + videoLiveNotify);
    }

    /**
     * 根据属性值刷新界面
     */
    private void applyValues() {
        // A switch is changed only when it differs from the stored value. Tag 1 goes on first, so
        // the listener that setChecked fires treats the change as programmatic and posts nothing.
        // Setting the tag without a change would leave it in place, and the user's next tap would
        // then be skipped.
        if (allMsgSwitch.isChecked() != notifyMessage) {
            allMsgSwitch.setTag(1);
            allMsgSwitch.setChecked(notifyMessage);
        }
        if (vibrateSwitch.isChecked() != vibrateEnable) {
            vibrateSwitch.setTag(1);
            vibrateSwitch.setChecked(vibrateEnable);
        }
        if (soundSwitch.isChecked() != soundEnable) {
            soundSwitch.setTag(1);
            soundSwitch.setChecked(soundEnable);
        }
        if (noDisturbSwitch.isChecked() != openNotDisturbTime) {
            noDisturbSwitch.setTag(1);
            noDisturbSwitch.setChecked(openNotDisturbTime);
        }
        // The text follows the stored no-disturb flag directly here, because the no-disturb
        // listener returns early for the tagged change.
        if (openNotDisturbTime) {
            noDisturbTimeText.setVisibility(View.VISIBLE);
            updateNoDisturbText(startHour, endHour);
        } else {
            noDisturbTimeText.setVisibility(View.GONE);
            noDisturbTimeText.setText("");
        }
        if (strangerMsgSwitch.isChecked() != notifyOfStrangerMessage) {
            strangerMsgSwitch.setTag(1);
            strangerMsgSwitch.setChecked(notifyOfStrangerMessage);
        }
        if (detailSwitch.isChecked() != notifyOfDetailMessage) {
            detailSwitch.setTag(1);
            detailSwitch.setChecked(notifyOfDetailMessage);
        }
        if (audioLiveSwitch.isChecked() != audioLiveNotify) {
            audioLiveSwitch.setTag(1);
            audioLiveSwitch.setChecked(audioLiveNotify);
        }
        // No animation on first display: the layouts jump straight to the state that the master,
        // sound and vibrate switches call for.
        updateLayoutVisibility(false);
    }

    /**
     * Binds the views and attaches listeners before any value is applied; this is why applyValues
     * must tag its changes.
     */
    private void initViews() {
        allButFirstLayout = findViewById(R.id.layout_all_but_first);
        msgTypeLayout = findViewById(R.id.layout_msg_type);
        noDisturbTimeText = findViewById(R.id.tv_no_disturbing_time);

        allMsgSwitch = findViewById(R.id.cb_setting_message_all);
        allMsgSwitch.setOnCheckedChangeListener(allMsgListener);

        noDisturbSwitch = findViewById(R.id.cb_setting_message_no_disturbing);
        noDisturbSwitch.setOnCheckedChangeListener(noDisturbListener);
        soundSwitch = findViewById(R.id.cb_setting_message_sound);
        vibrateSwitch = findViewById(R.id.cb_setting_message_shake);
        soundSwitch.setOnCheckedChangeListener(soundListener);
        vibrateSwitch.setOnCheckedChangeListener(vibrateListener);

        strangerMsgSwitch = findViewById(R.id.cb_setting_message_stanger_message);
        strangerMsgSwitch.setOnCheckedChangeListener(strangerMsgListener);

        detailSwitch = findViewById(R.id.cb_setting_message_detail);
        detailSwitch.setOnCheckedChangeListener(detailMsgListener);

        // Tapping the no-disturb row opens the picker only while no-disturb is on. With
        // postRequest false, the picker sends a request only if the hours actually change.
        findViewById(R.id.container_no_disturbing).setOnClickListener(v -> {
            if (noDisturbSwitch.isChecked()) {
                showNoDisturbTimePicker(false);
            }
        });

        audioLiveSwitch = findViewById(R.id.cb_setting_audio_live_notify);
        audioLiveSwitch.setOnCheckedChangeListener(audioLiveListener);
    }

    // 总开关监听
    CompoundButton.OnCheckedChangeListener allMsgListener = new CompoundButton.OnCheckedChangeListener() {
        // Master switch handler; it sends key isOpenMsg and, on success, slides the lower layouts
        // in or out.
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            LogUtil.i("SettingMessageActivity", "notifyAllCheckedListener " + isChecked + "/" + buttonView.getTag());
            // The analytics event, with 1 for on and 2 for off, is reported before the tag check.
            // So programmatic changes from applyValues or a failure rollback are reported as well.
            if (isChecked) {
                NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10130013, new String[]{"1"});
            } else {
                NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10130013, new String[]{"2"});
            }

            // Tagged changes stop here; isUserChange has already cleared the tag.
            if (!isUserChange(buttonView)) {
                return;
            }
            // The tag is empty before the request goes out, so the rollback message is the only
            // thing that can set it again for this change.
            buttonView.setTag(null);
            showProgress();
            // The request runs through the handler, so it starts on a later pass of the main loop
            // after this callback returns. The value sent is the isChecked captured now, while
            // both reply callbacks read the switch at the time the reply arrives.
            handler.post(() -> postModifyValue(new HttpCallback<String>(String.class) {
                @Override
                public void onSuccess(String result) {
                    LogUtil.i("SettingMessageActivity", "总开关设置成功");
                    hideProgress();
                    // On success the switch state decides the animation: on slides the lower block
                    // in, off slides it out. The account cache then gets the same value.
                    if (allMsgSwitch.isChecked()) {
                        showMsgTypeAndAllLayout(true);
                    } else {
                        hideAllButFirstLayout(true);
                    }
                    accountManager.setNotifyMessage(allMsgSwitch.isChecked());
                }

                @Override
                protected void onFail(int errCode, @Nullable String message) {
                    LogUtil.i("SettingMessageActivity", "总开关设置失败");
                    hideProgress();
                    // The value named visibility is really the target checked state for the
                    // handler: 0 when the switch is now on and 1 when it is off, so the switch
                    // goes back to where it was before the tap. Argument 2 becomes the tag, which
                    // makes the rollback programmatic, so no second request is sent.
                    int visibility;
                    if (allMsgSwitch.isChecked()) {
                        visibility = 0;
                    } else {
                        visibility = 1;
                    }
                    handler.obtainMessage(0, visibility, 2, allMsgSwitch).sendToTarget();
                    // Runs the shared network check after each failed request, as every listener
                    // here does.
                    ContextUtil.checkNetworkConnection(true);
                }
            }, "isOpenMsg", isChecked ? 1 : 0));
        }
    };
    /**
     * Sound switch: the same request and rollback flow as the master switch, with key isOpenVoice.
     */
    CompoundButton.OnCheckedChangeListener soundListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            LogUtil.i("SettingMessageActivity", "soundCheckedListener " + isChecked + "/" + buttonView.getTag());
            if (isChecked) {
                NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10130003, new String[]{"1"});
            } else {
                NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10130003, new String[]{"2"});
            }

            if (!isUserChange(buttonView)) {
                return;
            }
            buttonView.setTag(null);
            showProgress();
            handler.post(() -> postModifyValue(new HttpCallback<String>(String.class) {
                @Override
                public void onSuccess(String result) {
                    LogUtil.i("SettingMessageActivity", "声音开关设置成功");
                    hideProgress();
                    // The type rows slide in only when sound becomes the first of the two to be
                    // on, and slide out when both are off. For example, if vibrate is already on
                    // and sound is turned on, neither branch runs and the rows stay as they are.
                    if (soundSwitch.isChecked() && !vibrateSwitch.isChecked()) {
                        showMsgTypeLayout(true);
                    } else if (!soundSwitch.isChecked() && !vibrateSwitch.isChecked()) {
                        hideMsgTypeLayout(true);
                    }
                    accountManager.setSoundEnable(soundSwitch.isChecked());
                }

                @Override
                protected void onFail(int errCode, @Nullable String message) {
                    LogUtil.i("SettingMessageActivity", "声音开关设置失败");
                    hideProgress();
                    int visibility;
                    if (soundSwitch.isChecked()) {
                        visibility = 0;
                    } else {
                        visibility = 1;
                    }
                    handler.obtainMessage(0, visibility, 2, soundSwitch).sendToTarget();
                    ContextUtil.checkNetworkConnection(true);
                }
            }, "isOpenVoice", isChecked ? 1 : 0));
        }
    };
    /**
     * Vibrate switch: the mirror of the sound listener with key isOpenVibration; only the first of
     * the two to turn on shows the type rows.
     */
    CompoundButton.OnCheckedChangeListener vibrateListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            LogUtil.i("SettingMessageActivity", "vitrabeCheckedListener " + isChecked + "/" + buttonView.getTag());
            if (isChecked) {
                NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10130004, new String[]{"1"});
            } else {
                NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10130004, new String[]{"2"});
            }

            if (!isUserChange(buttonView)) {
                return;
            }
            buttonView.setTag(null);
            showProgress();
            handler.post(() -> postModifyValue(new HttpCallback<String>(String.class) {
                @Override
                public void onSuccess(String result) {
                    LogUtil.i("SettingMessageActivity", "振动开关设置成功");
                    hideProgress();
                    if (!soundSwitch.isChecked() && vibrateSwitch.isChecked()) {
                        showMsgTypeLayout(true);
                    } else if (!soundSwitch.isChecked() && !vibrateSwitch.isChecked()) {
                        hideMsgTypeLayout(true);
                    }
                    accountManager.setVibrateEnable(vibrateSwitch.isChecked());
                }

                @Override
                protected void onFail(int errCode, @Nullable String message) {
                    LogUtil.i("SettingMessageActivity", "振动开关设置失败");
                    hideProgress();
                    int visibility;
                    if (vibrateSwitch.isChecked()) {
                        visibility = 0;
                    } else {
                        visibility = 1;
                    }
                    handler.obtainMessage(0, visibility, 2, vibrateSwitch).sendToTarget();
                    ContextUtil.checkNetworkConnection(true);
                }
            }, "isOpenVibration", isChecked ? 1 : 0));
        }
    };
    /**
     * No-disturb switch: turning it off posts at once, while turning it on only opens the picker,
     * and the request waits for the picker's confirm button.
     */
    CompoundButton.OnCheckedChangeListener noDisturbListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // As with the other switches, the event is reported before the tag check, so it also
            // fires for rollbacks and for cancelled pickers.
            if (isChecked) {
                NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10130005, new String[]{"1"});
            } else {
                NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10130005, new String[]{"2"});
            }

            if (!isUserChange(buttonView)) {
                return;
            }
            buttonView.setTag(null);
            // Off path: the range text hides right away, before the server answers.
            if (!noDisturbSwitch.isChecked()) {
                noDisturbTimeText.setVisibility(View.GONE);
                showProgress();
                handler.post(() -> postModifyValue(new HttpCallback<String>(String.class) {
                    @Override
                    public void onSuccess(String result) {
                        LogUtil.i("SettingMessageActivity", "时间开关设置成功");
                        hideProgress();
                        accountManager.setOpenNotDisturbTime(false);
                    }

                    @Override
                    protected void onFail(int errcode, @Nullable String message) {
                        LogUtil.i("SettingMessageActivity", "陌生人开关设置失败");
                        hideProgress();
                        int visibility;
                        // The switch and the text get the same arg1. Here the switch is now
                        // unchecked, which gives 1, so the switch is checked again and the text is
                        // made VISIBLE again.
                        if (noDisturbSwitch.isChecked()) {
                            visibility = 0;
                        } else {
                            visibility = 1;
                        }
                        handler.obtainMessage(0, visibility, 2, noDisturbSwitch).sendToTarget();
                        handler.obtainMessage(0, visibility, 2, noDisturbTimeText)
                                .sendToTarget();
                        ContextUtil.checkNetworkConnection(true);
                    }
                }, "isOpenNotDisturbTime", isChecked ? 1 : 0));
            } else {
                // On path: showNoDisturbTimePicker(true) posts the flag and hours on confirm, or
                // turns the switch back off with tag 2 on cancel.
                showNoDisturbTimePicker(true);
            }
        }
    };
    /**
     * Stranger-message switch: it sends key isOpenApplyCall and, on success, updates only the
     * account cache, with no layout change.
     */
    CompoundButton.OnCheckedChangeListener strangerMsgListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            LogUtil.i("SettingMessageActivity", "strangerMsgCheckedListener " + isChecked + "/" + buttonView.getTag());
            if (isChecked) {
                NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10130006, new String[]{"1"});
            } else {
                NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10130006, new String[]{"2"});
            }

            if (!isUserChange(buttonView)) {
                return;
            }
            buttonView.setTag(null);
            showProgress();
            handler.post(() -> postModifyValue(new HttpCallback<String>(String.class) {
                @Override
                public void onSuccess(String result) {
                    LogUtil.i("SettingMessageActivity", "陌生人开关设置成功");
                    hideProgress();
                    accountManager.setNotifyOfStrangerMessage(strangerMsgSwitch.isChecked());
                }

                @Override
                protected void onFail(int errcode, @Nullable String message) {
                    LogUtil.i("SettingMessageActivity", "陌生人开关设置失败");
                    hideProgress();
                    int visibility;
                    if (strangerMsgSwitch.isChecked()) {
                        visibility = 0;
                    } else {
                        visibility = 1;
                    }
                    handler.obtainMessage(0, visibility, 2, strangerMsgSwitch).sendToTarget();
                    ContextUtil.checkNetworkConnection(true);
                }
            }, "isOpenApplyCall", isChecked ? 1 : 0));
            if (strangerMsgSwitch.isChecked()) {
            }
        }
    };
    /**
     * Detail switch: it sends key isNoticeShowDetail; on success the cache gets an int 1 or 0,
     * matching the int flag read in initValues.
     */
    CompoundButton.OnCheckedChangeListener detailMsgListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            LogUtil.i("SettingMessageActivity", "detailMsgCheckedListener " + isChecked + "/" + buttonView.getTag());
            if (isChecked) {
                NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10130002, new String[]{"1"});
            } else {
                NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10130002, new String[]{"2"});
            }

            if (!isUserChange(buttonView)) {
                return;
            }
            buttonView.setTag(null);
            showProgress();
            handler.post(() -> postModifyValue(new HttpCallback<String>(String.class) {
                @Override
                public void onSuccess(String result) {
                    LogUtil.i("SettingMessageActivity", "消息详情开关设置成功");
                    hideProgress();
                    // Stored as 1 or 0 because the account keeps this flag as an int, not a
                    // boolean.
                    accountManager.setNotifyOfDetailMessage(detailSwitch.isChecked() ? 1 : 0);
                }

                @Override
                protected void onFail(int errcode, @Nullable String message) {
                    LogUtil.i("SettingMessageActivity", "消息详情开关设置失败");
                    hideProgress();
                    int visibility;
                    if (detailSwitch.isChecked()) {
                        visibility = 0;
                    } else {
                        visibility = 1;
                    }
                    handler.obtainMessage(0, visibility, 2, detailSwitch).sendToTarget();
                    ContextUtil.checkNetworkConnection(true);
                }
            }, "isNoticeShowDetail", isChecked ? 1 : 0));
        }
    };
    // 动态提醒
    CompoundButton.OnCheckedChangeListener dynamicNoticeListener = new CompoundButton.OnCheckedChangeListener() {
        // Dynamic-notice handler: it sends key isOpenDynamicMsg with the same progress, cache
        // update and rollback steps as the other switches.
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            LogUtil.i("SettingMessageActivity", "dynamicNoticeCheckedListener " + isChecked + "/" + buttonView.getTag());
            if (isChecked) {
                NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10130007, new String[]{"1"});
            } else {
                NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10130007, new String[]{"2"});
            }

            if (!isUserChange(buttonView)) {
                return;
            }
            buttonView.setTag(null);
            showProgress();
            handler.post(() -> postModifyValue(new HttpCallback<String>(String.class) {
                @Override
                public void onSuccess(String result) {
                    LogUtil.i("SettingMessageActivity", "动态提醒开关设置成功");
                    hideProgress();
                    accountManager.setNotifyMyDynamicNotice(dynamicNoticeSwitch.isChecked());
                }

                @Override
                protected void onFail(int errcode, @Nullable String message) {
                    LogUtil.i("SettingMessageActivity", "动态提醒开关设置失败");
                    hideProgress();
                    int visibility;
                    if (dynamicNoticeSwitch.isChecked()) {
                        visibility = 0;
                    } else {
                        visibility = 1;
                    }
                    handler.obtainMessage(0, visibility, 2, dynamicNoticeSwitch).sendToTarget();
                    ContextUtil.checkNetworkConnection(true);
                }
            }, "isOpenDynamicMsg", isChecked ? 1 : 0));
            if (dynamicNoticeSwitch.isChecked()) {
            }
        }
    };
    // 好友动态更新提醒
    CompoundButton.OnCheckedChangeListener friendDynamicListener = new CompoundButton.OnCheckedChangeListener() {
        // Friend-dynamic handler: it sends key isOpenFriendDynamicMsg with the same progress,
        // cache update and rollback steps.
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            LogUtil.i("SettingMessageActivity", "friendDynamicUpdateCheckedListener " + isChecked + "/" + buttonView.getTag());
            if (isChecked) {
                NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10130008, new String[]{"1"});
            } else {
                NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10130008, new String[]{"2"});
            }

            if (!isUserChange(buttonView)) {
                return;
            }
            buttonView.setTag(null);
            showProgress();
            handler.post(() -> postModifyValue(new HttpCallback<String>(String.class) {
                @Override
                public void onSuccess(String result) {
                    LogUtil.i("SettingMessageActivity", "好友动态开关设置成功");
                    hideProgress();
                    accountManager.setNotifyFriendDynamic(friendDynamicSwitch.isChecked());
                }

                @Override
                protected void onFail(int errcode, @Nullable String message) {
                    LogUtil.i("SettingMessageActivity", "好友动态开关设置失败");
                    hideProgress();
                    int visibility;
                    if (friendDynamicSwitch.isChecked()) {
                        visibility = 0;
                    } else {
                        visibility = 1;
                    }
                    handler.obtainMessage(0, visibility, 2, friendDynamicSwitch).sendToTarget();
                    ContextUtil.checkNetworkConnection(true);
                }
            }, "isOpenFriendDynamicMsg", isChecked ? 1 : 0));
            if (friendDynamicSwitch.isChecked()) {
            }
        }
    };
    /**
     * Audio-live switch: it sends key isHotlineNotice; on success the cache is updated through
     * setAudioLiveNotifyEnable.
     */
    CompoundButton.OnCheckedChangeListener audioLiveListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            LogUtil.i("SettingMessageActivity", "notifyAllCheckedListener " + isChecked + "/" + buttonView.getTag());
            if (isChecked) {
                NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10130009, new String[]{"1"});
            } else {
                NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10130009, new String[]{"2"});
            }

            if (!isUserChange(buttonView)) {
                return;
            }
            buttonView.setTag(null);
            showProgress();
            handler.post(() -> postModifyValue(new HttpCallback<String>(String.class) {
                @Override
                public void onSuccess(String result) {
                    LogUtil.i("SettingMessageActivity", "postModifyValue isHotlineNotice success");
                    hideProgress();
                    accountManager.setAudioLiveNotifyEnable(audioLiveSwitch.isChecked());
                }

                @Override
                protected void onFail(int errcode, @Nullable String message) {
                    LogUtil.i("SettingMessageActivity", "postModifyValue isHotlineNotice fail, response=" + message);
                    hideProgress();
                    // The conditional gives the same result as the if/else in the other listeners:
                    // 0 rolls a checked switch back to off, and 1 rolls an unchecked switch back
                    // to on.
                    int visibility = audioLiveSwitch.isChecked() ? 0 : 1;
                    handler.obtainMessage(0, visibility, 2, audioLiveSwitch).sendToTarget();
                    ContextUtil.checkNetworkConnection(true);
                }
            }, "isHotlineNotice", isChecked ? 1 : 0));

        }
    };

    /**
     * Video-live handler: it sends key isVideoNotice. The flow is the same as the audio one,
     * written with an explicit Runnable instead of a lambda.
     */
    CompoundButton.OnCheckedChangeListener videoLiveListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            LogUtil.i("SettingMessageActivity", "notifyAllCheckedListener " + isChecked + "/" + buttonView.getTag());
            if (isChecked) {
                NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10130010, new String[]{"1"});
            } else {
                NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10130010, new String[]{"2"});
            }

            if (!isUserChange(buttonView)) {
                return;
            }
            buttonView.setTag(null);
            showProgress();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    postModifyValue(new HttpCallback<String>(String.class) {
                        @Override
                        public void onSuccess(String result) {
                            LogUtil.i("SettingMessageActivity", "postModifyValue isVideoNotice success");
                            hideProgress();
                            accountManager.setVideoLiveNotifyEnable(videoLiveSwitch.isChecked());
                        }

                        @Override
                        protected void onFail(int errcode, @Nullable String message) {
                            LogUtil.i("SettingMessageActivity", "postModifyValue isVideoNotice fail, response=" + message);
                            hideProgress();
                            int visibility = videoLiveSwitch.isChecked() ? 0 : 1;
                            handler.obtainMessage(0, visibility, 2, videoLiveSwitch).sendToTarget();
                            ContextUtil.checkNetworkConnection(true);
                        }
                    }, "isVideoNotice", isChecked ? 1 : 0);
                }
            });
        }
    };

    /**
     * 跳到此界面
     *
     * @param activity
     */

    public static void skipTo(Activity activity) {
        // Passes this class and a new empty Intent to the inherited skipTo, so no extras reach
        // this screen.
        skipTo(activity, SettingMessageActivity.class, new Intent());
    }

    /**
     * 判断是由用户改变的CompoundButton的状态还是程序设置的
     *
     * @param buttonView
     * @return <ul>
     * <li>true： 用户
     * <li>false：程序
     * </ul>
     */
    private boolean isUserChange(View buttonView) {
        boolean isUserChange;
        // Tag 1 comes from applyValues, and tag 2 comes from a rollback or a cancelled picker.
        // Either tag is cleared here, so it skips only the one change it was set for. The tag's
        // text is parsed, so an Integer tag such as setTag(2) reads as 2, and a null tag counts as
        // a user change.
        if (buttonView.getTag() != null && 1 == Integer.valueOf(buttonView.getTag().toString())) {
            buttonView.setTag(null);
            isUserChange = false;
        } else if (buttonView.getTag() != null && 2 == Integer.valueOf(buttonView.getTag().toString())) {
            buttonView.setTag(null);
            isUserChange = false;
        } else {
            isUserChange = true;

        }
        return isUserChange;
    }

    /**
     * Built with no Looper argument as a field initializer, so it binds to the thread that creates
     * the activity, which is the main thread. Its messages run after the current callback
     * finishes.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // arg1 equal to 1 means checked or VISIBLE; any other value means unchecked or
            // INVISIBLE. arg2 is the tag to set.
            int isChecked = msg.arg1;
            int tag = msg.arg2;
            if (msg.obj instanceof CompoundButton) {
                CompoundButton compoundButton = (CompoundButton) msg.obj;
                // The tag goes on before setChecked so that the listener this triggers sees a
                // programmatic change.
                compoundButton.setTag(tag);
                compoundButton.setChecked(isChecked == 1);
            } else if (msg.obj instanceof View) {
                View view = (View) msg.obj;
                view.setVisibility(isChecked == 1 ? View.VISIBLE : View.INVISIBLE);
            }
        }
    };

    /**
     * Handles clicks on the view with the no-disturb checkbox id. Off hides the text; on opens a
     * picker whose confirm only updates the picked hours and the text, without any request. Cancel
     * unchecks the switch without a tag, so its check listener treats that as a user change.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cb_setting_message_no_disturbing:
                if (!noDisturbSwitch.isChecked()) {
                    noDisturbTimeText.setVisibility(View.GONE);
                    NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10130005, new String[]{"2"});
                } else {
                    TimeRangePickerDialog timePicker = new TimeRangePickerDialog(activity, "选择免打扰时间段", pickedStartHour, pickedEndHour,
                            "确定", "取消", (view, startHour, endHour, minute) -> {
                        pickedStartHour = startHour;
                        pickedEndHour = endHour;
                        updateNoDisturbText(pickedStartHour, pickedEndHour);
                        NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10130005, new String[]{"1"});
                    }, v1 -> noDisturbSwitch.setChecked(false));
                    // Neither back nor an outside tap closes this dialog; only its buttons do.
                    timePicker.setCancelable(false);
                    timePicker.setCanceledOnTouchOutside(false);
                    timePicker.show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Picks the no-disturb hour range. postRequest is true when the switch was just turned on, and
     * false when the switch was already on and the row is tapped. With false, nothing is sent
     * unless the hours differ from startHour/endHour, which hold the last hours the server accepted.
     */
    private void showNoDisturbTimePicker(boolean postRequest) {
        // Confirm first stores the choice in the picked fields. A request goes out only when the
        // hours differ from the accepted ones or the switch was just turned on. For example, with
        // 23 to 8 accepted, picking 23 to 8 again from the row sends nothing.
        TimeRangePickerDialog timePicker = new TimeRangePickerDialog(activity, "选择免打扰时间段", pickedStartHour, pickedEndHour,
                "确定", "取消", (view, s, e, minute) -> {
            pickedStartHour = s;
            pickedEndHour = e;
            if (pickedStartHour != startHour || pickedEndHour != endHour || postRequest) {
                // Posted through the handler, so the progress dialog appears after the picker's
                // callback has returned.
                handler.post(() -> {
                    showProgress();
                    postNoDisturbTime(new HttpCallback2() {
                        @Override
                        public void onSuccess(String result) {
                            LogUtil.i("SettingMessageActivity", "免打扰开关设置成功");
                            hideProgress();
                            accountManager.setOpenNotDisturbTime(true);
                            // After success the cache and then startHour/endHour take the picked
                            // hours, which become the new baseline for the next comparison.
                            accountManager.setNotDisturbTime(pickedStartHour, pickedEndHour);
                            startHour = pickedStartHour;
                            endHour = pickedEndHour;
                        }

                        @Override
                        protected void onFail(int errcode, @Nullable String message) {
                            LogUtil.i("SettingMessageActivity", "免打扰开关设置失败");
                            hideProgress();
                            // If turning on failed, the switch goes back to off with tag 2 and the
                            // text is hidden. If only the hours changed, the text goes back to the
                            // last accepted hours.
                            if (postRequest) {
                                int visibility;
                                if (noDisturbSwitch.isChecked()) {
                                    visibility = 0;
                                } else {
                                    visibility = 1;
                                }
                                handler.obtainMessage(0, visibility, 2, noDisturbSwitch).sendToTarget();
                                handler.obtainMessage(0, visibility, 2, noDisturbTimeText)
                                        .sendToTarget();
                            } else {
                                updateNoDisturbText(startHour, endHour);
                            }
                            ContextUtil.checkNetworkConnection(true);
                        }
                    }, true, pickedStartHour, pickedEndHour);
                });
            }
            // The text shows the picked range at once, before any reply arrives; a failure later
            // hides it or rewinds it to startHour/endHour.
            updateNoDisturbText(pickedStartHour, pickedEndHour);
        }, v -> {
            // Cancel after switching on: tag 2 makes noDisturbListener skip this uncheck, so
            // nothing is sent and the switch returns to off. Cancel from the row leaves the switch
            // and the text unchanged.
            if (postRequest) {
                noDisturbSwitch.setTag(2);
                noDisturbSwitch.setChecked(false);
            }
        });
        // Neither back nor an outside tap closes the picker, so only its confirm or cancel
        // callback ends it.
        timePicker.setCancelable(false);
        timePicker.setCanceledOnTouchOutside(false);
        timePicker.show();
    }

    /**
     * Pads single-digit hours with a leading zero: 8 gives "08:00" and 23 gives "23:00", so 23 and
     * 8 show " [23:00--08:00]". It also makes the text visible, whatever its state before.
     */
    private void updateNoDisturbText(int startHour, int endHour) {
        String start, end;
        if (startHour > 9) {
            start = startHour + ":00";
        } else {
            start = "0" + startHour + ":00";
        }
        if (endHour > 9) {
            end = endHour + ":00";
        } else {
            end = "0" + endHour + ":00";
        }
        noDisturbTimeText.setVisibility(View.VISIBLE);
        noDisturbTimeText.setText(" [" + start + "--" + end + "]");
    }

    /**
     * Three states: with master off, everything under it is hidden; with master on and both sound
     * and vibrate off, the lower block shows without the type rows; otherwise both show.
     */
    private void updateLayoutVisibility(boolean needAnimation) {
        if (!allMsgSwitch.isChecked()) {
            hideAllButFirstLayout(needAnimation);
        } else {
            if (!soundSwitch.isChecked() && !vibrateSwitch.isChecked()) {
                showAllButFirstOnly(needAnimation);
            } else {
                showMsgTypeAndAllLayout(needAnimation);
            }
        }
    }

    /**
     * Visibility is set before animating, so the layout animation has visible children. The type
     * rows still stay hidden if sound and vibrate are both off.
     */
    private void showMsgTypeAndAllLayout(boolean needAnimation) {
        if (!soundSwitch.isChecked() && !vibrateSwitch.isChecked()) {
            allButFirstLayout.setVisibility(View.VISIBLE);
            msgTypeLayout.setVisibility(View.GONE);
        } else {
            allButFirstLayout.setVisibility(View.VISIBLE);
            msgTypeLayout.setVisibility(View.VISIBLE);
        }
        if (needAnimation) {
            // Each child slides from one parent height above its place down to its own position
            // over 400 ms, easing in and out.
            Animation animation = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_PARENT, -1.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f);
            animation.setDuration(400);
            animation.setInterpolator(new AccelerateDecelerateInterpolator());
            LayoutAnimationController controller = new LayoutAnimationController(
                    animation);
            // Zero delay starts every child at the same moment instead of one after another.
            controller.setDelay(0.0f);
            controller.setOrder(LayoutAnimationController.ORDER_NORMAL);
            allButFirstLayout.setLayoutAnimation(controller);
            allButFirstLayout.startLayoutAnimation();
        }
    }

    /**
     * Shows the lower block with the type rows GONE, which is the master-on state with sound and
     * vibrate both off; it uses the same slide-in as above.
     */
    private void showAllButFirstOnly(boolean needAnimation) {
        msgTypeLayout.setVisibility(View.GONE);
        allButFirstLayout.setVisibility(View.VISIBLE);
        if (needAnimation) {
            Animation animation = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_PARENT, -1.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f);
            animation.setDuration(400);
            animation.setInterpolator(new AccelerateDecelerateInterpolator());
            LayoutAnimationController controller = new LayoutAnimationController(
                    animation);
            controller.setDelay(0.0f);
            controller.setOrder(LayoutAnimationController.ORDER_NORMAL);
            allButFirstLayout.setLayoutAnimation(controller);
            allButFirstLayout.startLayoutAnimation();
        }
    }

    /**
     * Shows only the type rows; the outer block is expected to be visible already, as it is while
     * the master switch is on.
     */
    private void showMsgTypeLayout(boolean needAnimation) {
        msgTypeLayout.setVisibility(View.VISIBLE);
        if (needAnimation) {
            Animation animation = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_PARENT, -1.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f);
            animation.setDuration(400);
            animation.setInterpolator(new AccelerateDecelerateInterpolator());
            LayoutAnimationController controller = new LayoutAnimationController(
                    animation);
            controller.setDelay(0.0f);
            controller.setOrder(LayoutAnimationController.ORDER_NORMAL);
            msgTypeLayout.setLayoutAnimation(controller);
            msgTypeLayout.startLayoutAnimation();
        }
    }

    /**
     * Without animation the block goes GONE at once. With animation the children slide up by one
     * parent height, and only when the animation ends is the block set GONE, so it stays laid out
     * while it moves.
     */
    private void hideAllButFirstLayout(boolean needAnimation) {
        if (!needAnimation) {
            allButFirstLayout.setVisibility(View.GONE);
        } else {
            Animation animation = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_PARENT, -1.0f);
            animation.setDuration(400);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    allButFirstLayout.setVisibility(View.GONE);
                }
            });
            LayoutAnimationController controller = new LayoutAnimationController(
                    animation);
            controller.setDelay(0.0f);
            allButFirstLayout.setLayoutAnimation(controller);
            allButFirstLayout.startLayoutAnimation();
        }
    }

    /**
     * Without animation this also forces the outer block visible, giving the master-on state with
     * sound and vibrate off. With animation only the type rows slide up, and they go GONE when it
     * ends.
     */
    private void hideMsgTypeLayout(boolean needAnimation) {
        if (!needAnimation) {
            allButFirstLayout.setVisibility(View.VISIBLE);
            msgTypeLayout.setVisibility(View.GONE);
        } else {
            Animation animation = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_PARENT, -1.0f);
            animation.setDuration(400);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    msgTypeLayout.setVisibility(View.GONE);
                }
            });
            LayoutAnimationController controller = new LayoutAnimationController(
                    animation);
            controller.setDelay(0.0f);
            msgTypeLayout.setLayoutAnimation(controller);
            msgTypeLayout.startLayoutAnimation();
        }
    }

    /**
     * Builds the dialog lazily, once, with no message; neither back nor an outside tap dismisses
     * it while a request is pending.
     */
    private void showProgress() {
        if (progressDialog == null) {
            progressDialog = new CommonDialog(this);
            progressDialog.setMessage(null);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        progressDialog.show();
    }

    /**
     * Does nothing if the dialog was never created or is already hidden.
     */
    private void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Static, and uses no activity state. Each call sends one key with the int as text to the
     * modifyMsgSetting.html address built by makeUrlAfterLogin. For example, key isOpenVoice with
     * value 1 sends isOpenVoice=1.
     */
    public static void postModifyValue(HttpCallback<String> listener, String key, int value) {
        String url = ContextUtil.makeUrlAfterLogin("modifyMsgSetting.html");
        // A null callback is replaced by one that ignores both outcomes, so enqueue always
        // receives a listener.
        if (listener == null) {
            listener = new HttpCallback<String>(String.class) {
                @Override
                public void onSuccess(String result) {
                }

                @Override
                protected void onFail(int errCode, @Nullable String message) {
                }
            };
        }
        EasyApi.Companion.post(key, "" + value)
                .setUrl(url)
                .enqueue(listener);
    }

    /**
     * Uses the same endpoint as postModifyValue with key isOpenNotDisturbTime. Opening also sends
     * startHour and endHour, while closing sends the flag alone.
     */
    private void postNoDisturbTime(HttpCallback2 listener, boolean isOpen, int startHour, int endHour) {
        String url = ContextUtil.makeUrlAfterLogin("modifyMsgSetting.html");
        if (listener == null) {
            listener = new HttpCallback2() {
                @Override
                public void onSuccess(String result) {
                }

                @Override
                protected void onFail(int errCode, @Nullable String message) {
                }
            };
        }
        // Inside this branch isOpen is true, so the flag is "1". For example, hours 23 and 8 send
        // isOpenNotDisturbTime=1, startHour=23 and endHour=8.
        if (isOpen) {
            EasyApi.Companion
                    .post("isOpenNotDisturbTime", isOpen ? "1" : "0",
                            "startHour", "" + startHour,
                            "endHour", "" + endHour)
                    .setUrl(url)
                    .enqueue(listener);
        } else {
            EasyApi.Companion
                    .post("isOpenNotDisturbTime", isOpen ? "1" : "0")
                    .setUrl(url)
                    .enqueue(listener);
        }
    }
}
