/*
 * Shows a feed list whose first row is a static header view and whose other rows each bind one
 * Look4FriendsInfo entry: avatar with headgear, medal, nickname, content, age and gender badge,
 * room type icon and publish time. List index and adapter position are the same, so index 0 of the
 * backing list is taken by the header and is never bound; the constructor and clear put an empty
 * Look4FriendsInfo there for this. Callers grow the list with insertData or addData, trim it with
 * removeLastData, and receive row taps through the listener given to setListener.
 */
package com.zennorix.huijiao.ui.maintabs.bilin.look4friend;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import tv.athena.util.FP;
import com.zennelia.baseall.utils.VipNameUtil;
import com.zennorix.huijiao.bean.Look4FriendsInfo;
import com.zennorix.huijiao.bean.Look4FriendsUser;
import com.zennorix.huijiao.utils.UserUtil;
import com.zennorix.huijiao.utils.ClickUtil;
import com.zennorix.support.AdornHeaderView;
import com.lorranex.renlera.R;

import java.util.ArrayList;
import java.util.List;

public class Look4FriendsAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Starts with one empty placeholder, so a fresh adapter already reports one item, the header.
     */
    private List<Look4FriendsInfo> data = new ArrayList<>();
    private Look4FriendsListener listener;
    public Look4FriendsAdapter(Context context){
        this.context = context;
        this.data.add(new Look4FriendsInfo());
    }

    public void setListener(Look4FriendsListener listener) {
        this.listener = listener;
    }

    /**
     * Adopts the given list itself, so later changes by the caller show up here; because index 0
     * is drawn as the header, the entry at index 0 is never shown as a user row.
     */
    public void setData(List<Look4FriendsInfo> data){
        this.data = data;
        notifyDataSetChanged();
    }
    /**
     * Unlike clearData, this puts the header placeholder back, so the item count drops to 1 and
     * the header stays visible.
     */
    public void clear(){
        data.clear();
        data.add(0, new Look4FriendsInfo());
        notifyDataSetChanged();
    }
    public List<Look4FriendsInfo> getData() {
        return data;
    }

    /**
     * The index counts the header, so inserting right below the header uses 1; an index outside
     * 0..size throws from List.add.
     */
    public void insertData(@NonNull Look4FriendsInfo info, @NonNull int index){
        data.add(index, info);
        notifyItemInserted(index);
    }

    /**
     * Keeps the first 11 entries, the header plus ten rows; for 15 entries size is 4 and positions
     * 11 to 14 are reported removed. The field then points to a new list, so a list taken earlier
     * from getData or given to setData no longer tracks the adapter. Lists of 11 or fewer are left
     * alone.
     */
    public void removeLastData(){
        if(data != null && data.size() > 11) {
            int size = data.size() - 11;
            data = new ArrayList<>(data.subList(0, 11));
            notifyItemRangeRemoved(11,  size);
        }
    }

    /**
     * With an empty or null current list the incoming list replaces it and no placeholder is
     * added; otherwise its entries are appended and the whole list is redrawn.
     */
    public void addData(List<Look4FriendsInfo> list){
        if(FP.empty(data)){
            setData(list);
        } else {
            data.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * Removes the header placeholder too, so the item count becomes 0 and nothing shows until data
     * is set again.
     */
    public void clearData(){
        data.clear();
        notifyDataSetChanged();
    }

    /**
     * Yields null for an empty or null list; any exception while reading is swallowed and also
     * yields null.
     */
    public Look4FriendsInfo getLastIndexData() {
        Look4FriendsInfo info = null;
        try{
            if(!FP.empty(data)){
                info = data.get(data.size() - 1);
            }
        }catch (Exception e){

        }

        return info;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;

        // Type 1 comes from getItemViewType for position 0 only; every other type gets a user row
        // holder.
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.header_index_layout, parent, false);
            holder = new TopRecommendHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_look4friends, parent, false);
            holder = new Look4FriendsViewHolder(view);
        }

        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 1;
        } else {
            return 2;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The header row has nothing to bind; the instanceof check keeps a header holder from
        // being cast.
        if (position != 0 && holder instanceof Look4FriendsViewHolder) {
            Look4FriendsViewHolder viewHolder = (Look4FriendsViewHolder) holder;
            final Look4FriendsInfo info = data.get(position);
            final Look4FriendsUser user = info.getUser();
            String imageUrl = user.getSmallHeadUrl();
            viewHolder.headerView.setHeaderUrl(imageUrl,user.getHeadgearUrl());
            VipNameUtil.updateVipMedal(viewHolder.vipMedal, user.getMemberType(), user.getMemberIcon());

            viewHolder.nameText.setText(user.getNickname());

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewHolder.descText.getLayoutParams();
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewHolder.descLayout.getLayoutParams();
            // Content longer than 12 characters gets weight 1 on both the text and its container,
            // so they share the row's spare width and can wrap; shorter content gets weight 0 and
            // keeps its own width. Both branches assign because recycled holders keep their
            // earlier params.
            if (info.getContent().length() > 12) {
                params.weight = 1;
                layoutParams.weight = 1;
            } else {
                params.weight = 0;
                layoutParams.weight = 0;
            }
            viewHolder.descText.setText(info.getContent());

            viewHolder.ageText.setText(user.getAge()+"");
            // Sex 0 gets the girl background and icon; any other value falls to the boy style.
            if(user.getSex() == 0){
                viewHolder.ageContainer.setBackgroundResource(R.drawable.shape_bg_sex_girl);
                viewHolder.genderIcon.setImageResource(R.drawable.icon_gender_girl);
            }else {
                viewHolder.ageContainer.setBackgroundResource(R.drawable.shape_bg_sex_boy);
                viewHolder.genderIcon.setImageResource(R.drawable.icon_gender_boy);
            }
            if(info.isVideoLive()) {
                viewHolder.roomTypeIcon.setImageResource(R.drawable.online_video_tag);
            }else {
                viewHolder.roomTypeIcon.setImageResource(R.drawable.online_radio_tag);
            }
            long publishTime = info.getPublishTime();

            // A publish time of 0 or less hides the time label.
            if(publishTime > 0) {
                viewHolder.timeText.setVisibility(View.VISIBLE);
                // The logged-in user's own entry is labelled from the current clock instead of
                // publishTime.
                if(user.getUserId() == UserUtil.getMyUserIdInt()){
                    //我自己
                    viewHolder.timeText.setText(ClickUtil.dealTimerhome(System.currentTimeMillis()));
                }else {
                    viewHolder.timeText.setText(ClickUtil.dealTimerhome(publishTime));
                }
            } else {
                viewHolder.timeText.setVisibility(View.GONE);
            }
            // The lambda captures this row's info, so a tap reports the entry bound here; taps are
            // dropped while no listener is set.
            viewHolder.itemView.setOnClickListener((t) -> {
                if (listener != null) {
                    listener.onItemClick(info);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return FP.empty(data) ? 0 : data.size();
    }

    /**
     * Caches the row's child views once per inflated row so binding does not repeat findViewById.
     */
    class Look4FriendsViewHolder extends RecyclerView.ViewHolder {

        private TextView nameText;
        private TextView descText;
        private ImageView vipMedal;
        private TextView roomLabel;
        private TextView timeText;
        private AdornHeaderView headerView;


        private ImageView roomTypeIcon;
        private ImageView genderIcon;
        private View ageContainer;
        private TextView ageText;
        private LinearLayout descLayout;
        Look4FriendsViewHolder(View itemView){
            super(itemView);
            headerView = (AdornHeaderView) itemView.findViewById(R.id.look4friends_iv);
            nameText = (TextView) itemView.findViewById(R.id.look4friends_name_tv);
            genderIcon = (ImageView) itemView.findViewById(R.id.ivGenderIcon);
            ageContainer = itemView.findViewById(R.id.ageContainer);
            ageText = (TextView) itemView.findViewById(R.id.tvAge);
            descText = (TextView) itemView.findViewById(R.id.look4friends_desc);
            timeText = (TextView) itemView.findViewById(R.id.tv_live_time);
            vipMedal = (ImageView) itemView.findViewById(R.id.vip_medal);
            roomLabel = (TextView) itemView.findViewById(R.id.room_label);
            roomTypeIcon = (ImageView) itemView.findViewById(R.id.imgRoomType);
            descLayout = (LinearLayout) itemView.findViewById(R.id.desc_layout);
        }
    }

    /**
     * Holds the inflated header layout; onBindViewHolder binds nothing to it.
     */
    class TopRecommendHolder extends RecyclerView.ViewHolder {
        TopRecommendHolder(View itemView) {
            super(itemView);
        }
    }

    public interface Look4FriendsListener {
        void onItemClick(Look4FriendsInfo user);
    }

}
