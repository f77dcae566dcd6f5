/*
 * Binds CallLiveRoomList.RoomInfo entries to the same gallery row layout used for users, filling
 * avatar, nickname, member badge, age, city and sex, and logging each create and bind. The adapter
 * itself is every row's click listener: onBindViewHolder stores the position in the view's tag and
 * onClick passes it to the OnItemClickListener.
 */
package com.zennorix.huijiao.call.random.gallery;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennelia.baseall.imageloader.ImageLoader2;
import com.zennorix.huijiao.bean.CallLiveRoomList;
import com.zennorix.huijiao.utils.LogUtil;
import com.lorranex.renlera.R;

import java.util.List;

@SuppressWarnings("unused")
public class LiveRoomGalleryAdapter extends RecyclerView.Adapter<LiveRoomGalleryAdapter.ViewHolder> implements View.OnClickListener {

    private Activity activity;
    private List<CallLiveRoomList.RoomInfo> items;

    private int viewType = 0;

    private OnItemClickListener itemClickListener;

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView nameText;

        public ImageView avatarImage;
        public TextView ageText;
        public TextView locationText;
        public ImageView sexImage;
        public LinearLayout sexBackground;
        public RelativeLayout offlineScreen;
        public TextView labelText;
        public ImageView vipIcon;

        public ViewHolder(View view) {
            super(view);
            nameText = (TextView) view.findViewById(R.id.item_tv_name);
            avatarImage = (ImageView) view.findViewById(R.id.item_iv_avatar);

            ageText = (TextView) view.findViewById(R.id.item_tv_age);
            locationText = (TextView) view.findViewById(R.id.item_tv_location);

            sexImage = (ImageView) view.findViewById(R.id.item_iv_sex);
            sexBackground = (LinearLayout) view.findViewById(R.id.item_ll_bg_sex);
            offlineScreen = (RelativeLayout) view.findViewById(R.id.rl_offline_screen);
            labelText = (TextView) view.findViewById(R.id.tv_label);
            vipIcon = (ImageView) view.findViewById(R.id.item_iv_vip);
        }
    }

    public LiveRoomGalleryAdapter(List<CallLiveRoomList.RoomInfo> items, int type) {
        this.items = items;
        this.viewType = type;
    }

    public LiveRoomGalleryAdapter(Activity activity, List<CallLiveRoomList.RoomInfo> items) {
        this(items, 0);
        this.activity = activity;
    }

    public LiveRoomGalleryAdapter setOnItemClickListener(OnItemClickListener l) {
        this.itemClickListener = l;
        return this;
    }

    @Override
    public int getItemViewType(int position) {
        // All positions share the single type given to the constructor.
        return viewType;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LogUtil.i("DemoAdapter", "onCreateViewHolder: type:" + viewType);
        // The viewType argument only goes to the log; every row uses the same layout.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recycleview_gallery, parent, false);

        view.setOnClickListener(this);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        LogUtil.i("DemoAdapter", "onBindViewHolder: position:" + position);
        CallLiveRoomList.RoomInfo item = items.get(position);
        // Avatar and member icons both load through the shared ImageLoader2 instance.
        ImageLoader2.getInstance().load(item.avator).into(holder.avatarImage);
        holder.nameText.setText(item.nickname);
        // A null memberInfo gives a black name and hides the icon; memberType 0 keeps the name
        // black, any other type turns it red, and the member icon is shown and loaded.
        if (item.memberInfo == null) {
            holder.nameText.setTextColor(Color.BLACK);
            holder.vipIcon.setVisibility(View.GONE);
        }else {
            if (item.memberInfo.memberType == 0) {
                holder.nameText.setTextColor(Color.BLACK);
            }else{
                holder.nameText.setTextColor(Color.RED);
            }
            holder.vipIcon.setVisibility(View.VISIBLE);
            ImageLoader2.getInstance().load(item.memberInfo.memberIcon).into(holder.vipIcon);
        }

        // Concatenating with an empty string passes text; an int would be taken as a string
        // resource id.
        holder.ageText.setText(item.age + "");
        holder.locationText.setText(item.cityName);
        // Here sex 1 means male and any other value female, the reverse of the test in
        // GalleryAdapter.
        holder.sexImage.setImageResource(item.sex == 1 ? R.drawable.icon_sex_male : R.drawable.icon_sex_female);

        // The label and offline overlay are never touched in this adapter, so they keep whatever
        // state the inflated layout gives them.
        holder.sexBackground.setBackgroundResource(item.sex == 1 ? R.drawable.bg_btn_male_shape : R.drawable.bg_btn_female_shape);

        // onClick reads this tag back as the position reported to the listener.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    @Override
    public void onClick(View v) {
        if (itemClickListener != null) {
            // The tag is cast to int, so onBindViewHolder must have set it before the row can be
            // clicked.
            itemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

}
