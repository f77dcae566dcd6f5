/*
 * Dialog-styled screen for opening a room red packet. onCreate turns the intent's
 * GetLuckyMoneyDetailRsp into a RedPacketOpenViewModel and closes if either is missing, then binds
 * the views and a theme chosen by packet type. The grab button calls RedPacketsApi.grabPacket: on
 * success it opens the detail page with source 1 and closes; error code 22 switches the view model
 * to the finished state and rebinds; any other error shows a toast and closes. The view-detail
 * link fetches the detail and opens it with source 2. Every callback checks isFinishing before
 * touching the UI.
 */
package com.zennorix.huijiao.hotline.room.redpackets.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennorix.huijiao.base.BaseActivity;
import com.zennorix.huijiao.bean.User;
import com.zennorix.huijiao.hotline.room.redpackets.RedPacketsApi;
import com.zennorix.huijiao.hotline.room.redpackets.model.GetLuckyMoneyDetailRsp;
import com.zennorix.huijiao.hotline.room.redpackets.model.PacketBaseInfo;
import com.zennorix.huijiao.hotline.room.redpackets.model.PacketInfo;
import com.zennorix.huijiao.hotline.room.redpackets.model.TuHaoInfo;
import com.zennorix.huijiao.manager.UserManager;
import com.zennorix.huijiao.support.circleimageview.CircleImageView;
import com.zennorix.huijiao.ui.UiNavigator;
import com.zennorix.huijiao.utils.ImageLoader2;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.StringUtil;
import com.zennorix.network.loopj.handler.JsonResponseHandler;
import com.lorranex.renlera.R;

import java.io.Serializable;

/**
 * 房间红包打开dialog
 */
public class RedPacketOpenDialogActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Null only when onCreate closed early; onClick still checks it before use.
     */
    @Nullable private RedPacketOpenViewModel viewModel;// 红包信息
    private GetLuckyMoneyDetailRsp detailRsp;

    RelativeLayout rootLayout;
    ImageButton closeButton;
    CircleImageView avatarView;
    TextView nickView;
    TextView textView;
    TextView finishView;
    ImageView grabButton;
    TextView viewDetailView;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init data
        Intent intent = getIntent();
        final GetLuckyMoneyDetailRsp info = (GetLuckyMoneyDetailRsp) intent.getSerializableExtra("KEY_RED_PACKETS_OPEN_INFO");
        if (info == null) {
            LogUtil.e("RedPacketOpenDialogActivity", "response is null, finish.");
            finish();
            return;
        }
        // The room id comes from the response itself, and transform returns null for a room id of
        // 0 or less or when the base info is missing.
        final RedPacketOpenViewModel viewModel = RedPacketOpenViewModel.transform(info, info.getRoomId());
        this.detailRsp = info;
        this.viewModel = viewModel;
        // Checked before setContentView, so no layout is inflated for a screen that is closing.
        if (this.viewModel == null) {
            LogUtil.e("RedPacketOpenDialogActivity", "info is null, finish.");
            finish();
            return;
        }

        // init ui
        setContentView(R.layout.activity_red_packets_open);
        rootLayout = (RelativeLayout) findViewById(R.id.packets_open_layout);
        closeButton = (ImageButton) findViewById(R.id.packets_open_close_iv);
        avatarView = (CircleImageView) findViewById(R.id.packets_open_user_civ);
        nickView = (TextView) findViewById(R.id.packets_open_user_nick_iv);
        textView = (TextView) findViewById(R.id.packets_open_text_tv);
        finishView = (TextView) findViewById(R.id.packets_open_finish_tv);
        grabButton = (ImageView) findViewById(R.id.packets_open_grab_iv);
        viewDetailView = (TextView) findViewById(R.id.packets_open_view_detail);

        // Must follow the findViewById calls, since it sets listeners on those views.
        bindClickListeners();

        setNoTitleBar();
        setNoBackground();
        // A tap outside the window closes the screen, as it would for a dialog.
        setFinishOnTouchOutside(true);

        // init data
        bindViewModel(viewModel);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * Also called again from the grab failure path after status changes, so it sets both visible
     * and gone states on every call instead of relying on the layout defaults.
     */
    private void bindViewModel(RedPacketOpenViewModel info) {
        if (info == null) {
            return;
        }

        // 官方红包 与 普通红包 背景片不同
        if (info.packetType == PacketBaseInfo.OFFICAL) {
            rootLayout.setBackgroundResource(R.drawable.bg_red_packets_open_offical);
            closeButton.setImageResource(R.drawable.btn_red_packets_open_close_offical);
            grabButton.setImageResource(R.drawable.btn_red_packets_open_grab_offical);
            nickView.setTextColor(0xFF5B3200);
            textView.setTextColor(0xFF5B3200);
            viewDetailView.setTextColor(0xFF5B3200);
            finishView.setTextColor(0xFF5B3200);
        } else {
            rootLayout.setBackgroundResource(R.drawable.bg_red_packets_open_normal);
            closeButton.setImageResource(R.drawable.btn_red_packets_open_close_normal);
            grabButton.setImageResource(R.drawable.btn_red_packets_open_grab_normal);
            nickView.setTextColor(0xFFFFEC6A);
            textView.setTextColor(0xFFFFEC6A);
            viewDetailView.setTextColor(0xFFFFEC6A);
            finishView.setTextColor(0xFFEBE6C7);
        }

        ImageLoader2.loadBitmapWithSubImageView(info.userAvatar, avatarView);

        nickView.setText(info.nick);
        textView.setText(info.text);

        // grab status
        if (info.status == 0) {
            grabButton.setVisibility(View.VISIBLE);
            finishView.setVisibility(View.GONE);
            viewDetailView.setVisibility(View.GONE);
        } else {
            grabButton.setVisibility(View.GONE);
            finishView.setVisibility(View.VISIBLE);
            viewDetailView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.packets_open_grab_iv) {
            if (viewModel != null) {
                grabPacket(viewModel.packetId, viewModel.roomId);
            }

        } else if (v.getId() == R.id.packets_open_close_iv) {
            onBackPressed();

        } else if (v.getId() == R.id.packets_open_view_detail) {
            if (viewModel != null) {
                // Source 2 tells the detail page it was reached from this link.
                requestPacketDetail(viewModel.packetId, 2);
            }

        }
    }

    private void bindClickListeners() {
        grabButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        viewDetailView.setOnClickListener(this);
    }

    /**
     * The progress dialog shows first; each path below dismisses it unless the activity is already
     * finishing. The request sends the user's small avatar URL, nickname and city along with the
     * packet id and room id.
     */
    private void grabPacket(final String luckyMoneyId, int roomId) {
        showProgressDialog();

        final User user = UserManager.getInstance().getCurrentLoginUser();
        if (user != null) {
            RedPacketsApi.grabPacket(luckyMoneyId, roomId, user.getSmallUrl(),
                    user.getNickname(), user.getCity(),
                    new JsonResponseHandler(GetLuckyMoneyDetailRsp.class) {
                        @Override
                        protected boolean onSuccess(Object data) {
                            return onGrabSuccess((GetLuckyMoneyDetailRsp) data);
                        }

                        protected boolean onGrabSuccess(final GetLuckyMoneyDetailRsp rsp) {
                            if (!isFinishing()) {
                                dismissProgressDialog();
                                // Source 1 marks that the detail page was reached by a successful
                                // grab.
                                UiNavigator.toRedPacketsDetail(getContext(), rsp, 1);
                                finish();
                            }
                            return false;
                        }

                        @Override
                        protected boolean onFail(String msg) {
                            if (!isFinishing()) {
                                dismissProgressDialog();
                                // On error code 22 the dialog stays open: status becomes 1, so
                                // bindViewModel hides the grab button and shows the finished text
                                // and detail link.
                                if (getErrCode() == 22) {
                                    if (viewModel != null) {
                                        viewModel.status = 1;
                                        bindViewModel(viewModel);
                                    }
                                } else {
                                    showToast(msg);
                                    finish();
                                }
                            }
                            return false;
                        }
                    });
        } else {
            // Without a logged-in user no request is sent; the dialog is dismissed, a toast is
            // shown and the screen closes.
            LogUtil.e("RedPacketOpenDialogActivity", "grabPacket user = null");
            dismissProgressDialog();
            showToast("login is error!");
            finish();
        }
    }

    private void requestPacketDetail(String luckyMoneyId, final int fromSource) {
        LogUtil.i("RedPacketOpenDialogActivity", "reqPacketDetail:" + luckyMoneyId);

        // An empty id returns before the progress dialog is shown, so the tap does nothing
        // visible.
        if (StringUtil.isEmpty(luckyMoneyId)) {
            return;
        }

        showProgressDialog();

        RedPacketsApi.getPacketDetail(luckyMoneyId, new JsonResponseHandler(GetLuckyMoneyDetailRsp.class) {
            @Override
            protected boolean onSuccess(Object data) {
                return onDetailSuccess((GetLuckyMoneyDetailRsp) data);
            }

            protected boolean onDetailSuccess(final GetLuckyMoneyDetailRsp rsp) {
                if (!isFinishing()) {
                    dismissProgressDialog();
                    UiNavigator.toRedPacketsDetail(getContext(), rsp, fromSource);
                    finish();
                }
                return false;
            }

            @Override
            protected boolean onFail(String msg) {
                // Failure only shows a toast and keeps the dialog open, so the user can tap again.
                if (!isFinishing()) {
                    dismissProgressDialog();
                    showToast(msg);
                }
                return false;
            }
        });

    }

    /**
     * Flattens the fields this dialog needs from the response; its fields are package-private and
     * mutable, since the grab failure path changes status in place.
     */
    @Keep
    public static class RedPacketOpenViewModel implements Serializable {
        int status;// 该红包领取状态
        int packetType;// 红包类型， 普通 - 官方
        int roomId;

        String packetId;
        String userAvatar;
        String nick;
        String text;

        public RedPacketOpenViewModel(int status, String packetId, String userAvatar, String nick, String text, int packetType, int roomId) {
            this.status = status;
            this.packetId = packetId;
            this.userAvatar = userAvatar;
            this.nick = nick;
            this.text = text;
            this.packetType = packetType;
            this.roomId = roomId;
        }

        @Nullable
        public static RedPacketOpenViewModel transform(@Nullable GetLuckyMoneyDetailRsp rsp, int roomId) {
            if (rsp == null || roomId <= 0) {
                return null;
            }

            final PacketInfo info = rsp.getLuckyMoneyInfo();
            if (info != null) {
                final TuHaoInfo tuHaoInfo = info.getTuhaoInfo();
                final PacketBaseInfo baseInfo = info.getBaseInfo();

                if (baseInfo != null) {
                    return new RedPacketOpenViewModel(rsp.getStatus(), baseInfo.getLuckyMoneyId(),
                            tuHaoInfo != null ? tuHaoInfo.getLogo() : null,
                            tuHaoInfo != null ? tuHaoInfo.getNick() : null,
                            baseInfo.getText(),
                            baseInfo.getLuckyType(),
                            roomId
                    );
                }
            }

            return null;
        }
    }
}
