/*
 * Binds a list of OnlineUser entries to rows showing avatar, medal, styled nickname, city, age
 * badge or official mark, a signature area, room tag, voice card and a like or chat button.
 * Position 0 is laid out differently: an editable default text in the signature area, the avatar
 * audit status from setAvatarAudit, and no like button. Row taps and the first row's signature tap
 * go out through OnlineUserItemClickListener, while the like button either sends a like through
 * AttentionHelper or opens ChatActivity. The list stays null until setData or addData supplies
 * one; updateUserRelation and the like callback change an entry's relation in place and redraw
 * just that row.
 */
package com.zennorix.huijiao.ui.maintabs.bilin.online;

import android.app.Activity;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import tv.athena.util.FP;
import com.zennelia.baseall.utils.VipNameUtil;
import com.zennorix.huijiao.bean.AvatarAudit;
import com.zennorix.huijiao.message.chat.view.ChatActivity;
import com.zennorix.huijiao.relation.AttentionHelper;
import com.zennorix.huijiao.ui.maintabs.drawer.AvatarStatusHelper;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.NewWellatoSDKUtil;
import com.zennorix.huijiao.utils.ImageLoader2;
import com.zennorix.huijiao.utils.UserUtil;
import com.zennorix.huijiao.utils.ToastUtil;
import com.zennorix.huijiao.utils.ClickUtil;
import com.lorranex.renlera.R;

import java.util.ArrayList;
import java.util.List;

import tv.athena.util.common.SizeUtils;

public class OnlineAdapter extends RecyclerView.Adapter<OnlineAdapter.OnlineUserViewHolder> {

    private OnlineUserItemClickListener itemClickListener;
    /**
     * May stay null; getItemCount, getData and getLastIndexData treat null as empty.
     */
    private List<OnlineUser> users;
    /**
     * Read only while binding position 0.
     */
    private AvatarAudit avatarAudit;
    private Activity activity;
    private AttentionHelper relationManager;

    public OnlineAdapter(Activity activity, OnlineUserItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
        this.activity = activity;
        relationManager = new AttentionHelper();
    }

    public void setData(List<OnlineUser> users){
        this.users = users;
        notifyDataSetChanged();
    }

    /**
     * With no current entries the list is adopted as is; otherwise it is appended and only the new
     * range is announced, e.g. 20 existing plus 10 new reports positions 20 to 29 inserted. The
     * appended-to list is the one given to setData, so the caller's list grows too.
     */
    public void addData(List<OnlineUser> users){
        if(FP.empty(this.users)){
            setData(users);
        }else{
            int itemCount = this.users.size();
            this.users.addAll(users);
            this.notifyItemRangeInserted(itemCount, users.size());
        }
    }

    public void setAvatarAudit(AvatarAudit avatarAudit) {
        this.avatarAudit = avatarAudit;
        // Only position 0 shows the audit status, so only that row is redrawn.
        this.notifyItemChanged(0);
    }

    public List<OnlineUser> getData(){
        // For a null list a new empty list is returned, and adding to it does not reach the
        // adapter.
        return users != null ? users : new ArrayList<OnlineUser>();
    }

    /**
     * Stops at the first entry with a matching userId and redraws that row; an unknown userId
     * changes nothing.
     */
    public void updateUserRelation(int userId, int relation){
        if(users != null && users.size()!=0){
            for (int i = 0; i < users.size(); i++) {
                OnlineUser user = users.get(i);
                if (user.getUserId() == userId) {
                    user.setRelation(relation);
                    notifyItemChanged(i);
                    break;
                }
            }
        }
    }

    /**
     * Null for an empty or null list; an exception while reading also yields null.
     */
    @Nullable
    public OnlineUser getLastIndexData(){
        OnlineUser user = null;
        try{
            if(!FP.empty(users)){
                user = users.get(users.size() - 1);
            }
        }catch (Exception e){

        }
        return user ;
    }

    @Override
    public OnlineUserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_online_user, parent, false);
        return new OnlineUserViewHolder(view);
    }

    @Override
    public void onBindViewHolder(OnlineUserViewHolder holder, int position) {
        final OnlineUser user = users.get(position);

        VipNameUtil.updateVipMedal(holder.vipMedal, user.getMemberType(), user.getMemberIcon());

        holder.nicknameText.setText(user.getNickname());
        VipNameUtil.updateVipUserName(holder.nicknameText,user.getMemberType(), Color.parseColor("#000000"));
        holder.cityText.setText(user.getCity());
        ImageLoader2.loadCircleImageWithUrl(user.getAvatar(), holder.avatar, false);
        // Official accounts get the official mark in the age badge instead of age and gender.
        if(UserUtil.isUserFromOffical(user.getUserId())){
            ClickUtil.setOfficalMark(holder.ageContainer, holder.genderIcon, holder.ageText);
        }else {
            ClickUtil.setAgeTextViewBackgroundByAge(user.getSex(), user.getAge(), holder.ageText,
                    holder.ageContainer, holder.genderIcon);
        }

        // Every styling property set here is set again in the other branches, because a recycled
        // holder would otherwise carry this row's orange text, background, trailing drawable,
        // padding and click listener into a later position.
        if(position == 0){
            holder.signatureText.setText(R.string.default_home_text);
            holder.signatureText.setTextColor(Color.parseColor("#FF6E4E"));
            holder.signatureText.setBackgroundResource(R.drawable.bg_home_desc);
            holder.signatureText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.home_desc_editor, 0);
            holder.signatureText.setPadding(SizeUtils.dp2px(8f), 0, SizeUtils.dp2px(5f), 0);
            holder.signatureText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        // Sends isOnline false and isEditSign true, so the listener can tell this
                        // tap from a row tap.
                        itemClickListener.onItemClick(false, user.getUserId(), user.getShowType() == 2, true);
                    }
                }
            });
            //刷新首页置顶用户的认证信息
            AvatarStatusHelper.refreshUserAvatarStatus(avatarAudit,holder.verifyLayout,holder.avatar,holder.avatarStatusText);
        }else {
            // A non-empty label wins over the signature and is drawn as a padded tag with no click
            // handling.
            if(!TextUtils.isEmpty(user.getLabel())){
                holder.signatureText.setText(user.getLabel());
                holder.signatureText.setTextColor(Color.parseColor("#FF999999"));
                holder.signatureText.setBackgroundResource(R.drawable.shape_bg_online_user_lable);
                holder.signatureText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                holder.signatureText.setPadding(SizeUtils.dp2px(3f), 0, SizeUtils.dp2px(3f), 0);
                holder.signatureText.setOnClickListener(null);

            }else{
                // An empty signature falls back to the default string resource.
                if(!FP.empty(user.getSign())){
                    holder.signatureText.setText(user.getSign());
                }else{
                    holder.signatureText.setText(R.string.default_sgin);
                }
                holder.signatureText.setTextColor(Color.parseColor("#6f6f6f"));
                holder.signatureText.setBackgroundResource(0);
                holder.signatureText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                holder.signatureText.setPadding(0, 0, 0, 0);
                holder.signatureText.setOnClickListener(null);
            }
            // Only position 0 shows the verify area.
            holder.verifyLayout.setVisibility(View.GONE);
        }

        final int roomType = user.getRoomType();
        // A positive liveId counts as live; it decides both the first argument and which id goes
        // out on a row tap.
        final boolean isOnline = user.getLiveId() > 0 ;
        // Room type 2 gets the video tag; every other value gets the generic online tag.
        if(roomType == 2){
            holder.roomStatusIcon.setImageResource(R.drawable.online_video_tag);
        }else{
            holder.roomStatusIcon.setImageResource(R.drawable.shape_online_tag);
        }

        // The voice card shows only when it exists and has a non-empty description.
        if (user.getVoiceCard() != null && !FP.empty(user.getVoiceCard().getDesc())) {
            holder.voiceCardLayout.setVisibility(View.VISIBLE);
            holder.voiceCardText.setText(user.getVoiceCard().getDesc());
        }else {
            holder.voiceCardLayout.setVisibility(View.GONE);
        }
        holder.soundWaveIcon.setVisibility(View.GONE);
        holder.viewerCountText.setVisibility(View.GONE);
        // Position 0 has no like button; other rows show it as like when relation is 0 and as chat
        // for any other relation.
        holder.likeButton.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        if (user.getRelation() == 0) {
            holder.likeButton.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(activity, R.drawable.ic_btn_like), null, null, null);
            holder.likeButton.setText("喜欢");
        } else {
            holder.likeButton.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(activity, R.drawable.ic_btn_msg), null, null, null);
            holder.likeButton.setText("聊天");
        }
        holder.likeButton.setOnClickListener(v->{
            // The event payload is "1" for a like and "2" for a chat, followed by the user id.
            NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10390001,
                    new String[]{user.getRelation() == 0 ? "1" : "2", String.valueOf(user.getUserId())});
            if(user.getRelation() == 0){
                // On success the relation is set to 1 locally and the row redrawn, so the button
                // turns into chat without a reload; the position used is the one captured when
                // this row was bound.
                relationManager.showAddAttention(activity, user.getUserId(), 1, null,null,false,()->{
                    NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10170002, new String[]{"13",""+user.getUserId()});
                    ToastUtil.showShort("已发送喜欢，快去聊天");
                    user.setRelation(1) ;
                    notifyItemChanged(position);
                });
            }else{
                ChatActivity.skipTo(activity, user.getUserId(), user.getAvatar(), user.getNickname(), false, false);
            }
        });

        // Taps do nothing while checkNetworkConnection(true) reports no connection.
        holder.rootView.setOnClickListener(v -> {
            if (ContextUtil.checkNetworkConnection(true)) {
                if (itemClickListener != null) {
                    // Sends the live id when the user is live and the user id otherwise, so the
                    // receiver reads the second argument according to the first.
                    itemClickListener.onItemClick(isOnline, isOnline ? user.getLiveId() : user.getUserId(), user.getShowType() == 2, false);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return FP.empty(users)? 0 : users.size();
    }

    /**
     * Looks up the row's child views once; the root view is kept as the row tap target.
     */
    public class OnlineUserViewHolder extends RecyclerView.ViewHolder {

        private View rootView;
        private ImageView vipMedal;
        private ImageView avatar;
        private TextView nicknameText;
        private TextView signatureText;
        private View ageContainer;
        private ImageView genderIcon;
        private TextView ageText;
        private TextView cityText;
        private ImageView soundWaveIcon;
        private TextView viewerCountText;
        private LinearLayout voiceCardLayout;
        private TextView voiceCardText;
        private ImageView roomStatusIcon;
        private TextView likeButton;
        private FrameLayout verifyLayout;
        private TextView avatarStatusText;

        public OnlineUserViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            this.vipMedal = (ImageView) itemView.findViewById(R.id.vip_medal);
            this.avatar = (ImageView) itemView.findViewById(R.id.iv_avatar);
            this.nicknameText = (TextView) itemView.findViewById(R.id.tv_nickname);
            this.signatureText = (TextView) itemView.findViewById(R.id.tv_signature);
            this.ageContainer = itemView.findViewById(R.id.ageContainer);
            this.genderIcon = (ImageView) itemView.findViewById(R.id.ivGenderIcon);
            this.ageText = (TextView) itemView.findViewById(R.id.tvAge);
            this.cityText = (TextView) itemView.findViewById(R.id.tv_city);
            this.soundWaveIcon = (ImageView) itemView.findViewById(R.id.iv_live_sound_wave);
            this.viewerCountText = (TextView) itemView.findViewById(R.id.tv_live_viewuser_count);
            this.voiceCardLayout = (LinearLayout) itemView.findViewById(R.id.ll_voice_card);
            this.voiceCardText = (TextView) itemView.findViewById(R.id.voice_card_text);
            this.roomStatusIcon = (ImageView) itemView.findViewById(R.id.imgRoomStatus);
            this.likeButton = (TextView) itemView.findViewById(R.id.btn_like);
            this.verifyLayout = (FrameLayout) itemView.findViewById(R.id.verifyLayout);
            this.avatarStatusText = (TextView) itemView.findViewById(R.id.avatar_status);
        }
    }

    public interface OnlineUserItemClickListener{

        /**
         * liveIdOrUserId holds a live id when isOnline is true and a user id otherwise; isVideo is
         * true when showType is 2; isEditSign is true only for the signature tap on position 0.
         */
        void onItemClick(boolean isOnline, int liveIdOrUserId, boolean isVideo , boolean isEditSign) ;

    }


}
