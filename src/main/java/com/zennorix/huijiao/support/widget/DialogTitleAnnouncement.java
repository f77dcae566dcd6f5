/*
 * Shows a room's title and channel announcement and lets users allowed to edit change both in one
 * dialog. On creation it shows a read-only view and fetches the current announcement. The edit
 * button swaps in two length-limited editors prefilled from that view. Confirm sends SetRoomInfo
 * only if the title changed and SetRoomNotice only if the announcement changed, and marks any
 * unchanged part as already succeeded. Each reply records a RESULT_STATE and calls finishIfDone,
 * which shows one success or failure toast per round and dismisses on success; round,
 * resultHandled and suppressToast are shared by these callbacks and reset on each confirm.
 */
package com.zennorix.huijiao.support.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import bilin.bcserver.Bcserver;

import com.zennelia.baseall.utils.RxSchedulers;
import com.zennelia.baseall.rxbinding.RxView;
import com.zennorix.huijiao.hotline.eventbus.bus.BusEvent;
import com.zennorix.huijiao.hotline.eventbus.bus.EventBusHelper;
import com.zennorix.huijiao.hotline.room.view.UIClickCallBack;
import com.zennorix.huijiao.hotline.videoroom.refactor.RoomData;
import com.zennorix.huijiao.interf.TextWatcherAdapter;
import com.zennorix.huijiao.mars.handler.CommonRetReporter;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.NewWellatoSDKUtil;
import com.zennorix.huijiao.utils.StringUtil;
import com.zennorix.huijiao.utils.ToastUtil;
import com.zennorix.network.rx.callback.NetworkCallbacks;
import com.lorranex.renlera.R;

import java.util.concurrent.TimeUnit;

/**
 * Implements OnDismissListener to report closing, and OnClickListener for the cancel, close and
 * edit buttons; confirm is wired separately through RxView.
 */
public class DialogTitleAnnouncement extends BaseDialog implements DialogInterface.OnDismissListener, View.OnClickListener {
    private String channelId;
    private EditText announcementEdit;
    private TextView announcementCount;
    private EditText titleEdit;
    private TextView titleCount;
    private TextView confirmButton;
    private ImageView cancelButton;
    private ImageView closeButton;
    private LinearLayout editLayout;
    private LinearLayout readLayout;
    private TextView roomTitleText;
    private TextView roomIdText;
    private TextView roomIdEditText;
    private TextView announcementText;
    private TextView editAnnouncementButton;

    /**
     * Upper bounds enforced by a LengthFilter on each editor, and used as the denominator of the
     * "n/max" counters.
     */
    private int maxAnnouncementLength = 500;
    private int maxTitleLength = 15;

    /**
     * Set once finishIfDone has reported an outcome for the current round, so later replies of
     * that round cause no second toast or dismiss.
     */
    private boolean resultHandled = false;
    /**
     * Set by commonCallback when a failure arrives with a non-empty reason. While true, reply
     * handlers no longer pass responses to CommonRetReporter and finishIfDone shows no toast of
     * its own; the next confirm clears it.
     */
    private boolean suppressToast = false;
    /**
     * Counts confirm rounds. Each request keeps the round it was sent in, and a reply from an
     * earlier round leaves the current round's state alone.
     */
    private int round = 0;

    /**
     * Per-request outcome: UNKNOWN while a request is in flight, REVIEW for a reply code of 10,
     * FAIL for any other non-zero code, a missing body or an error, and SUCC for code 0 or when
     * nothing needed sending.
     */
    enum RESULT_STATE {
        UNKNOWN,
        SUCC,
        FAIL,
        REVIEW
    }

    /**
     * Outcomes of the title (SetRoomInfo) and announcement (SetRoomNotice) requests in the current
     * round; both are null until the first confirm.
     */
    private RESULT_STATE infoState;
    private RESULT_STATE noticeState;

    /**
     * Passed to CommonRetReporter for the two set requests; only onFail acts, and only to mute
     * later toasts.
     */
    private UIClickCallBack commonCallback = new UIClickCallBack() {
        @Override
        public void onSuccess() {
        }

        @Override
        public void onFail(int reasonCode, String reason) {
            if (StringUtil.isNotEmpty(reason)) {
                suppressToast = true;
            }
        }
    };

    private String roomSid;

    public DialogTitleAnnouncement(Context context, String channelId) {
        super(context, R.style.dialog_fullscreen_menu_transparent);
        // Read once here, so every analytics event from this dialog uses the room sid as it was at
        // construction.
        roomSid = String.valueOf(RoomData.getInstance().getRoomSid());
        this.channelId = channelId;
    }

    /**
     * Stretches the window to the full display width with content height, centres it, and lets a
     * touch outside cancel it.
     */
    private void setupWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = window.getWindowManager().getDefaultDisplay().getWidth();
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
        setCanceledOnTouchOutside(true);
    }

    @SuppressLint({"SetTextI18n", "CheckResult"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_layout_title_announcement);
        setupWindow();
        announcementEdit = findViewById(R.id.edit_announcement);
        announcementCount = findViewById(R.id.announcement_curr_text_num);
        titleEdit = findViewById(R.id.edit_title);
        titleCount = findViewById(R.id.title_curr_text_num);
        confirmButton = findViewById(R.id.enter_btn);
        cancelButton = findViewById(R.id.cancel_btn);
        closeButton = findViewById(R.id.cancel_btn1);
        editLayout = findViewById(R.id.edit_layout);
        readLayout = findViewById(R.id.read_layout);
        roomTitleText = findViewById(R.id.room_title);
        roomIdText = findViewById(R.id.room_id);
        roomIdEditText = findViewById(R.id.room_id1);
        announcementText = findViewById(R.id.announcement_desc);
        editAnnouncementButton = findViewById(R.id.edit_announcement_btn);


        // Starts in read mode; the edit layout appears only after the edit button is pressed.
        editLayout.setVisibility(View.GONE);
        readLayout.setVisibility(View.VISIBLE);
        announcementEdit.setHint("写下你对小伙伴的欢迎和频道介绍吧～\n\n所有人在直播间点击房间标题，都可以查看频道公告");

        roomTitleText.setText(RoomData.getInstance().getRoomName());
        // Uses channelId when given and otherwise falls back to the host uid, in both the read and
        // edit headers.
        String rid = !TextUtils.isEmpty(channelId) ? channelId : String.valueOf(RoomData.getInstance().getHostUid());
        roomIdText.setText("频道号:" + rid);
        roomIdEditText.setText("频道号:" + rid);
        // 1: official channel room, editable by room managers; otherwise only the host may edit
        if (RoomData.getInstance().getRoomTypeOfAudioLive() == 1) {
            LogUtil.i("DialogTitleAnnouncement","官频");
            editAnnouncementButton.setVisibility(RoomData.getInstance().isRoomManager() ? View.VISIBLE : View.GONE);
        } else {
            LogUtil.i("DialogTitleAnnouncement","非官频");
            editAnnouncementButton.setVisibility(RoomData.getInstance().isHost() ? View.VISIBLE : View.GONE);
        }
        announcementText.setHint("本频道暂无公告，快去提醒主播添加吧～");
        // Runs before the filters and watchers below are attached; the reply arrives
        // asynchronously and fills announcementText and the counter.
        requestChannelAnnouncement();

        InputFilter[] announceFilters = {new InputFilter.LengthFilter(maxAnnouncementLength)};
        announcementEdit.setFilters(announceFilters);
        announcementEdit.addTextChangedListener(new TextWatcherAdapter() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                announcementCount.setText(s.length() + "/" + maxAnnouncementLength);
            }
        });

        InputFilter[] filters = {new InputFilter.LengthFilter(maxTitleLength)};
        titleEdit.setFilters(filters);
        titleEdit.addTextChangedListener(new TextWatcherAdapter() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                titleCount.setText(s.length() + "/" + maxTitleLength);
            }
        });
        cancelButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        editAnnouncementButton.setOnClickListener(this);
        setOnDismissListener(this);

        // throttleFirst drops further taps within 1000 ms of an accepted one, so a double tap
        // starts only one round. Both fields must be non-empty before anything is sent.
        RxView.clicks(confirmButton).throttleFirst(1000L, TimeUnit.MILLISECONDS).subscribe(o -> {
            if (TextUtils.isEmpty(announcementEdit.getText().toString())) {
                ToastUtil.showToast("公告内容不能为空");
                return;
            }
            if (TextUtils.isEmpty(titleEdit.getText().toString())) {
                ToastUtil.showToast("房间标题不能为空");
                return;
            }
            // A new round makes replies from earlier rounds be ignored and clears the previous
            // round's outcome flags.
            round++;
            suppressToast = false;
            resultHandled = false;
            // Example: title unchanged and announcement edited gives infoState SUCC at once; only
            // SetRoomNotice is sent and the outcome waits on its reply.
            if (!RoomData.getInstance().getRoomName().equals(titleEdit.getText().toString())) {
                infoState = RESULT_STATE.UNKNOWN;
                setRoomInfo(titleEdit.getText().toString());
            } else {
                infoState = RESULT_STATE.SUCC;
            }
            String announcement = announcementEdit.getText().toString();
            NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10180048, new String[]{roomSid, "2"});
            // Compared with the announcement last shown in read mode, that is, the value fetched
            // when the dialog opened.
            if (!announcementText.getText().toString().equals(announcement)) {
                noticeState = RESULT_STATE.UNKNOWN;
                updateChannelAnnouncement(announcement);
            } else {
                noticeState = RESULT_STATE.SUCC;
            }
            // Handles the case where nothing changed: both states are SUCC, so the dialog reports
            // success and closes without any request. When a request is pending this call sees
            // UNKNOWN and does nothing.
            finishIfDone();
        }, Throwable::printStackTrace);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_btn:
            case R.id.cancel_btn1:
                dismiss();
                break;
            // Switches to edit mode and copies the displayed title and announcement into the
            // editors; their text watchers then update the counters.
            case R.id.edit_announcement_btn:
                editLayout.setVisibility(View.VISIBLE);
                readLayout.setVisibility(View.GONE);
                roomIdEditText.setVisibility(View.VISIBLE);
                announcementEdit.setText(announcementText.getText());
                titleEdit.setText(roomTitleText.getText());
                break;
            default:
                break;
        }
    }

    @SuppressLint({"CheckResult", "SetTextI18n"})
    public void requestChannelAnnouncement() {
        // Fetches the room's announcement and mirrors it both into announcementText and into a
        // ROOM_NOTICE bus event, so other listeners see the same text.
        NetworkCallbacks.rpcRequest("bilin.bcserver2.BCServantObj", "GetRoomNotice", Bcserver.GetRoomNoticeReq.newBuilder()
                .setHeader(CommonRetReporter.getHead()).build().toByteArray())
                .compose(RxSchedulers.rxSchedulerObservable())
                .subscribe((byte[] bytes) -> {
                    LogUtil.i("拉频道公告信息 bytes = " + bytes);
                    // A null body leaves the views untouched and posts no event.
                    if (bytes != null) {
                        Bcserver.GetRoomNoticeResp response = Bcserver.GetRoomNoticeResp.parseFrom(bytes);
                        String notice = response.getNotice();
                        // An empty notice clears the text so the hint shows, and posts an empty
                        // string so listeners clear too; the counter is updated only for a
                        // non-empty notice.
                        if (!TextUtils.isEmpty(notice)) {
                            announcementText.setText(notice);
                            postAnnouncementEvent(notice);
                            announcementCount.setText(notice.length() + "/" + maxAnnouncementLength);
                        } else {
                            announcementText.setText("");
                            postAnnouncementEvent("");
                        }
                        CommonRetReporter.onCommonRetInfoResp(response.getCommonret(), "GetRoomNotice", null);
                    }
                }, e -> {
                    // Any error is treated like an empty reply, after a toast.
                    e.printStackTrace();
                    LogUtil.i("requestChannelAnnouncement#Error=" + e.getMessage());
                    ToastUtil.showToast("获取频道公告失败，请稍后再试");
                    announcementText.setText("");
                    postAnnouncementEvent("");
                });
    }

    /**
     * Wraps the notice in a ROOM_NOTICE BusEvent and posts it through EventBusHelper.
     */
    private void postAnnouncementEvent(String notice) {
        BusEvent<String> event = new BusEvent<>(BusEvent.ROOM_NOTICE, notice);
        EventBusHelper.post(event);
    }

    @SuppressLint("CheckResult")
    public void updateChannelAnnouncement(String notice) {
        // Captures the round at send time; a reply from a different round is dropped without
        // touching noticeState.
        final int requestRound = round;
        // The announcement is sent with surrounding whitespace trimmed.
        NetworkCallbacks.rpcRequest("bilin.bcserver2.BCServantObj", "SetRoomNotice", Bcserver.SetRoomNoticeReq.newBuilder()
                .setHeader(CommonRetReporter.getHead())
                .setNotice(notice.trim())
                .build().toByteArray())
                .compose(RxSchedulers.rxSchedulerObservable())
                .subscribe((byte[] bytes) -> {
                    if (requestRound != round) {
                        return;
                    }
                    if (bytes != null) {
                        Bcserver.SetRoomNoticeResp response = Bcserver.SetRoomNoticeResp.parseFrom(bytes);
                        int ret = response.getCommonret().getRet().getNumber();
                        // Example: ret 10 gives REVIEW, ret 3 gives FAIL, ret 0 gives SUCC.
                        if (ret == 10) {
                            noticeState = RESULT_STATE.REVIEW;
                        } else if (ret != 0) {
                            noticeState = RESULT_STATE.FAIL;
                        } else {
                            noticeState = RESULT_STATE.SUCC;
                        }
                        // Once a reply in this round has muted toasts, later replies skip
                        // CommonRetReporter entirely.
                        if (!suppressToast) {
                            CommonRetReporter.onCommonRetInfoResp(response.getCommonret(), "SetRoomNotice", commonCallback);
                        }
                    } else {
                        noticeState = RESULT_STATE.FAIL;
                    }
                    finishIfDone();
                }, e -> {
                    e.printStackTrace();
                    LogUtil.i("updateChannelAnnouncement#Error=" + e.getMessage());
                    // Logged before the round check, so errors from stale rounds still reach the
                    // log.
                    if (requestRound != round) {
                        return;
                    }
                    noticeState = RESULT_STATE.FAIL;
                    finishIfDone();
                });
    }

    @SuppressLint("CheckResult")
    public void setRoomInfo(String title) {
        // Same round guard as updateChannelAnnouncement, applied to infoState.
        final int requestRound = round;
        NetworkCallbacks.rpcRequest("bilin.bcserver2.BCServantObj", "SetRoomInfo", Bcserver.SetRoomInfoReq.newBuilder()
                .setHeader(CommonRetReporter.getHead())
                .setTitle(title)
                .build().toByteArray())
                .compose(RxSchedulers.rxSchedulerObservable())
                .subscribe((byte[] bytes) -> {
                    if (requestRound != round) {
                        return;
                    }
                    if (bytes != null) {
                        Bcserver.SetRoomInfoResp response = Bcserver.SetRoomInfoResp.parseFrom(bytes);
                        int ret = response.getCommonret().getRet().getNumber();
                        if (ret == 10) {
                            infoState = RESULT_STATE.REVIEW;
                        } else if (ret != 0) {
                            infoState = RESULT_STATE.FAIL;
                        } else {
                            infoState = RESULT_STATE.SUCC;
                            // Only a fully successful rename is reported, with "1" when the host
                            // uid is non-zero and "2" otherwise.
                            NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10180050, new String[]{roomSid, title, RoomData.getInstance().getHostUid() != 0 ? "1" : "2"});
                        }
                        if (!suppressToast) {
                            CommonRetReporter.onCommonRetInfoResp(response.getCommonret(), "SetRoomInfo", commonCallback);
                        }
                    } else {
                        infoState = RESULT_STATE.FAIL;
                    }
                    finishIfDone();
                }, e -> {
                    e.printStackTrace();
                    LogUtil.i("setRoomInfo#Error=" + e.getMessage());
                    if (requestRound != round) {
                        return;
                    }
                    infoState = RESULT_STATE.FAIL;
                    finishIfDone();
                });
    }

    /**
     * Decides the round's outcome from both states. Both SUCC gives a success toast and dismissal;
     * either FAIL gives a failure toast and keeps the dialog open for another try. Any other mix
     * does nothing: for example, infoState REVIEW with noticeState SUCC leaves the dialog open
     * with no toast and resultHandled false.
     */
    private void finishIfDone() {
        if (resultHandled) {
            return;
        }
        if (infoState == RESULT_STATE.SUCC && noticeState == RESULT_STATE.SUCC) {
            resultHandled = true;
            if (!suppressToast) {
                ToastUtil.showToast("设置成功");
            }
            dismiss();
        } else if (infoState == RESULT_STATE.FAIL || noticeState == RESULT_STATE.FAIL) {
            resultHandled = true;
            if (!suppressToast) {
                ToastUtil.showToast("设置失败");
            }
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Reports the close with "1" under the same event code that each confirm reports with "2".
        NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10180048, new String[]{roomSid, "1"});
    }
}
