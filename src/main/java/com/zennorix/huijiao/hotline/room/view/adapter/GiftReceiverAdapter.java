/*
 * Shows the on-stage users as a row of avatars with seat labels and lets one be picked as the gift
 * receiver. The caller gives the list with setStageUsers and may preset the highlighted position
 * with setSelectedIndex. Neither call redraws the views, so a notify call must follow. A tap moves
 * the selection to the tapped position, redraws every row so only that row stays highlighted, then
 * passes the tapped user to the listener.
 */
package com.zennorix.huijiao.hotline.room.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennorix.huijiao.hotline.room.bean.StageUser;
import com.zennorix.huijiao.utils.ImageLoader2;
import com.lorranex.renlera.R;

import java.util.List;

public class GiftReceiverAdapter extends RecyclerView.Adapter<GiftReceiverAdapter.ItemViewHolder> {
    private LayoutInflater inflater;
    private List<StageUser> stageUsers;
    private GiftReceiverInterface listener;

    /**
     * Position of the highlighted row. It starts at 0, so the first user shows as selected before
     * any tap.
     */
    private int selectedIndex=0;

    public GiftReceiverAdapter(Context context,GiftReceiverInterface listener) {
        inflater=LayoutInflater.from(context);
        this.listener = listener;
        setHasStableIds(true);
    }

    public void setStageUsers(List<StageUser> users){
        this.stageUsers=users;
    }

    /**
     * Only stores the index. The highlight moves on the next bind, so call a notify method after
     * it.
     */
    public void setSelectedIndex(int index){
        this.selectedIndex=index;
    }
    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(inflater.inflate(R.layout.item_gift_receiver,parent,false));
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, final int position) {
        if(stageUsers == null){
            return;
        }
        final StageUser stageUser=stageUsers.get(position);
        // The avatar URL is asked for at a 31 by 31 size. It is compared below with the URL this
        // holder last loaded.
        final String avatarUrl= ImageLoader2.getTrueLoadUrl(stageUser.getSmallHeadUrl(),31.0F,31.0F);
        // The image reloads only when the URL differs from the holder's last one, so rebinding the
        // same user does not restart the load. A new holder starts with an empty URL, so its first
        // bind loads.
        if(holder.avatarUrl != null && !holder.avatarUrl.equals(avatarUrl)){
            ImageLoader2.loadBitmapWithSubImageView(avatarUrl,holder.avatarImage,R.drawable.default_head);
            holder.avatarUrl = avatarUrl;
        }
        int index = stageUser.getMikeIndex();
        // Seat index 0 is labelled with a fixed character instead of a number. Other seats show
        // their number, e.g. index 3 shows "3".
        if(index == 0){
            holder.seatText.setText("主");
        }else{
            holder.seatText.setText(index + "");
        }
        // Selection is set or cleared on every bind because holders are recycled. Otherwise a
        // reused view could carry the highlight to another user.
        if(position == selectedIndex){
            holder.seatText.setSelected(true);
            holder.container.setSelected(true);
        }else{
            holder.seatText.setSelected(false);
            holder.container.setSelected(false);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A full refresh is needed so the previously selected row rebinds and loses its
                // highlight.
                selectedIndex=position;
                notifyDataSetChanged();
                if(listener != null){
                    listener.onClickUser(stageUser);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return stageUsers != null ? stageUsers.size() : 0;
    }

    /**
     * Caches the row's views and the URL last loaded into its avatar. That URL lets
     * onBindViewHolder skip a repeat load.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder{
        public ImageView avatarImage;
        public TextView seatText;
        public RelativeLayout container;
        public String avatarUrl = "";
        public ItemViewHolder(View itemView) {
            super(itemView);
            avatarImage=itemView.findViewById(R.id.audience_image);
            seatText=itemView.findViewById(R.id.tv_seat);
            container = itemView.findViewById(R.id.rl_audience);
        }
    }


    public interface GiftReceiverInterface{
        void onClickUser(StageUser mUser);
    }
}
