/*
 * Lists users who can be invited onto the mic, with profile details and an invite button that
 * shows whether an invite is pending. Rows come from setInvitedUserList, which replaces them, or
 * addInvitedUsersList, which appends. Both redraw and, in a video room, send the current uids to
 * the listener. The button state comes from three sources: the per-uid invite time in the shared
 * AudioRoomUserModule.inviteMap, the server's INVITING state, and the local invitingUids set. A
 * tap on an orange button asks the listener to send the invite and marks the uid until the
 * callback returns. On success the invite time is recorded; on failure the mark is cleared and the
 * rows redraw.
 */
package com.zennorix.huijiao.hotline.room.view.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import bilin.Push;
import bilin.bcserver.Bcserver;

import tv.athena.util.FP;
import com.zennorix.huijiao.hotline.room.refactor.AudioRoomUserModule;
import com.zennorix.huijiao.hotline.room.view.UIClickCallBack;
import com.zennorix.huijiao.hotline.videoroom.refactor.RoomData;
import com.zennorix.huijiao.utils.NewWellatoSDKUtil;
import com.zennorix.huijiao.utils.ImageLoader2;
import com.zennorix.huijiao.utils.LogUtil;
import com.zennorix.huijiao.utils.UserUtil;
import com.zennorix.huijiao.utils.ToastUtil;
import com.zennorix.huijiao.utils.ClickUtil;
import com.zennorix.huijiao.utils.taskexecutor.TaskExecutor;
import com.lorranex.renlera.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class InvitedOnMikeAdapter extends RecyclerView.Adapter<InvitedOnMikeAdapter.OnlineUserViewHolder> {
    /**
     * Rows in display order. This list is never replaced, only cleared and refilled in place.
     */
    private List<Bcserver.InviteUser> inviteUsers = new ArrayList<>();
    /**
     * A uid is added when a click sends an invite request and removed once that request succeeds
     * or fails. While it is held, the row will show "sent" on its next bind.
     */
    private Set<Long> invitingUids=new HashSet<>();
    /**
     * Uids that get the star flag, shown only in video rooms.
     */
    private List<Long> starUids = new ArrayList<>();
    /**
     * May be null. Every use below checks it first.
     */
    InvitedOnMikeAdapterInterface listener;

    public InvitedOnMikeAdapter(InvitedOnMikeAdapterInterface listener) {
        this.listener=listener;
    }

    /**
     * Appends with no duplicate check, so a uid can appear in two rows. An empty list changes
     * nothing and sends no uids.
     */
    public void addInvitedUsersList(List<Bcserver.InviteUser> list) {
        if(!FP.empty(list)){
            inviteUsers.addAll(list);
            this.notifyDataSetChanged();
            notifyUsersChange();
        }
    }

    /**
     * Replaces all rows. A null list is ignored, while an empty list clears every row.
     */
    public void setInvitedUserList(List<Bcserver.InviteUser> list) {
        if(list!=null){
            inviteUsers.clear();
            inviteUsers.addAll(list);
            this.notifyDataSetChanged();
            notifyUsersChange();
        }
    }

    public void setStarUids(List<Long> starUids){
        // Compared by list equality, so an equal list causes no redraw. The given list itself is
        // kept, not a copy.
        if(!this.starUids.equals(starUids)){
            this.starUids = starUids;
            this.notifyDataSetChanged();
        }
    }

    /**
     * Sends uids in row order, duplicates included. Nothing is sent outside a video room or when
     * the list is empty, so the listener is not told when the rows become empty.
     */
    private void notifyUsersChange(){
        if(listener !=null && RoomData.getInstance().isVideoRoom() && !FP.empty(inviteUsers)){
            List<Long> uids = new ArrayList<>();
            for(Bcserver.InviteUser user : inviteUsers){
                uids.add(user.getUser().getUserid());
            }
            listener.onUsersChange(uids);
        }
    }

    @NonNull
    @Override
    public InvitedOnMikeAdapter.OnlineUserViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_audio_dialog_user,parent,false);
        return new OnlineUserViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final OnlineUserViewHolder holder, int position) {
        // Skips positions beyond the list, leaving the row as it was last bound.
        if(FP.empty(inviteUsers) || inviteUsers.size() <= position){
            return ;
        }
        final Bcserver.InviteUser user=inviteUsers.get(position);
        final Push.UserInfo profile=user.getUser();
        holder.cityText.setText(profile.getCityName());
        holder.nicknameText.setText(profile.getNick());

        String avatarUrl = profile.getAvatarurl();
        if (!FP.empty(avatarUrl)) {
            ImageLoader2.loadBitmapWithSubImageView(avatarUrl,holder.avatarImage,R.drawable.default_head);
        } else {
            holder.avatarImage.setImageResource(R.drawable.default_head);
        }

        // Official users get the official mark in place of the gender and age badge.
        if (UserUtil.isUserFromOffical((int)profile.getUserid())) {//官方
            ClickUtil.setOfficalMark(holder.ageContainer,holder.genderIcon,holder.ageText);
        } else {
            ClickUtil.setAgeTextViewBackgroundByAge(profile.getSex(), profile.getAge(), holder.ageText, holder.ageContainer, holder.genderIcon);
        }

        if(profile.getIsNew()){
            holder.newUserFlag.setVisibility(View.VISIBLE);
        } else {
            holder.newUserFlag.setVisibility(View.GONE);
        }

        // The star needs both conditions: the uid is in starUids and the room is a video room.
        if(starUids.contains(profile.getUserid()) && RoomData.getInstance().isVideoRoom()){
            holder.starFlag.setVisibility(View.VISIBLE);
        } else {
            holder.starFlag.setVisibility(View.GONE);
        }

        // Stays 0 when the uid has no recorded invite. The elapsed time then comes out very large,
        // so only the later checks can mark the row as sent.
        long inviteTime = 0;
        if(AudioRoomUserModule.inviteMap.get(profile.getUserid()) != null){
            inviteTime = AudioRoomUserModule.inviteMap.get(profile.getUserid());
        }
        // leftTime holds the seconds elapsed since the recorded invite, not the seconds remaining.
        // For example, an invite made 45000 ms ago gives 45. That is under 60, so the button turns
        // gray.
        long leftTime = (System.currentTimeMillis() - inviteTime)/1000;
        LogUtil.d("InvitedOnMikeAdapter","target uid = " + profile.getUserid() + "，remaining time " + leftTime);
        // A one-element array lets the anonymous click listener and its callbacks read and set the
        // flag. Each bind creates a new flag, starting from the state worked out here.
        final boolean[] sentFlag = new boolean[1];
        if(leftTime < 60){
            holder.inviteButton.setText("邀请已发送");
            holder.inviteButton.setBackgroundResource(R.drawable.shape_bg_gray_normal);
            sentFlag[0] = true;
        }else if(user.getState() == Bcserver.InviteUser.INVITESTATE.INVITING || invitingUids.contains(profile.getUserid())){
            holder.inviteButton.setText("邀请已发送");
            holder.inviteButton.setBackgroundResource(R.drawable.shape_bg_gray_normal);
            sentFlag[0] = true;
        }else{
            holder.inviteButton.setText("邀请上麦");
            holder.inviteButton.setBackgroundResource(R.drawable.shape_bg_orange_normal);
        }


        holder.inviteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A closed link stops the tap before it is reported or sent.
                if (listener!=null && listener.isRadioCloseLink()) {
                    ToastUtil.showToast("您已关闭连线，不能发出邀请");
                    return;
                }
                // The report is made on every tap that passes the closed-link check, throttled
                // ones included.
                NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10320007, new String[]{profile.getUserid() + ""});
                if (listener != null) {
                    // A button that already shows sent gives the too-frequent toast instead of
                    // sending again.
                    if (!sentFlag[0]) {
                        // The uid is marked before the request, so a rebind while it runs shows
                        // the row as sent.
                        invitingUids.add(profile.getUserid());
                        listener.onClick(profile, new UIClickCallBack() {
                            @Override
                            public void onSuccess() {
                                TaskExecutor.postToMainThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The holder may have been recycled for another user while
                                        // the request ran. The button changes only if its current
                                        // position still holds the same uid.
                                        int pos = holder.getAdapterPosition();
                                        if (pos != RecyclerView.NO_POSITION && pos < inviteUsers.size()
                                                && inviteUsers.get(pos).getUser().getUserid() == profile.getUserid()) {
                                            holder.inviteButton.setText("邀请已发送");
                                            holder.inviteButton.setBackgroundResource(R.drawable.shape_bg_gray_normal);
                                        }
                                        // The flag blocks a second send from this bound listener.
                                        // The map entry makes any bind within the next 60 seconds
                                        // show the row as sent.
                                        sentFlag[0] = true;
                                        AudioRoomUserModule.inviteMap.put(profile.getUserid(),System.currentTimeMillis());
                                        invitingUids.remove(profile.getUserid());
                                    }
                                });

                            }

                            @Override
                            public void onFail(int rescode, String desc) {
                                TaskExecutor.postToMainThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Dropping the mark and redrawing every row turns the
                                        // button orange again, unless the server state or a recent
                                        // invite still marks it as sent.
                                        invitingUids.remove(profile.getUserid());
                                        notifyDataSetChanged();
                                    }
                                });
                            }
                        });
                    } else {
                        ToastUtil.showToast("邀请太频繁啦~ 1分钟后再来吧");
                    }
                }
            }
        });


    }

    @Override
    public int getItemCount() {
        return  FP.empty(inviteUsers) ? 0 : inviteUsers.size();
    }

    public class OnlineUserViewHolder extends RecyclerView.ViewHolder {

        private ImageView avatarImage;

        private TextView nicknameText;

        private ImageView genderIcon;
        private TextView ageText;
        private View ageContainer;

        private TextView cityText;

        private Button inviteButton;    // 邀请按钮

        private ImageView newUserFlag;
        private ImageView starFlag;


        public OnlineUserViewHolder(View itemView) {
            super(itemView);
            avatarImage = itemView.findViewById(R.id.iv_avatar);

            nicknameText = itemView.findViewById(R.id.tv_nickname);

            ageContainer = itemView.findViewById(R.id.ageContainer);
            genderIcon = itemView.findViewById(R.id.ivGenderIcon);
            ageText = itemView.findViewById(R.id.tvAge);

            cityText = itemView.findViewById(R.id.tv_city);

            inviteButton = itemView.findViewById(R.id.btn_item_audiodialog);

            newUserFlag = itemView.findViewById(R.id.new_user_flag);
            starFlag = itemView.findViewById(R.id.star_flag);
        }
    }

    /**
     * isRadioCloseLink is asked on every tap before anything else. onClick must perform the invite
     * and report through the callback. onUsersChange receives the row uids.
     */
    public interface InvitedOnMikeAdapterInterface {
        boolean isRadioCloseLink();
        void onClick(Push.UserInfo info,UIClickCallBack call);
        void onUsersChange(List<Long> uids);
    }
}
