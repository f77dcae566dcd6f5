/*
 * Lists applicants in a RecyclerView with a radio mark on at most one row, reading each user by
 * position from an ApplyAdapterInterface that the owner supplies. The selection is kept as a user
 * id rather than a position, so it follows the user when the list changes, and -1 means nothing is
 * chosen. Row clicks and setSelectedItem store the id, redraw every row and report the id to the
 * OnSelectChangedListener. updateSelectedUidWhileDataSetChanged drops a selection whose user has
 * left the list.
 */
package com.zennorix.huijiao.hotline.room.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennorix.huijiao.hotline.videoroom.user.json.BaseUser;
import com.zennorix.huijiao.support.widget.HotlineApplySexAageCity;
import com.zennorix.huijiao.utils.ImageLoader2;
import com.lorranex.renlera.R;

public class ApplyAdapter extends RecyclerView.Adapter<ApplyAdapter.ApplyViewHolder> {

    private ApplyAdapterInterface adapterInterface;
    private LayoutInflater layoutInflater;
    /**
     * User id of the selected applicant, or -1 for none; each bound row compares it with its own
     * user's id to set the radio state.
     */
    private int selectedUid = -1;
    private OnSelectChangedListener selectChangedListener;

    public ApplyAdapter(Context context) {
        layoutInflater = LayoutInflater.from(context);
    }

    public void setAdapterInterface(ApplyAdapterInterface adapterInterface) {
        this.adapterInterface = adapterInterface;
    }

    public void setOnSelectChangedListener(OnSelectChangedListener selectChangedListener) {
        this.selectChangedListener = selectChangedListener;
    }

    @Override
    public ApplyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ApplyViewHolder(layoutInflater.inflate(R.layout.item_hotline_room_apply, parent, false));
    }

    @Override
    public void onBindViewHolder(ApplyViewHolder viewHolder, int position) {
        // With no data source nothing is bound, which matches getItemCount reporting zero in that
        // case.
        if (adapterInterface == null) {
            return;
        }
        BaseUser baseUser = adapterInterface.getApplyUser(position);
        viewHolder.nameView.setText(baseUser.getNickname());
        viewHolder.radioView.setSelected(baseUser.getUserId() == selectedUid);
        viewHolder.sexAgeCityView.setSexAgeCity(baseUser.getSex(), baseUser.getAge(), baseUser.getCityname());
        ImageLoader2.loadBitmapWithSubImageView(ImageLoader2.getTrueLoadUrl(baseUser.getSmallHeadUrl(), 55f, 55f), viewHolder.avatarView, R.drawable.default_head);
        viewHolder.itemView.setOnClickListener(new ApplySelectClickListener(baseUser.getUserId()));
    }

    @Override
    public int getItemCount() {
        return adapterInterface != null ? adapterInterface.getApplyListSize() : 0;
    }

    /**
     * position is looked up through the data source at call time, so it must lie within
     * 0..getApplyListSize()-1. The id found there becomes the selection, and the listener hears it
     * straight away.
     */
    public void setSelectedItem(int position) {
        if (adapterInterface == null) {
            return;
        }
        selectedUid = adapterInterface.getApplyUser(position).getUserId();
        notifyDataSetChanged();
        notifySelectChanged();
    }

    /**
     * Clears the selection without redrawing rows or telling the listener, so rows keep their
     * radio marks until they are next bound.
     */
    public void reset() {
        selectedUid = -1;
    }

    public int getSelectedUid() {
        return selectedUid;
    }

    public boolean availableSelectedUid() {
        return selectedUid != -1;
    }

    /**
     * Meant to be called after the data source changes. A linear scan looks for the selected id
     * and keeps it if any row still has it; otherwise the selection falls back to -1 and the
     * listener receives -1. Rows are not redrawn here.
     */
    public void updateSelectedUidWhileDataSetChanged() {
        if (selectedUid == -1 || adapterInterface == null) {
            return;
        }
        for (int i = 0; i < adapterInterface.getApplyListSize(); i++) {
            if (adapterInterface.getApplyUser(i).getUserId() == selectedUid) {
                return;
            }
        }
        selectedUid = -1;
        notifySelectChanged();
    }

    public interface ApplyAdapterInterface {
        int getApplyListSize();

        BaseUser getApplyUser(int position);
    }

    public static class ApplyViewHolder extends RecyclerView.ViewHolder {
        ImageView radioView;
        ImageView avatarView;
        TextView nameView;
        HotlineApplySexAageCity sexAgeCityView;
        View lineView;

        public ApplyViewHolder(View itemView) {
            super(itemView);
            radioView = (ImageView) itemView.findViewById(R.id.apply_radio);
            avatarView = (ImageView) itemView.findViewById(R.id.apply_user_avatar);
            nameView = (TextView) itemView.findViewById(R.id.apply_user_name);
            sexAgeCityView = (HotlineApplySexAageCity) itemView.findViewById(R.id.apply_user_sex_age_city);
            lineView = itemView.findViewById(R.id.apply_line);
        }
    }

    /**
     * Each bound row gets its own listener holding that row's user id, so a click selects that
     * user even if the row's position has changed since binding.
     */
    public class ApplySelectClickListener implements View.OnClickListener {

        private int uid;

        public ApplySelectClickListener(int uid) {
            this.uid = uid;
        }

        @Override
        public void onClick(View v) {
            selectedUid = uid;
            notifyDataSetChanged();
            if (selectChangedListener != null) {
                selectChangedListener.onSelectChanged(uid);
            }
        }
    }

    private void notifySelectChanged() {
        if (selectChangedListener != null) {
            selectChangedListener.onSelectChanged(selectedUid);
        }
    }

    public interface OnSelectChangedListener {
        void onSelectChanged(int selectUid);
    }

}
