/*
 * Lists room users in a RecyclerView, each with a button whose text is shared by every row, and
 * passes the tapped user and its row index to an OnUserItemClickListener. The adapter owns its
 * list: setUsers replaces the contents, addUsers appends and remove drops one entry by index. Each
 * of these is followed by a full redraw.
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
import com.zennorix.huijiao.hotline.videoroom.user.json.RoomUser;
import com.zennorix.huijiao.utils.ClickUtil;
import com.zennorix.huijiao.utils.ImageLoader2;
import com.zennorix.huijiao.utils.UserUtil;
import com.lorranex.renlera.R;

import java.util.LinkedList;
import java.util.List;

public class CoupleSelectAdapter extends
        RecyclerView.Adapter<CoupleSelectAdapter.OnlineUserViewHolder> {

    /**
     * Filled by copying from callers' lists, so later changes to those lists do not reach the
     * adapter.
     */
    private List<RoomUser> users = new LinkedList<>();
    private OnUserItemClickListener itemClickListener;
    private String rightBtnText = "";

    public CoupleSelectAdapter(OnUserItemClickListener clickListener) {
        this.itemClickListener = clickListener;
    }

    /**
     * data must not be null, since addAll reads it; the old rows are cleared first, so this
     * replaces the list rather than appending to it.
     */
    public void setUsers(List<RoomUser> data) {
        users.clear();
        users.addAll(data);
        notifyDataSetChanged();
    }

    public void addUsers(List<RoomUser> data) {
        users.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Removes by index, so pos must be within 0..size-1 or LinkedList throws
     * IndexOutOfBoundsException. The full redraw rebinds every row, so the positions held by click
     * listeners shift to match.
     */
    public void remove(int pos) {
        users.remove(pos);
        notifyDataSetChanged();
    }

    /**
     * The text is only stored here; rows show it when they are next bound, so it takes effect with
     * the next data change or redraw.
     */
    public void setRightBtnText(String text) {
        this.rightBtnText = text;
    }

    @Override
    public OnlineUserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_couple_room_user, parent, false);
        return new OnlineUserViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final OnlineUserViewHolder holder, final int position) {
        // Skips binding when the position lies beyond the current list.
        if (FP.empty(users) || position >= users.size()) {
            return;
        }
        final RoomUser roomUser = users.get(position);
        holder.nicknameView.setText(roomUser.getNickname());
        holder.selectButton.setText(rightBtnText);
        String smallHeadUrl = roomUser.getSmallHeadUrl();
        if (!FP.empty(smallHeadUrl)) {
            ImageLoader2.loadBitmapWithSubImageView(smallHeadUrl, holder.avatarView,
                    R.drawable.default_head);
        } else {
            holder.avatarView.setImageResource(R.drawable.default_head);
        }
        if (UserUtil.isUserFromOffical(roomUser.getUserId())) {
            ClickUtil.setOfficalMark(holder.ageContainer, holder.genderIconView, holder.ageView);
        } else {
            ClickUtil.setAgeTextViewBackgroundByAge(roomUser.getSex(), roomUser.getAge(),
                    holder.ageView, holder.ageContainer, holder.genderIconView);
        }
        // Only the button reacts to taps; taps elsewhere on the row do nothing here.
        holder.selectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(roomUser, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return FP.empty(users) ? 0 : users.size();
    }

    public interface OnUserItemClickListener {
        void onItemClick(RoomUser roomUser, int position);
    }

    /**
     * Caches the row's views at creation; the inflated layout must contain each of these ids.
     */
    public class OnlineUserViewHolder extends RecyclerView.ViewHolder {
        private ImageView avatarView;
        private TextView nicknameView;
        private Button selectButton;
        private ImageView genderIconView;
        private TextView ageView;
        private View ageContainer;

        public OnlineUserViewHolder(View itemView) {
            super(itemView);
            avatarView = (ImageView) itemView.findViewById(R.id.iv_avatar);
            nicknameView = (TextView) itemView.findViewById(R.id.tv_nickname);
            ageContainer = itemView.findViewById(R.id.ageContainer);
            genderIconView = (ImageView) itemView.findViewById(R.id.ivGenderIcon);
            ageView = (TextView) itemView.findViewById(R.id.tvAge);
            selectButton = (Button) itemView.findViewById(R.id.btn_item_select);
        }
    }
}
