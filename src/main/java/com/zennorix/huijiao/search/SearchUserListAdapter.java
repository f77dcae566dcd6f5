/*
 * Lists user search results, one row per SearchUserItem. Each row shows the name, a rounded
 * avatar, an official mark or an age and gender badge, the age, the location and the "寻你号" line.
 * SearchUserMoreActivity fills the adapter through setData for the first page and addData for
 * later ones. Tapping a row opens FriendUserInfoActivity for that user's id.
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
import tv.athena.util.FP;
import com.zennorix.huijiao.ui.activity.userinfo.FriendUserInfoActivity;
import com.zennorix.huijiao.utils.ClickUtil;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.UserUtil;
import com.lorranex.renlera.R;

import java.util.List;

public class SearchUserListAdapter extends RecyclerView.Adapter<SearchUserListAdapter.ViewHolder> {
    private List<SearchUserItem> users;

    /**
     * Only stores the list reference; it does not notify observers itself.
     */
    public void setData(@NonNull List<SearchUserItem> users){
        this.users = users;
    }

    public void addData(List<SearchUserItem> users) {
        // With no current users, the given list is adopted as is; otherwise its entries are
        // appended to the stored list and every row is redrawn.
        if (FP.empty(this.users)) {
            setData(users);
        } else {
            this.users.addAll(users);
            this.notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_online_more_user, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final SearchUserItem user = users.get(position);
        holder.nicknameView.setText(user.getName());

        String avatar = user.getAvatar();
        // The loader gets the avatar string as is, with rounded corners of 10 and the default head
        // as both placeholder and error image.
        ImageLoader2.getInstance().load(avatar).placeholder(R.drawable.default_head).error(R.drawable.default_head).roundAngle(10.0F).into(holder.avatarView);

        // A non-numeric id or sex throws inside this block and is caught, so only the badge step
        // is skipped; the age, city and id text below are still set.
        try {
            // Accounts that UserUtil judges official by their numeric id get the official mark
            // instead of the age badge.
            if (UserUtil.isUserFromOffical(Integer.parseInt(user.getId()))) {
                ClickUtil.setOfficalMark(holder.ageContainer, holder.genderIconView, holder.ageView);
            } else {
                ClickUtil.setAgeTextViewBackgroundByAge(Integer.parseInt(user.getSex()),18, holder.ageView,holder.ageContainer, holder.genderIconView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        holder.ageView.setText(user.getAge());
        holder.cityView.setText(user.getLocation());
        holder.signatureView.setText("寻你号: " + user.getBilinId());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The id is parsed again at click time; any Throwable from parsing or from
                    // opening the profile is logged, and the tap then does nothing.
                    FriendUserInfoActivity.skipTo(holder.itemView.getContext(), Integer.parseInt(user.getId()), 0, null, ContextUtil.BLReportSource.BLReportSourcePersonalHomepageFromSearchBilinID.value());
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null or empty list counts as zero rows, which covers the time before setData.
        return FP.empty(users) ? 0 : users.size();
    }

    /**
     * Looks up each row view once, when the layout is inflated.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private View itemView;
        private ImageView avatarView;
        private TextView nicknameView;
        private TextView signatureView;

        private View ageContainer;
        private ImageView genderIconView;
        private TextView ageView;
        private TextView cityView;

        private TextView viewerCountView;
        private ImageView liveSoundWaveView;
        private TextView liveTimeView;

        ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            avatarView = itemView.findViewById(R.id.iv_avatar);
            nicknameView = itemView.findViewById(R.id.tv_nickname);
            signatureView = itemView.findViewById(R.id.tv_signature);
            ageContainer = itemView.findViewById(R.id.ageContainer);
            genderIconView = itemView.findViewById(R.id.ivGenderIcon);
            ageView = itemView.findViewById(R.id.tvAge);
            cityView = itemView.findViewById(R.id.tv_city);
            liveSoundWaveView = itemView.findViewById(R.id.iv_live_sound_wave);
            liveTimeView = itemView.findViewById(R.id.tv_live_time);
            viewerCountView = itemView.findViewById(R.id.tv_live_viewuser_count);
        }
    }
}
