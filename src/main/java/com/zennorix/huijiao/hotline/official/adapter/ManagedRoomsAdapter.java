/*
 * RecyclerView adapter listing managed rooms, each row showing a title, a room ID and an enter
 * button. The owner swaps in a whole list through setData. A tap on the enter button hands the
 * room ID to the callback given at construction, then logs a statistics event with that ID and the
 * title.
 */
package com.zennorix.huijiao.hotline.official.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import bilin.bcserver.Bcserver;

import tv.athena.util.FP;
import com.zennorix.huijiao.utils.NewWellatoSDKUtil;
import com.lorranex.renlera.R;

import java.util.ArrayList;
import java.util.List;

public class ManagedRoomsAdapter extends RecyclerView.Adapter<ManagedRoomsAdapter.ManagedRoomsHolder> {

    /**
     * Starts as an empty list so binding and counting work before setData is first called.
     */
    private List<Bcserver.ManagedRoom> items = new ArrayList<>();
    private ManagedRoomsItemCallback callback;

    public ManagedRoomsAdapter(ManagedRoomsItemCallback callback) {
        this.callback = callback;
    }

    @Override
    public ManagedRoomsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ManagedRoomsHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_managed_rooms, parent, false));
    }

    @Override
    public void onBindViewHolder(ManagedRoomsHolder holder, int position) {
        // The room is captured at bind time, so a click acts on the room this row was last bound
        // to rather than looking up a position later.
        final Bcserver.ManagedRoom room = items.get(position);
        holder.titleView.setText(room.getTitle());
        holder.roomIdView.setText("频道号：" + room.getRoomid());
        holder.enterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no callback the click does nothing, and no event is reported either.
                if(callback != null) {
                    callback.onClick(room.getRoomid());
                    NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10080027, new String[]{"" + room.getRoomid(), room.getTitle()});
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returns 0 whenever FP.empty judges the list empty, otherwise the list size.
        return FP.empty(items) ? 0 : items.size();
    }

    public void setData(List<Bcserver.ManagedRoom> items) {
        // Keeps the caller's list object itself, not a copy, and redraws every row.
        this.items = items;
        notifyDataSetChanged();
    }

    public interface ManagedRoomsItemCallback {
        void onClick(long roomId);
    }

    public class ManagedRoomsHolder extends RecyclerView.ViewHolder {
        private TextView titleView, roomIdView, enterView;
        public ManagedRoomsHolder(View itemView) {
            super(itemView);
            this.titleView = itemView.findViewById(R.id.tv_room_title);
            this.roomIdView = itemView.findViewById(R.id.tv_roomid);
            this.enterView = itemView.findViewById(R.id.tv_enter);
        }
    }
}
