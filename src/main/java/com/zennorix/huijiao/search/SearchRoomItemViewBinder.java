/*
 * Binds a room search result to a multitype list row. onCreateViewHolder and onBindViewHolder only
 * delegate to the protected createViewHolder and bindData, so a subclass can change the layout or
 * the binding by overriding those two. bindData fills the row from the SearchRoomItem,
 * highlighting the keyword stored under "SEARCH_KEY_WORD" in preferences. It also wires a click
 * that opens a video room or an ordinary room depending on the stream type.
 */
package com.zennorix.huijiao.search;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennelia.baseall.imageloader.ImageLoader2;
import com.zennorix.huijiao.hotline.videoroom.refactor.RoomData;
import com.zennorix.huijiao.ui.UiNavigator;
import com.zennorix.huijiao.utils.ClickUtil;
import com.zennorix.huijiao.utils.PreferenceUtil;
import com.zennorix.huijiao.utils.StringUtil;
import com.zennorix.huijiao.utils.config.LiveSrcStat;
import com.lorranex.renlera.R;

import me.drakeet.multitype.ItemViewBinder;

public class SearchRoomItemViewBinder extends ItemViewBinder<SearchRoomItem, SearchRoomItemViewBinder.ViewHolder> {
    @Override
    @NonNull
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder viewHolder, @NonNull SearchRoomItem item) {
        bindData(viewHolder, item);
    }

    @NonNull
    protected SearchRoomItemViewBinder.ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new SearchRoomItemViewBinder.ViewHolder(inflater.inflate(R.layout.item_live_ugc_search, parent, false));
    }

    protected void bindData(@NonNull SearchRoomItemViewBinder.ViewHolder holder, @NonNull SearchRoomItem item) {
        // The keyword is read from preferences on every bind, so rows follow whatever keyword was
        // saved last.
        holder.titleView.setText(StringUtil.getHighlightText(item.getName(), PreferenceUtil.getInstance().getString("SEARCH_KEY_WORD")));

        // An avatar that StringUtil.isEmpty rejects skips the loader and sets the default head
        // directly; a failed load also falls back to the default head.
        if (!StringUtil.isEmpty(item.getAvatar())) {
            ImageLoader2.getInstance().load(item.getAvatar())
                    .placeholder(R.drawable.default_head)
                    .error(R.drawable.default_head)
                    .into(holder.avatarView);
        } else {
            holder.avatarView.setImageResource(R.drawable.default_head);
        }
        holder.audienceCountView.setText(item.getUserNum());
        holder.nickView.setText(StringUtil.getHighlightText(item.getDisplayId(), PreferenceUtil.getInstance().getString("SEARCH_KEY_WORD")));
        // "0" shows "刚刚". Any other value is parsed as seconds and scaled to milliseconds, e.g.
        // "1600000000" becomes 1600000000000. A value that does not parse is logged and clears the time.
        if ("0".equals(item.getStartAt())) {
            holder.cityView.setText("刚刚");
        } else {
            long locationAdd0 = 0;
            try {
                locationAdd0 = Long.parseLong(item.getStartAt());
                holder.cityView.setText(ClickUtil.dealTimerhome(locationAdd0 * 1000));
            } catch (NumberFormatException e) {
                e.printStackTrace();
                holder.cityView.setText("");
            }
        }
        // Only stream type "2" counts as a video room. Any other value, null included, gives an
        // ordinary room and hides the video tag.
        boolean isVideoRoom = "2".equals(item.getStreamType());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Both ids are parsed at click time; if either is not an int, the exception is
                    // logged and no room opens.
                    int uid = Integer.parseInt(item.getId());
                    int bilinId = Integer.parseInt(item.getDisplayId());
                    // The search entry source is set on RoomData before either kind of room is
                    // entered.
                    RoomData.getInstance().setLiveEnterSrc(LiveSrcStat.BINLIN_SEARCH);
                    if (isVideoRoom) {
                        UiNavigator.enterVideoRoom(view.getContext(), bilinId, uid);
                    } else {
                        UiNavigator.enterRoom(view.getContext(), bilinId, uid);
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        });
        // Set on every bind, since the holder is reused for rows of both kinds.
        holder.videoTagView.setVisibility(isVideoRoom ? View.VISIBLE : View.GONE);
    }

    /**
     * Holds the row's views, looked up once per inflated layout.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private View itemView;
        private ImageView avatarView;
        private TextView nickView;
        private TextView audienceCountView;
        private TextView titleView;
        private TextView cityView;
        private ImageView cityIconView;
        private ImageView videoTagView;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            avatarView = itemView.findViewById(R.id.livelist_ugccom_hosthead);
            nickView = itemView.findViewById(R.id.livelist_ugccom_hostnick);
            audienceCountView = itemView.findViewById(R.id.livelist_ugccom_audiencecouont);
            titleView = itemView.findViewById(R.id.livelist_ugccom_title);
            cityView = itemView.findViewById(R.id.tv_city);
            cityIconView = itemView.findViewById(R.id.tv_city_icon);
            // The city icon is hidden for every row this binder creates; cityView shows the start
            // time instead of a city.
            cityIconView.setVisibility(View.GONE);
            videoTagView = itemView.findViewById(R.id.image_video_tag);
        }
    }
}
