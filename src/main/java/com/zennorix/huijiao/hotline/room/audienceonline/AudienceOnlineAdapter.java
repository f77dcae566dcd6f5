/*
 * Holds the rows of online users for the audience list and binds each to a row layout. Each row
 * shows a VIP medal, avatar, nickname, city, age or official badge, and signature. The activity
 * replaces the rows with setData for the first page and extends them with addData for later pages.
 * Row clicks are passed on through OnlineUserItemClickListener with the user's id.
 */
package com.zennorix.huijiao.hotline.room.audienceonline;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import bilin.userinfogateway.Userinfogateway;

import tv.athena.util.FP;
import com.zennelia.baseall.utils.VipNameUtil;
import com.zennorix.huijiao.utils.ClickUtil;
import com.zennorix.huijiao.utils.ImageLoader2;
import com.zennorix.huijiao.utils.UserUtil;
import com.lorranex.renlera.R;

import java.util.ArrayList;
import java.util.List;

public class AudienceOnlineAdapter extends RecyclerView.Adapter<AudienceOnlineAdapter.OnlineUserViewHolder> {

    /**
     * Incoming pages are copied into this list rather than kept by reference.
     */
    private ArrayList<Userinfogateway.OnlineUserInfo> dataList = new ArrayList<>();
    private OnlineUserItemClickListener clickListener;

    public AudienceOnlineAdapter(OnlineUserItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setData(List<Userinfogateway.OnlineUserInfo> onlineList) {
        // A null page is treated as empty, which clears the list.
        if (onlineList == null) {
            onlineList = new ArrayList<>();
        }
        dataList.clear();
        dataList.addAll(onlineList);
        notifyDataSetChanged();
    }

    public void addData(List<Userinfogateway.OnlineUserInfo> onlineList) {
        // Rows are appended only when the list already has some; a page arriving while the list is
        // empty is dropped. The insert notice starts at the old size, so 40 existing rows plus 40
        // new ones notify positions 40 to 79.
        if (!FP.empty(dataList)) {
            int lastIndex = dataList.size();
            dataList.addAll(onlineList);
            notifyItemRangeInserted(lastIndex, onlineList.size());
        }
    }

    @Nullable
    public Userinfogateway.OnlineUserInfo getLastIndexData() {
        try {
            if (!FP.empty(dataList)) {
                int lastIndex = dataList.size() - 1;
                return dataList.get(lastIndex);
            }
        } catch (Exception e) {

        }
        return null;
    }

    @Override
    public OnlineUserViewHolder onCreateViewHolder( ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_online_more_user, parent, false);
        return new OnlineUserViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder( OnlineUserViewHolder holder, int position) {
        int listSize = dataList.size();
        final Userinfogateway.OnlineUserInfo userInfo = dataList.get(position);
        VipNameUtil.updateVipMedal(holder.vipMedal, userInfo.getVIPType(), userInfo.getVIPIcon());
        holder.nickname.setText(userInfo.getNick());
        holder.city.setText(userInfo.getCityName());
        ImageLoader2.loadImageWithUrl(userInfo.getAvatarurl(), holder.avatar, false);
        // Official accounts show the official mark in the age slot instead of gender and age.
        if (UserUtil.isUserFromOffical((int) userInfo.getUserid())) {
            ClickUtil.setOfficalMark(holder.ageContainer, holder.genderIcon, holder.age);
        } else {
            ClickUtil.setAgeTextViewBackgroundByAge(userInfo.getSex(), userInfo.getAge(), holder.age, holder.ageContainer, holder.genderIcon);
        }

        if (!FP.empty(userInfo.getSignature())) {
            holder.signature.setText(userInfo.getSignature());
        } else {
            // An empty or missing signature falls back to the default text.
            holder.signature.setText(R.string.default_sgin);
        }
        // The sound-wave icon is always hidden in this list.
        holder.soundWave.setVisibility(View.INVISIBLE);
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    // The second argument is always false for rows from this adapter.
                    clickListener.onItemClick(userInfo.getUserid(), false);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return FP.empty(dataList) ? 0 : dataList.size();
    }

    public class OnlineUserViewHolder extends RecyclerView.ViewHolder {
        private View rootView;
        private ImageView vipMedal;
        private ImageView avatar;
        private TextView nickname;
        private TextView signature;
        private View ageContainer;
        private ImageView genderIcon;
        private TextView age;
        private TextView city;
        private ImageView soundWave;
        private TextView liveTime;

        public OnlineUserViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            vipMedal = itemView.findViewById(R.id.vip_medal);
            avatar = itemView.findViewById(R.id.iv_avatar);
            nickname = itemView.findViewById(R.id.tv_nickname);
            signature = itemView.findViewById(R.id.tv_signature);
            ageContainer = itemView.findViewById(R.id.ageContainer);
            genderIcon = itemView.findViewById(R.id.ivGenderIcon);
            age = itemView.findViewById(R.id.tvAge);
            city = itemView.findViewById(R.id.tv_city);
            soundWave = itemView.findViewById(R.id.iv_live_sound_wave);
            liveTime = itemView.findViewById(R.id.tv_live_time);
        }
    }

    /**
     * Receives the tapped row's user id; the activity forwards it to the user homepage.
     */
    public interface OnlineUserItemClickListener {
        void onItemClick(long uid, boolean isOnline);
    }
}
