/*
 * Binds a list of Push.UserInfo entries to gallery rows in a RecyclerView, showing avatar,
 * nickname, VIP state, age, location, sex, first chat tag and online state. Every row inflates the
 * same layout and uses the adapter itself as click listener; onBindViewHolder stores the row
 * position in the view's tag, and onClick reads it back to report the tapped position to the
 * OnItemClickListener.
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

import bilin.Push;

import com.zennelia.baseall.imageloader.ImageLoader2;
import com.lorranex.renlera.R;

import java.util.List;

@SuppressWarnings("unused")
public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.ViewHolder> implements View.OnClickListener {

    private Activity activity;
    private List<Push.UserInfo> items;

    /**
     * Returned for every position, so all rows report the one view type chosen in the constructor.
     */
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

    public GalleryAdapter(List<Push.UserInfo> items, int type) {
        this.items = items;
        this.viewType = type;
    }

    public GalleryAdapter(Activity activity, List<Push.UserInfo> items) {
        this(items, 0);
        this.activity = activity;
    }

    public GalleryAdapter setOnItemClickListener(OnItemClickListener l) {
        this.itemClickListener = l;
        return this;
    }

    @Override
    public int getItemViewType(int position) {
        return viewType;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recycleview_gallery, parent, false);

        // One listener instance serves all rows; the position comes from the tag set in
        // onBindViewHolder.
        view.setOnClickListener(this);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Each attribute below is set in both branches so a recycled row never keeps the previous
        // user's color, icon, label or overlay.
        Push.UserInfo item = items.get(position);
        ImageLoader2.getInstance().load(item.getAvatar()).into(holder.avatarImage);
        holder.nameText.setText(item.getNick());
        // No VIP info gives a black name and hides the icon; VIPType 0 keeps the name black, any
        // other type turns it red, and both cases show the VIP icon.
        if (item.getVipInfo() == null) {
            holder.nameText.setTextColor(Color.BLACK);
            holder.vipIcon.setVisibility(View.GONE);
        }else {
            if (item.getVipInfo().getVIPType() == 0) {
                holder.nameText.setTextColor(Color.BLACK);
            }else{
                holder.nameText.setTextColor(Color.RED);
            }
            holder.vipIcon.setVisibility(View.VISIBLE);
            ImageLoader2.getInstance().load(item.getVipInfo().getVIPIcon()).into(holder.vipIcon);
        }
        // Appending an empty string passes text; setText with a bare int would be read as a string
        // resource id.
        holder.ageText.setText(item.getAge() + "");
        holder.locationText.setText(item.getPostion());
        // Sex 0 picks the male icon, any other value the female one.
        holder.sexImage.setImageResource(item.getSex() == 0 ? R.drawable.icon_sex_male : R.drawable.icon_sex_female);

        // Only the first summary tag is shown; a null tag, null list or empty list hides the
        // label.
        if (item.getUserChatTag() != null
                && item.getUserChatTag().getSummaryList() != null
                && item.getUserChatTag().getSummaryList().size() > 0) {
            holder.labelText.setVisibility(View.VISIBLE);
            holder.labelText.setText(item.getUserChatTag().getSummaryList().get(0).getTagname());
        }else {
            holder.labelText.setVisibility(View.GONE);
        }

        // Online means isonline equal to 1, giving the sex-colored background and no overlay; any
        // other value shows the offline background and the offline overlay.
        if(item.getIsonline() == 1){
            holder.sexBackground.setBackgroundResource(item.getSex() == 0 ? R.drawable.bg_btn_male_shape : R.drawable.bg_btn_female_shape);
            holder.offlineScreen.setVisibility(View.GONE);
        }else{
            holder.sexBackground.setBackgroundResource(R.drawable.bg_btn_offline_shape);
            holder.offlineScreen.setVisibility(View.VISIBLE);
        }

        // The stored position is the one at bind time; onClick reports it until the row is
        // rebound.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    @Override
    public void onClick(View v) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

}
