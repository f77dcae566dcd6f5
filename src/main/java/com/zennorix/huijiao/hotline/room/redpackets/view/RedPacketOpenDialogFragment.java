/*
 * Shows a red packet as a centered dialog built from a GetLuckyMoneyDetailRsp passed in the
 * fragment arguments, and lets the user grab it, close it or view its details. onCreateView turns
 * the response into a RedPacketOpenViewModel and dismisses at once if that fails. bindViewModel
 * then styles the views by packet type and picks the grab state or the finished state by status.
 * Grab and detail requests go through RedPacketsApi while a loading dialog is shown, and their
 * callbacks open the detail screen via UiNavigator. The viewModel field is shared by binding,
 * clicks and network callbacks, and a failed grab may change its status and rebind.
 */
package com.zennorix.huijiao.hotline.room.redpackets.view;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennorix.huijiao.bean.User;
import com.zennorix.huijiao.hotline.room.redpackets.RedPacketsApi;
import com.zennorix.huijiao.hotline.room.redpackets.model.GetLuckyMoneyDetailRsp;
import com.zennorix.huijiao.hotline.room.redpackets.model.PacketBaseInfo;
import com.zennorix.huijiao.hotline.room.redpackets.model.PacketInfo;
import com.zennorix.huijiao.hotline.room.redpackets.model.TuHaoInfo;
import com.zennorix.huijiao.manager.UserManager;
import com.zennorix.huijiao.support.circleimageview.CircleImageView;
import com.zennorix.huijiao.ui.UiNavigator;
import com.zennorix.huijiao.ui.widget.LoadingDialog;
import com.zennorix.huijiao.utils.ImageLoader2;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.StringUtil;
import com.zennorix.huijiao.utils.ToastUtil;
import com.zennorix.network.loopj.handler.JsonResponseHandler;
import com.lorranex.renlera.R;

import java.io.Serializable;

public class RedPacketOpenDialogFragment extends DialogFragment implements View.OnClickListener {
    private final static String TAG = "RedPacketOpenDialogFragment";
    /**
     * Holds the most recently shown loading dialog: showProgressDialog replaces it, and
     * dismissProgressDialog dismisses it if one was ever created.
     */
    private LoadingDialog progressDialog;
    //红包详情模型数据
    @Nullable
    private RedPacketOpenViewModel viewModel;

    //根布局
    RelativeLayout packetLayout;
    //关闭红包按钮
    ImageButton closeButton;
    //用户头像
    CircleImageView userAvatarView;
    //用户昵称
    TextView nickView;
    //赠言
    TextView textView;
    //已领取文字
    TextView finishView;
    //抢红包按钮
    ImageView grabView;
    //查看详情
    TextView detailView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle data = getArguments();
        // The response must be stored under this key; a missing value dismisses the dialog and
        // returns no view.
        GetLuckyMoneyDetailRsp response = (GetLuckyMoneyDetailRsp) data.getSerializable("KEY_RED_PACKETS_OPEN_INFO");
        if (response == null) {
            LogUtil.e(TAG, "response is null, finish.");
            dismiss();
            return null;
        }
        // The room id comes from the response itself, so a response without a usable room id also
        // ends here with a dismissed dialog.
        viewModel = RedPacketOpenViewModel.transform(response, response.getRoomId());
        if (viewModel == null) {
            LogUtil.e(TAG, "info is null, finish.");
            dismiss();
            return null;
        }
        View root = inflater.inflate(R.layout.activity_red_packets_open, container, false);
        // This is requested here because Window.requestFeature must run before the dialog's
        // content is set, and DialogFragment sets it only after onCreateView returns.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        packetLayout = (RelativeLayout) root.findViewById(R.id.packets_open_layout);
        closeButton = (ImageButton) root.findViewById(R.id.packets_open_close_iv);
        userAvatarView = (CircleImageView) root.findViewById(R.id.packets_open_user_civ);
        nickView = (TextView) root.findViewById(R.id.packets_open_user_nick_iv);
        textView = (TextView) root.findViewById(R.id.packets_open_text_tv);
        finishView = (TextView) root.findViewById(R.id.packets_open_finish_tv);
        grabView = (ImageView) root.findViewById(R.id.packets_open_grab_iv);
        detailView = (TextView) root.findViewById(R.id.packets_open_view_detail);

        // The views must be looked up before these two calls, since both use the fields without
        // null checks.
        bindClickListeners();
        bindViewModel(viewModel);
        return root;
    }

    /**
     * This also runs again after a grab fails with code 22, so it sets the styling and all three
     * toggled visibilities rather than relying on the inflated defaults.
     */
    private void bindViewModel(RedPacketOpenViewModel viewModel) {
        if (viewModel == null) {
            return;
        }
        // packetType 1 selects the _offical drawables and one text color shared by all four texts;
        // any other value, including 0, uses the _normal set with a separate color for the
        // finished label.
        if (viewModel.packetType == 1) {
            packetLayout.setBackgroundResource(R.drawable.bg_red_packets_open_offical);
            closeButton.setImageResource(R.drawable.btn_red_packets_open_close_offical);
            grabView.setImageResource(R.drawable.btn_red_packets_open_grab_offical);
            nickView.setTextColor(0xFF5B3200);
            textView.setTextColor(0xFF5B3200);
            detailView.setTextColor(0xFF5B3200);
            finishView.setTextColor(0xFF5B3200);
        } else {
            packetLayout.setBackgroundResource(R.drawable.bg_red_packets_open_normal);
            closeButton.setImageResource(R.drawable.btn_red_packets_open_close_normal);
            grabView.setImageResource(R.drawable.btn_red_packets_open_grab_normal);
            nickView.setTextColor(0xFFFFEC6A);
            textView.setTextColor(0xFFFFEC6A);
            detailView.setTextColor(0xFFFFEC6A);
            finishView.setTextColor(0xFFEBE6C7);
        }
        ImageLoader2.loadBitmapWithSubImageView(viewModel.userAvatar, userAvatarView);
        nickView.setText(viewModel.nick);
        textView.setText(viewModel.text);
        // Status 0 shows only the grab button; any other status hides it and shows the finished
        // label plus the details link, for example status 1 after the code-22 failure.
        if (viewModel.status == 0) {
            grabView.setVisibility(View.VISIBLE);
            finishView.setVisibility(View.GONE);
            detailView.setVisibility(View.GONE);
        } else {
            grabView.setVisibility(View.GONE);
            finishView.setVisibility(View.VISIBLE);
            detailView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // The fragment is the single listener for all three views set in bindClickListeners, so
        // the view id picks the action.
        if (v.getId() == R.id.packets_open_grab_iv) {
            if (viewModel != null) {
                grabPacket(viewModel.packetId, viewModel.roomId);
            }
        } else if (v.getId() == R.id.packets_open_close_iv) {
            dismiss();
        } else if (v.getId() == R.id.packets_open_view_detail) {
            //查看详情
            if (viewModel != null) {
                // A detail request from the details link passes type 2, while a successful grab
                // opens the same detail screen with type 1.
                requestPacketDetail(viewModel.packetId, 2);
            }
        }
    }


    private void bindClickListeners() {
        grabView.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        detailView.setOnClickListener(this);
    }

    /**
     * Each call builds a new LoadingDialog from the host activity, so the fragment must be
     * attached when this runs.
     */
    public void showProgressDialog() {
        progressDialog = new LoadingDialog(getActivity(), false, true);
        progressDialog.show();
    }

    public void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    private void grabPacket(String packetId, int roomId) {
        // The progress dialog is shown before the login check, so the no-user branch has to
        // dismiss it before closing the fragment.
        showProgressDialog();
        User user = UserManager.getInstance().getCurrentLoginUser();
        if (user == null) {
            LogUtil.e(TAG, "grabPacket user = null");
            dismissProgressDialog();
            ToastUtil.showToast("login is error!");
            dismiss();
            return;
        }
        JsonResponseHandler jsonHandler = new JsonResponseHandler(GetLuckyMoneyDetailRsp.class) {
            @Override
            protected boolean onSuccess(Object data) {
                return handleGrabResult( (GetLuckyMoneyDetailRsp) data );
            }

            protected boolean handleGrabResult( GetLuckyMoneyDetailRsp response) {
                // UI work is skipped once the host activity is gone or finishing.
                if (getActivity() != null && !getActivity().isFinishing()) {
                    dismissProgressDialog();
                    UiNavigator.toRedPacketsDetail(getContext(), response, 1);
                    dismiss();
                }
                return false;
            }

            @Override
            protected boolean onFail(String errorMessage) {
                if (getActivity() != null && !getActivity().isFinishing()) {
                    dismissProgressDialog();
                    // 22: 红包已被领取, 切换为已领取状态
                    if (getErrCode() == 22) {
                        // The dialog stays open in this case; only the model's status changes and
                        // bindViewModel redraws, turning the grab button into the finished label
                        // and details link.
                        if (viewModel != null) {
                            viewModel.status = 1;
                            bindViewModel(viewModel);
                        }
                    } else {
                        ToastUtil.showToast(errorMessage);
                        // Any other error shows the server message and closes the dialog.
                        dismiss();
                    }
                }
                return false;
            }
        };
        // Sends the logged-in user's small URL, nickname and city together with the packet and
        // room ids.
        RedPacketsApi.grabPacket(packetId, roomId, user.getSmallUrl(), user.getNickname(), user.getCity(), jsonHandler);
    }

    private void requestPacketDetail(String packetId, int type) {
        LogUtil.i(TAG, "reqPacketDetail:" + packetId);
        // An empty packet id returns before any progress dialog is shown, so nothing needs
        // dismissing.
        if (StringUtil.isEmpty(packetId)) {
            return;
        }
        showProgressDialog();
        JsonResponseHandler jsonHandler = new JsonResponseHandler(GetLuckyMoneyDetailRsp.class) {
            @Override
            protected boolean onSuccess(Object data) {
                return handleDetailResult((GetLuckyMoneyDetailRsp) data);
            }

            protected boolean handleDetailResult( GetLuckyMoneyDetailRsp response) {
                if (getActivity() != null && !getActivity().isFinishing()) {
                    dismissProgressDialog();
                    // type is whatever the caller passed, which is 2 when the request comes from
                    // the details link.
                    UiNavigator.toRedPacketsDetail(getContext(), response, type);
                    dismiss();
                }
                return false;
            }

            @Override
            protected boolean onFail(String errorMessage) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return false;
                }
                // Unlike a grab failure, a detail failure only shows the message and leaves the
                // dialog open.
                dismissProgressDialog();
                ToastUtil.showToast(errorMessage);
                return false;
            }
        };
        RedPacketsApi.getPacketDetail(packetId, jsonHandler);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Window setup runs here, after super has attached the content view to the dialog.
        setCancelable(true);

        Window window = getDialog().getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.dialog_style); //设置窗口弹出动画
        //背景设为透明
        window.setBackgroundDrawable(new ColorDrawable(0));
        // WRAP_CONTENT lets the packet layout set the dialog size instead of the default dialog
        // width.
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Serializable model whose package-private fields the enclosing fragment reads and, when a
     * grab fails with code 22, rewrites.
     */
    @Keep
    public static class RedPacketOpenViewModel implements Serializable {
        public RedPacketOpenViewModel(int status, String packetId, String userAvatar, String nick, String text, int type, int roomId) {
            this.status = status;
            this.packetId = packetId;
            this.userAvatar = userAvatar;
            this.nick = nick;
            this.text = text;
            this.packetType = type;
            this.roomId = roomId;
        }



        //状态值
        int status;
        //红包id
        String packetId;
        //用户头像http地址
        String userAvatar;
        //用户昵称
        String nick;
        //赠言
        String text;
        //红包类型
        int packetType;
        //房间ID
        int roomId;

        @Nullable
        public static RedPacketOpenViewModel transform(@Nullable GetLuckyMoneyDetailRsp response, int roomId) {
            // Returns null when the response is missing, roomId is 0 or negative, or the packet
            // info or its base info is missing; only the sender info may be absent, which leaves
            // avatar and nick null.
            if (response == null || roomId <= 0) {
                return null;
            }
            PacketInfo packetInfo = response.getLuckyMoneyInfo();
            if (packetInfo == null) {
                return null;
            }

            //用户相关信息model
            TuHaoInfo tuHaoInfo = packetInfo.getTuhaoInfo();
            //红包相关信息model
            PacketBaseInfo packetBaseInfo = packetInfo.getBaseInfo();
            if (packetBaseInfo == null) {
                return null;
            }
            return new RedPacketOpenViewModel( response.getStatus(),
                    packetBaseInfo.getLuckyMoneyId(),
                    tuHaoInfo != null ? tuHaoInfo.getLogo() : null,
                    tuHaoInfo != null ? tuHaoInfo.getNick() : null,
                    packetBaseInfo.getText(),
                    packetBaseInfo.getLuckyType(),
                    roomId);
        }
    }
}
