/*
 * Shows room users in a RecyclerView, with the connected users first and the waiting users after
 * them, and gives each row an action button that asks the owner to bring a waiting user in.
 * connectedStateMap marks a connected user as unconfirmed (false) when it is moved in locally and
 * as confirmed (true) once setConnectedUsersUid reports it. Only confirmed or unmarked users are
 * dropped when they are absent from that set. A successful button action, reported through
 * UIClickCallBack, moves the user from waiting to connected on the main thread. Role, room type,
 * star ids and the seats-full flag decide each row's badges and button.
 */
package com.zennorix.huijiao.hotline.room.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import tv.athena.util.FP;
import com.zennorix.huijiao.hotline.room.view.UIClickCallBack;
import com.zennorix.huijiao.hotline.videoroom.refactor.RoomData;
import com.zennorix.huijiao.hotline.videoroom.user.json.RoomUser;
import com.zennorix.huijiao.utils.ClickUtil;
import com.zennorix.huijiao.utils.ImageLoader2;
import com.zennorix.huijiao.utils.UserUtil;
import com.zennorix.huijiao.utils.taskexecutor.TaskExecutor;
import com.lorranex.renlera.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class AudioLinkAdapter extends RecyclerView.Adapter<AudioLinkAdapter.OnlineUserViewHolder> {

    /**
     * Held by reference from setWaitingUsersData, so the remove calls below also change the
     * caller's list.
     */
    private List<RoomUser> waitingUsers;
    private List<RoomUser> connectedUsers = new LinkedList<>();
    /**
     * Maps user id to Boolean: false for a user added here but not yet seen in
     * setConnectedUsersUid, and true once it has been seen there.
     */
    private HashMap connectedStateMap = new HashMap();
    private int myRole;
    private OnUserItemClickListener itemClickListener;
    private boolean isAutoMikeAndSeatsFull = false;
    private int roomType;
    /**
     * Holds Long ids. onBindViewHolder widens each int user id to long before the lookup, because
     * a boxed Integer never equals a Long element.
     */
    private List<Long> starUids = new ArrayList<>();

    public AudioLinkAdapter(OnUserItemClickListener clickListener, int roomType) {
        this.itemClickListener = clickListener;
        this.roomType = roomType;
    }

    public void setMyRole(int role) {
        this.myRole = role;
    }

    public void setWaitingUsersData(List<RoomUser> data) {
        this.waitingUsers = data;
        notifyDataSetChanged();
        notifyUsersChanged();
    }

    public void setStarUids(List<Long> uids) {
        // List equals compares the ids element by element and in order, so the same ids arriving
        // in a new list skip the redraw.
        if (starUids.equals(uids)) {
            return;
        }
        this.starUids = uids;
        notifyDataSetChanged();
    }

    private void notifyUsersChanged() {
        // The ids are reported only in a video room and only when someone is waiting, so an
        // emptied list sends nothing.
        if (itemClickListener != null && RoomData.getInstance().isVideoRoom() && !FP.empty(waitingUsers)) {
            List<Long> uidList = new ArrayList<>();
            for (RoomUser user : waitingUsers) {
                uidList.add((long) user.getUserId());
            }
            itemClickListener.onUsersChange(uidList);
        }
    }

    /**
     * Each connected user is handled in one of three ways: if it is present in uids it is marked
     * confirmed; if it is absent but marked false it is kept as a pending local addition; if it is
     * absent otherwise it is removed. For example, after addConnectedUser(7), a call with {} keeps
     * 7, a call with {7} marks it true, and a later call with {} removes it. Only removals trigger
     * a redraw.
     */
    public void setConnectedUsersUid(HashSet uids) {
        if (connectedUsers == null || connectedUsers.size() == 0) {
            return;
        }
        boolean isDataChanged = false;
        // removing through the iterator keeps the loop valid
        Iterator<RoomUser> iterator = connectedUsers.iterator();
        while (iterator.hasNext()) {
            RoomUser roomUser = iterator.next();
            if (uids.contains(roomUser.getUserId())) {
                connectedStateMap.put(roomUser.getUserId(), true);
            } else if (!Boolean.FALSE.equals(connectedStateMap.get(roomUser.getUserId()))) {
                iterator.remove();
                connectedStateMap.remove(roomUser.getUserId());
                isDataChanged = true;
            }
        }
        if (isDataChanged) {
            notifyDataSetChanged();
        }
    }

    /**
     * Moves a user from waiting to connected as unconfirmed. waitingUsers must already be set, and
     * the removal matches by equals.
     */
    public void addConnectedUser(RoomUser user) {
        if (user != null) {
            connectedUsers.add(user);
            connectedStateMap.put(user.getUserId(), false);
            waitingUsers.remove(user);
            notifyDataSetChanged();
        }
    }

    public void setIsAutoMikeAndSeatsFull(boolean isAutoMikeAndSeatsFull) {
        this.isAutoMikeAndSeatsFull = isAutoMikeAndSeatsFull;
    }

    @Override
    public OnlineUserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_audio_dialog_user, parent, false);
        return new OnlineUserViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final OnlineUserViewHolder holder, final int position) {
        int connectedUsersCount = FP.empty(connectedUsers) ? 0 : connectedUsers.size();
        boolean isConnected;
        final RoomUser roomUser;
        // Positions below the connected count map to connectedUsers, and the rest map to
        // waitingUsers shifted down. With 2 connected and 3 waiting, position 3 shows waitingUsers
        // index 1.
        if (position < connectedUsersCount) {
            if (connectedUsers == null) {
                return;
            }
            isConnected = true;
            roomUser = connectedUsers.get(position);
        } else {
            if (waitingUsers == null || waitingUsers.size() == 0) {
                return;
            }
            isConnected = false;
            roomUser = this.waitingUsers.get(position - connectedUsersCount);
        }
        holder.cityView.setText(roomUser.getCityname());
        holder.nicknameView.setText(roomUser.getNickname());
        String smallHeadUrl = roomUser.getSmallHeadUrl();
        if (!FP.empty(smallHeadUrl)) {
            ImageLoader2.loadBitmapWithSubImageView(smallHeadUrl, holder.avatarView, R.drawable.default_head);
        } else {
            holder.avatarView.setImageResource(R.drawable.default_head);
        }
        if (UserUtil.isUserFromOffical(roomUser.getUserId())) {
            ClickUtil.setOfficalMark(holder.ageContainer, holder.genderIconView, holder.ageView);
        } else {
            ClickUtil.setAgeTextViewBackgroundByAge(roomUser.getSex(), roomUser.getAge(), holder.ageView, holder.ageContainer, holder.genderIconView);
        }
        if (roomUser.isNew()) {
            holder.newUserFlagView.setVisibility(View.VISIBLE);
        } else {
            holder.newUserFlagView.setVisibility(View.GONE);
        }
        if (starUids.contains((long) roomUser.getUserId()) && RoomData.getInstance().isVideoRoom()) {
            holder.starFlagView.setVisibility(View.VISIBLE);
        } else {
            holder.starFlagView.setVisibility(View.GONE);
        }
        // The button shows only for role value 3 while seats are not auto-filled. roomType 3 uses
        // the link wording and other room types use the mic wording, and connected rows get the
        // finished label with the button disabled.
        if (myRole == 3 && !isAutoMikeAndSeatsFull) {
            holder.actionButton.setVisibility(View.VISIBLE);
            if (roomType == 3) {
                if (isConnected) {
                    holder.actionButton.setText("已连线");
                    holder.actionButton.setEnabled(false);
                } else {
                    holder.actionButton.setText("连线");
                    holder.actionButton.setEnabled(true);
                }
            } else {
                if (isConnected) {
                    holder.actionButton.setText("已上麦");
                    holder.actionButton.setEnabled(false);
                } else {
                    holder.actionButton.setText("上麦");
                    holder.actionButton.setEnabled(true);
                }
            }
        } else {
            // INVISIBLE rather than GONE keeps the button's space in the row layout.
            holder.actionButton.setVisibility(View.INVISIBLE);
        }
        // position is the one bound here, not a live position, so the listener receives the row
        // index as it was at bind time.
        holder.actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(roomUser, position,
                            new UIClickCallBack() {
                                @Override
                                public void onSuccess() {
                                    // Posting keeps the view and list changes on the main thread,
                                    // whatever thread calls onSuccess.
                                    TaskExecutor.postToMainThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (holder.getAdapterPosition() != position) {
                                                // The holder now shows another row; leave its button alone.
                                            } else if (myRole == 3) {
                                                holder.actionButton.setVisibility(View.VISIBLE);
                                                if (roomType == 3) {
                                                    holder.actionButton.setText("已连线");
                                                } else {
                                                    holder.actionButton.setText("已上麦");
                                                }
                                                holder.actionButton.setEnabled(false);
                                            } else {
                                                holder.actionButton.setVisibility(View.INVISIBLE);
                                            }

                                            // The user moves to connected as unconfirmed even when
                                            // the holder now shows another row, and later
                                            // setConnectedUsersUid calls confirm it. No redraw is
                                            // requested here.
                                            connectedUsers.add(roomUser);
                                            connectedStateMap.put(roomUser.getUserId(), false);
                                            waitingUsers.remove(roomUser);
                                        }
                                    });
                                }

                                @Override
                                public void onFail(int errorCode, String message) {

                                }
                            });
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count is connected plus waiting, with each list counted as zero when it is null
        // or empty.
        int connectedUsersCount = FP.empty(connectedUsers) ? 0 : connectedUsers.size();
        int waitingUsersCount = FP.empty(waitingUsers) ? 0 : waitingUsers.size();
        return connectedUsersCount + waitingUsersCount;
    }

    public interface OnUserItemClickListener {
        void onItemClick(RoomUser roomUser, int position, UIClickCallBack callBack);

        void onUsersChange(List<Long> userIds);
    }

    /**
     * Caches the row's child views once at creation, so binding does no view lookups.
     */
    public class OnlineUserViewHolder extends RecyclerView.ViewHolder {
        private ImageView avatarView;
        private TextView nicknameView;
        private Button actionButton;
        private ImageView genderIconView;
        private TextView ageView, cityView;
        private View ageContainer;
        private ImageView newUserFlagView;
        private ImageView starFlagView;

        public OnlineUserViewHolder(View itemView) {
            super(itemView);
            avatarView = (ImageView) itemView.findViewById(R.id.iv_avatar);
            nicknameView = (TextView) itemView.findViewById(R.id.tv_nickname);
            ageContainer = itemView.findViewById(R.id.ageContainer);
            genderIconView = (ImageView) itemView.findViewById(R.id.ivGenderIcon);
            ageView = (TextView) itemView.findViewById(R.id.tvAge);
            actionButton = (Button) itemView.findViewById(R.id.btn_item_audiodialog);
            cityView = (TextView) itemView.findViewById(R.id.tv_city);
            newUserFlagView = (ImageView) itemView.findViewById(R.id.new_user_flag);
            starFlagView = (ImageView) itemView.findViewById(R.id.star_flag);
        }
    }
}
