/*
 * Shows a pop-up grid of the other users on stage and sends a ChooseFriend RPC for the one the
 * current user taps. Each incoming stage list is filtered to drop seat index 0 and the current
 * user, and a snapshot of the result is kept so the select button can check that the tapped user
 * is still on stage. The adapter keeps its own copy of the list: setStageUsers pushes a new list
 * to it, while updateRealTimeStageUsers refreshes only the snapshot. A successful reply sets
 * selected, notifies the listener and closes the dialog.
 */
package com.zennorix.huijiao.hotline.room.view.stage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import bilin.HeaderOuterClass;
import bilin.mktemplate.Templatemakefriend;

import com.zennelia.baseall.utils.DensityUtil;
import com.zennelia.baseall.utils.RxSchedulers;
import com.zennelia.baseall.utils.VipNameUtil;
import com.zennelia.baseall.widget.HexagonTextView;
import com.zennelia.baseall.widget.rclayout.RCImageView;
import com.zennorix.huijiao.hotline.room.bean.StageUser;
import com.zennorix.huijiao.hotline.videoroom.refactor.RoomData;
import com.zennorix.huijiao.support.widget.BaseDialog;
import com.zennorix.huijiao.utils.NewWellatoSDKUtil;
import com.zennorix.huijiao.utils.ImageLoader2;
import com.zennorix.huijiao.utils.UserUtil;
import com.zennorix.huijiao.utils.StringUtil;
import com.zennorix.huijiao.utils.ToastUtil;
import com.zennorix.network.rx.callback.NetworkCallbacks;
import com.zennorix.support.AdornHeaderView;
import com.lorranex.renlera.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class HeartbeatDialog extends BaseDialog {

    private Context context;
    /**
     * Working list refilled by filterStageUsers. The adapter copies it when it is created, so
     * later changes reach the grid only through adapter.setStageUsers.
     */
    private List<StageUser> stageUsers = new ArrayList<>();
    private OnSelectStageUser selectListener;
    /**
     * Becomes true only after a ChooseFriend reply parses.
     */
    private boolean selected = false;

    private RecyclerView recyclerView;
    private HeartbeatAdapter adapter;
    private TextView selectButton;
    private ImageView closeButton;
    /**
     * Snapshot of the last filtered list that the select button checks against; it stays null
     * until a stage list has been supplied.
     */
    private List<StageUser> filteredStageUsers;

    public HeartbeatDialog(Context context) {
        super(context, R.style.dialog_fullscreen_menu_transparent);
        this.context = context;
    }

    public void setOnSelectStageUser(OnSelectStageUser selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * Can be called before the dialog is shown: adapter is then null, and the filtered list is
     * picked up when onCreate builds the adapter.
     */
    public void setStageUsers(List<StageUser> items) {
        filterStageUsers(items);
        if (adapter != null) {
            adapter.setStageUsers(stageUsers);
        }
    }

    /**
     * 更新麦上用户数据，但不刷新列表
     */
    public void updateRealTimeStageUsers(List<StageUser> items) {
        // Leaves the adapter's list alone, so the visible cells stay as they are while the select
        // button compares against this newer list.
        filterStageUsers(items);
    }

    /**
     * Copies the items, then removes any entry at mike index 0 or with the current user's id. For
     * example, seats 0, 1 and 2 with the current user on seat 2 leave only seat 1.
     */
    private void filterStageUsers(List<StageUser> items) {
        stageUsers.clear();
        stageUsers.addAll(items);
        Iterator<StageUser> iterator = stageUsers.iterator();
        while (iterator.hasNext()) {
            StageUser item = iterator.next();
            //过滤掉房主和自己
            if (item.getMikeIndex() == 0 || item.getUserId() == UserUtil.getMyUserIdInt()) {
                iterator.remove();
            }
        }
        // A separate copy, so clearing stageUsers does not empty the snapshot; this also lets
        // setStageUsers(filteredStageUsers) re-filter from it without clearing its own input.
        filteredStageUsers = new ArrayList<>(stageUsers);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_heart_beat);

        setupWindow();

        recyclerView = findViewById(com.zennelia.baseall.R.id.recycler_view);
        selectButton = findViewById(R.id.select_btn);
        closeButton = findViewById(R.id.btn_close);
        setupRecyclerView();

        closeButton.setOnClickListener(v -> dismiss());

        // A null clicked user means nothing is chosen, so the button only closes the dialog.
        selectButton.setOnClickListener(v -> {
            StageUser user = adapter.getClickedUser();
            if (user != null) {
                boolean exist = false;
                // The tapped user is matched against the latest snapshot with equals, and that
                // snapshot can differ from what the grid shows after updateRealTimeStageUsers.
                for (StageUser filteredUser : filteredStageUsers) {
                    if (filteredUser.equals(user)) {
                        exist = true;
                        break;
                    }
                }
                if (exist) {
                    chooseFriend(user);
                } else {//被选中的人已经下麦
                    ToastUtil.showToast("你选择人已经下麦了，请重新选择");
                    // Reloads the grid from the snapshot so the user who left disappears before
                    // another pick.
                    setStageUsers(filteredStageUsers);
                }
            } else {
                dismiss();
            }
        });
    }

    @SuppressLint("CheckResult")
    private void chooseFriend(StageUser user) {
        NetworkCallbacks.rpcRequest("bilin.makefriend.MakeFriendObj", "ChooseFriend",
                Templatemakefriend.ChooseFriendReq.newBuilder()
                        .setChosenUid(user.getUserId())
                        .setHeader(HeaderOuterClass.Header.newBuilder()
                                .setRoomid(RoomData.getInstance().getRoomSid())
                                .setUserid(Long.parseLong(UserUtil.getMyUserId()))
                                .build())
                        .build()
                        .toByteArray())
                .compose(RxSchedulers.rxSchedulerObservable())
                .subscribe(s -> {
                    // The parsed response is not used. If parseFrom throws, RxJava routes the
                    // exception to the error consumer, so the toast, the report, the flag and the
                    // dismiss are all skipped.
                    Templatemakefriend.ChooseFriendResp.parseFrom(s);
                    ToastUtil.showToast("心动选择成功");
                    NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10300005, new String[]{
                            String.valueOf(RoomData.getInstance().getHostUid()),
                            String.valueOf(RoomData.getInstance().getRoomSid()),
                            String.valueOf(user.getUserId())
                    });
                    selected = true;
                    if (selectListener != null) {
                        selectListener.onSelect(true);
                    }
                    dismiss();
                }, Throwable::printStackTrace);
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Makes the dialog as wide as the display, as tall as its content and centered; a tap outside
     * cancels it.
     */
    private void setupWindow() {
        Window window = this.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = window.getWindowManager().getDefaultDisplay().getWidth();
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.CENTER;
            window.setAttributes(params);
        }
        this.setCanceledOnTouchOutside(true);
    }

    private void setupRecyclerView() {
        RecyclerView.ItemAnimator animator = recyclerView.getItemAnimator();
        // With change animations off, notifyItemChanged on a selection toggle redraws the cell in
        // place. The cast expects the RecyclerView to still use its default DefaultItemAnimator.
        if (animator != null) {
            ((DefaultItemAnimator)animator).setSupportsChangeAnimations(false);//取消默认的变更动画
        }
        GridLayoutManager layoutManager = new GridLayoutManager(context, 6);
        // Six spans per row: positions 0 to 2 take 2 spans each, which gives three cells in the
        // first row, and positions 3 and 4 take 3 each, which gives two in the second.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if(position == 0 || position == 1 || position == 2) {
                    return 2;
                }
                return 3;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        // Built from the current working list, which setStageUsers may already have filled before
        // the dialog was shown.
        adapter = new HeartbeatAdapter(context, stageUsers);
        recyclerView.setAdapter(adapter);
    }

    private static class HeartbeatAdapter extends RecyclerView.Adapter<HeartbeatAdapter.HeartbeatHolder> {

        private Context context;
        private List<StageUser> users;
        /**
         * Cell of the user currently clicked, or -1; it is used to clear the previous cell when
         * another cell is tapped.
         */
        private int selectedPosition = -1;

        HeartbeatAdapter(Context context, List<StageUser> items) {
            this.context = context;
            this.users = new ArrayList<>(items);
        }

        public void setStageUsers(List<StageUser> items) {
            users.clear();
            users.addAll(items);
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public HeartbeatHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(context).inflate(R.layout.layout_mf_six_stage, viewGroup, false);
            return new HeartbeatHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull final HeartbeatAdapter.HeartbeatHolder holder, @SuppressLint("RecyclerView") final int position) {
            // Positions 3 and 4 are the second-row cells, and these margins are applied again on
            // every bind of those positions.
            if (position == 3){
                DensityUtil.setMargins(holder.itemView,DensityUtil.dp2px(context,20f),0,0,0 ,false);
            } else if (position == 4){
                DensityUtil.setMargins(holder.itemView,0,DensityUtil.dp2px(context,5f),0,0 ,false);
            }
            holder.serialNumber.setVisibility(View.VISIBLE);
            if (position < this.users.size()) {
                StageUser user = this.users.get(position);
                //按性别给嘉宾的麦序设置不同的背景色
                holder.serialNumber.setText("" + user.getMikeIndex());
                // Only a status of 1 gets the user's details and a click listener; any other
                // status shows the empty-seat image and "..." as the name.
                if (user.getMikestatus() == 1) {
                    DensityUtil.setMargins(holder.itemView,0,0,0,DensityUtil.dp2px(context,11f),false);
                    if (user.getSex() == 0) {
                        holder.serialNumber.setBackgroundColor(Color.parseColor("#FA4F93"));
                    } else {
                        holder.serialNumber.setBackgroundColor(Color.parseColor("#00A8FF"));
                    }
                    VipNameUtil.updateVipUserName(holder.nicknameView, user.getMemberType(), Color.WHITE);
                    holder.nicknameView.setText(user.getNickname());
                    holder.nicknameView.setTextColor(Color.WHITE);
                    bindHeader(holder.headerView, user);
                    holder.bannedImage.setVisibility(View.GONE);
                    holder.headerView.setAlpha(1f);
                    if (user.isClicked()) {
                        holder.selectedImage.setVisibility(View.VISIBLE);
                    } else {
                        holder.selectedImage.setVisibility(View.GONE);
                    }
                    // Trace from selectedPosition -1: tapping 2 sets it to 2 and marks that user;
                    // tapping 2 again unmarks the user and resets it to -1; tapping 4 while 2 is
                    // selected marks 4, unmarks the user at 2, redraws both cells and sets it to
                    // 4.
                    holder.itemView.setOnClickListener(v -> {
                        if (this.users.size() > 0) {
                            if (selectedPosition == position) {
                                user.setClicked(false);
                                notifyItemChanged(position);
                                selectedPosition = -1;
                            } else if (selectedPosition == position || selectedPosition == -1) {
                                if (selectedPosition == -1) {
                                    selectedPosition = position;
                                    user.setClicked(true);
                                    notifyItemChanged(position);
                                }
                            } else {
                                user.setClicked(true);
                                this.users.get(selectedPosition).setClicked(false);
                                notifyItemChanged(selectedPosition);
                                notifyItemChanged(position);
                                selectedPosition = position;
                            }
                        }
                    });
                } else {
                    holder.headerView.setImageResource(R.drawable.ic_stage_mf_empty);
                    holder.selectedImage.setVisibility(View.GONE);
                    holder.nicknameView.setText("...");
                    holder.selectedImage.setVisibility(View.GONE);
                }
            } else {
                // 占位
                if (this.users.size() > 0) {
                    holder.serialNumber.setText(this.users.get(this.users.size() - 1).getMikeIndex() + position);
                }
                holder.headerView.setImageResource(R.drawable.ic_stage_mf_empty);
                holder.nicknameView.setText("...");
                holder.selectedImage.setVisibility(View.GONE);
            }
        }

        /**
         * Returns the first user whose clicked flag is set, or null. The select button reads this
         * flag, not selectedPosition.
         */
        StageUser getClickedUser() {
            for (final StageUser user : this.users) {
                if (user.isClicked()) {
                    return user;
                }
            }
            return null;
        }

        /**
         * The small header url is resized for a 55 by 55 load. If the result is blank, no header
         * image is set here, while the level icon is always set.
         */
        private void bindHeader(AdornHeaderView headerView, StageUser user) {
            String thirdHeader = user.getSmallHeadUrl();
            String header = user.getHeaderUrl();
            String levelUrl = user.getLevelIconUrl();
            String url = ImageLoader2.getTrueLoadUrl(thirdHeader, 55.0F, 55.0F);
            if (StringUtil.isNotBlank(url)) {
                headerView.setHeaderUrl(url, header, R.drawable.seat_bg, false);
            }
            headerView.setLevelIconUrl(levelUrl);
        }

        @Override
        public int getItemCount() {
            // Always five cells whatever the list size; positions without a user are drawn as
            // placeholders.
            return 5;
        }

        class HeartbeatHolder extends RecyclerView.ViewHolder {
            AdornHeaderView headerView;
            TextView nicknameView;
            ImageView bannedImage;
            HexagonTextView serialNumber;
            RCImageView selectedImage;

            HeartbeatHolder(@NonNull View itemView) {
                super(itemView);
                headerView = itemView.findViewById(R.id.headerView);
                nicknameView = itemView.findViewById(R.id.nickname);
                bannedImage = itemView.findViewById(R.id.bannedImg);
                serialNumber = itemView.findViewById(R.id.serialNumber);
                selectedImage = itemView.findViewById(R.id.imageSelected);
            }
        }

    }

    /**
     * onSelect is only ever called with true, after a successful choice.
     */
    public interface OnSelectStageUser {
        void onSelect(boolean selected);
    }

}
