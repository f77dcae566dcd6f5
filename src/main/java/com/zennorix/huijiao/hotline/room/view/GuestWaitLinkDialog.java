/*
 * Bottom dialog of fixed 400dp height that shows the users on stage and the users waiting for the
 * mic, plus a button that either applies for the mic or leaves it. All data comes from
 * GuestWaitLinkDialogInterface. The constructor stores the flags and listener, builds the views,
 * and immediately pulls the current role, stage uids and waiting list into AudioLinkAdapter.
 * Owners call updateWaitingUser and updateStageUser again when room state changes. The adapter
 * calls back through onUsersChange, which starts a star lookup whose result is posted to the main
 * thread, and button and item clicks go back out through the same interface.
 */
package com.zennorix.huijiao.hotline.room.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennelia.baseall.utils.DipUtil;
import com.zennorix.huijiao.hotline.room.bean.AudienceStatus;
import com.zennorix.huijiao.hotline.room.bean.RoleStatusWrapper;
import com.zennorix.huijiao.hotline.room.view.adapter.AudioLinkAdapter;
import com.zennorix.huijiao.hotline.videoroom.user.json.RoomUser;
import com.zennorix.huijiao.mars.model.IPbCallback;
import com.zennorix.huijiao.mars.model.InviteModel;
import com.zennorix.huijiao.support.widget.BaseDialog;
import com.zennorix.huijiao.utils.taskexecutor.TaskExecutor;
import com.lorranex.renlera.R;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.List;

/**
 * 观众连麦等待列表和上麦用户详情
 */
public class GuestWaitLinkDialog extends BaseDialog {
    TextView titleView;
    RecyclerView recyclerView;
    RelativeLayout cancelLayout;
    Button cancelButton;
    AudioLinkAdapter adapter;
    private WeakReference<Context> contextRef;
    /** dialog展示的模式 */
    private int mode;
    /** 自动麦位是否开启，只用于判断麦位是否满人 */
    private boolean isAutoMikeEnabled;
    /** 连麦方式是否是麦位优先 */
    private boolean isMicFirst;
    /** 当前用户展示的申请麦位的状态还是取消上麦的状态 */
    private boolean isApplyMode;

    private GuestWaitLinkDialogInterface listener;

    /**
     *
     * @param context
     *            上下文
     * @param mode
     *            dialog展示的模式
     * @param isAutoMikeEnabled
     *            自动麦位是否开启
     * @param isMicFirst
     *            连麦方式是否是麦位优先
     * @param isApplyMode
     *            当前用户展示的申请麦位的状态还是取消上麦的状态
     * @param listener
     *            接口
     */
    public GuestWaitLinkDialog(@NonNull Context context, @NonNull int mode, boolean isAutoMikeEnabled,
            boolean isMicFirst, boolean isApplyMode, GuestWaitLinkDialogInterface listener) {
        super(context, R.style.dialog_fullscreen_pop);
        this.contextRef = new WeakReference<>(context);
        this.mode = mode;
        this.isAutoMikeEnabled = isAutoMikeEnabled;
        this.isMicFirst = isMicFirst;
        this.isApplyMode = isApplyMode;
        this.listener = listener;
        // initView leads to refreshHeader, which reads from the listener right away. A non-null
        // listener that can already answer getMyRoleStatusWrapper, getStageUsersUid and
        // getWaitingLinkMicUsers is therefore required at construction.
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.guest_wait_link_dialog, null);
        setContentView(view);
        bindViews(view);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = window.getWindowManager().getDefaultDisplay().getWidth();
        lp.height = calculateHeight();
        lp.gravity = Gravity.BOTTOM;
        lp.windowAnimations = R.style.select_popup_bottom;
        window.setAttributes(lp);
    }

    private void bindViews(View view) {
        // 标题
        titleView = (TextView) view.findViewById(R.id.tv_audio_dialog_head_title);
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_audiodialog);
        cancelLayout = (RelativeLayout) view.findViewById(R.id.ll_audiodialog_cancel_link);
        cancelButton = (Button) view.findViewById(R.id.btn_audiodialog_cancel_link);
        // isApplyMode is fixed at construction, so one dialog instance always sends the same
        // request. The dialog is dismissed after forwarding, and the click does nothing at all
        // when no listener was given.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    if (isApplyMode) {
                        listener.applyLinkMic();
                    } else {
                        listener.onCancelLinked();
                    }
                    dismiss();
                }
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        // This local named listener hides the field of the same name, which is why the callbacks
        // below reach the dialog's listener through GuestWaitLinkDialog.this.
        AudioLinkAdapter.OnUserItemClickListener listener = new AudioLinkAdapter.OnUserItemClickListener() {

            @Override
            public void onItemClick(RoomUser data, final int position, UIClickCallBack uiClickCallBack) {
                if (GuestWaitLinkDialog.this.listener != null) {
                    GuestWaitLinkDialog.this.listener.onRecycleBtnClick(data, uiClickCallBack);
                }
            }

            @Override
            public void onUsersChange(List<Long> uids) {
                // The adapter reports the uids it now holds; their star status is fetched
                // asynchronously and fed back through setStarUids.
                queryStarUsers(uids);
            }
        };
        // mode is passed on so the adapter renders for the same display mode that picks the title.
        adapter = new AudioLinkAdapter(listener, mode);
        recyclerView.setAdapter(adapter);
        refreshHeader();
    }

    /**
     * Modes 1 and 2 both show the queue title and mode 3 the waiting-to-connect title; any other
     * mode leaves the layout's own title text. The role is pushed to the adapter before both lists
     * so rows are bound with the current role.
     */
    private void refreshHeader() {
        RoleStatusWrapper roleStatusWrapper = this.listener.getMyRoleStatusWrapper();
        int role = roleStatusWrapper.getRoleWrapper().getRole();
        int count = roleStatusWrapper.getCount();
        if (mode == 1) {
            titleView.setText("排麦（" + count + "人）");
        } else if (mode == 2) {
            titleView.setText("排麦（" + count + "人）");
        } else if (mode == 3) {
            titleView.setText("等待连线（" + count + "人）");
        }

        adapter.setMyRole(role);
        // Stage uids go in before the waiting list, and updateWaitingUser may rewrite the title
        // again for roles other than 3.
        updateStageUser();
        updateWaitingUser();
    }

    /**
     * 更新(等麦或连麦)观众列表
     */
    public void updateWaitingUser() {
        // Each call re-reads both the list and the role status from the listener, so it can be
        // called whenever either one changes.
        List<RoomUser> list = this.listener.getWaitingLinkMicUsers();
        adapter.setWaitingUsersData(list);
        RoleStatusWrapper roleStatusWrapper = this.listener.getMyRoleStatusWrapper();
        showList();
        // 更新等待布局的显示
        int myRole = roleStatusWrapper.getRoleWrapper().getRole();
        int count = roleStatusWrapper.getCount();
        // 如果是观众
        if (myRole != 3) {
            if (isApplyMode) {
                cancelLayout.setVisibility(View.VISIBLE);
                cancelButton.setText("点击上麦");
            } else {
                if (count == 0 || roleStatusWrapper.getAudienceStatus() != AudienceStatus.LOADING) {
                    cancelLayout.setVisibility(View.GONE);
                } else {
                    cancelLayout.setVisibility(View.VISIBLE);
                }
                // In this branch the title follows mode: 3 gives the waiting-to-connect text, and
                // every other mode gives the queue text.
                if (mode == 3) {
                    titleView.setText("等待连线（" + count + "人）");
                }
                else {
                    titleView.setText("排麦（" + count + "人）");
                }
                // Only role 2 relabels the button; other roles keep whatever text it already had.
                if (myRole == 2) {
                    cancelButton.setText("下麦");
                }
            }
        }
    }

    /**
     * 更新台上用户
     */
    public void updateStageUser() {
        // The returned set is used directly as the connected uids and its size decides whether
        // seats are full, so it must not be null.
        HashSet<Long> set = this.listener.getStageUsersUid();
        adapter.setConnectedUsersUid(set);
        // 自动麦位开启时判断麦位是否已满
        boolean isFull = false;
        // Seats count as full only when auto mic is on and the size matches exactly: 3 stage users
        // in mode 1 or 6 in mode 2. Mode 3, any other size, or auto mic off leaves isFull false.
        if (isAutoMikeEnabled) {
            if (mode == 1 && set.size() == 3) {
                isFull = true;
            } else if (mode == 2 && set.size() == 6) {
                isFull = true;
            }
        }
        adapter.setIsAutoMikeAndSeatsFull(isFull);
        showList();
    }

    private void showList() {
        recyclerView.setVisibility(View.VISIBLE);
    }

    /**
     *
     * @param uids
     *            用户id的集合
     */
    private void queryStarUsers(List<Long> uids) {
        // A successful queryStar result is applied on the main thread because it changes
        // adapter-backed views. On failure the previous star uids stay in place.
        InviteModel.queryStar(uids, new IPbCallback<List<Long>>() {
            @Override
            public void onSuccess(final List<Long> uids) {
                TaskExecutor.postToMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (adapter != null) {
                            adapter.setStarUids(uids);
                        }
                    }
                });
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {

            }
        });
    }

    /**
     * Fixed at 400dp converted to pixels for the screen density, whatever the list length.
     */
    private int calculateHeight() {
        return DipUtil.dip2px(getContext(), 400);
    }

    /**
     * 用于获得dialog所需的数据
     */
    public interface GuestWaitLinkDialogInterface {
        /**
         * 获得当前用户的角色状态
         *
         * @return
         */
        RoleStatusWrapper getMyRoleStatusWrapper();

        /**
         * 获得正在进行连麦用户的uid
         *
         * @return
         */
        HashSet getStageUsersUid();

        /**
         * 获得连线用户等待或排队队列
         *
         * @return
         */
        List<RoomUser> getWaitingLinkMicUsers();

        /**
         * 循环卡片上的图标被点击事件
         */
        void onRecycleBtnClick(RoomUser data, UIClickCallBack uiClickCallBack);

        /**
         * 用户点取消连麦按钮的事件
         */
        void onCancelLinked();

        /**
         * 申请上麦操作
         *
         */
        void applyLinkMic();
    }
}
