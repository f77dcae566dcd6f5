/*
 * Binds a CircleItemBean into one row of a multitype list. It inflates item_circles_bean and
 * caches its subviews once in CirclesHolder. On each bind it fills in the group name, the member
 * counts, the opposite-sex count and colour, a one-time new-member animation, the announcement,
 * and the live and own-circle tags. Tapping the row opens the circle through CircleActivity.
 * Binding mutates the bean: its new-person count is cleared after the animation starts.
 */
package com.zennorix.huijiao.circle.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import tv.athena.util.FP;
import com.zennelia.baseall.widget.CornersGifView;
import com.zennorix.huijiao.chat.NewAddPersonsView;
import com.zennorix.huijiao.circle.CircleActivity;
import com.zennorix.huijiao.circle.bean.CircleItemBean;
import com.zennorix.huijiao.utils.ImageLoader2;
import com.zennorix.huijiao.utils.UserUtil;
import com.lorranex.renlera.R;

import me.drakeet.multitype.ItemViewBinder;

public class CirclesItemViewHolder extends ItemViewBinder<CircleItemBean,CirclesItemViewHolder.CirclesHolder>{

    private Context context;

    /**
     * The context is kept only for the click handler, which passes it to
     * CircleActivity.skipToCircle.
     */
    public CirclesItemViewHolder(Context context){
        this.context = context;
    }


    @NonNull
    @Override
    protected CirclesHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new CirclesHolder(inflater.inflate(R.layout.item_circles_bean,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull CirclesHolder holder, @Nullable CircleItemBean circleItemBean) {
        // A null item leaves every view of the holder as it was.
        if (circleItemBean != null) {
            // An empty avatar URL skips the image load entirely.
            if (!FP.empty(circleItemBean.getGroupInfo().getAvatar())) {
                ImageLoader2.loadBitmapWithSubImageView(circleItemBean.getGroupInfo().getAvatar(),holder.avatar, R.drawable.default_head);
            }
            holder.groupName.setText(circleItemBean.getGroupInfo().getGroupName());
            holder.totalNum.setText(circleItemBean.getGroupInfo().getTotalNum()+"人");
            // The count defaults to the female count. When getMySex() returns 0 it becomes total
            // minus female, so a group of 30 with 12 women shows 18 next to the male icon in blue.
            int oppositeSexCount = circleItemBean.getGroupInfo().getFemaleNum();
            if (UserUtil.getMySex() == 0) {
                holder.sexIcon.setBackgroundResource(R.drawable.male_icon);
                holder.oppositeSexNum.setTextColor(0xff7C9FFE);
                oppositeSexCount = circleItemBean.getGroupInfo().getTotalNum() - circleItemBean.getGroupInfo().getFemaleNum();
            } else {
                holder.sexIcon.setBackgroundResource(R.drawable.female_icon);
                holder.oppositeSexNum.setTextColor(0xffFF7CCD);
            }
            holder.oppositeSexNum.setText(oppositeSexCount + "人");
            // After the animation starts, the bean's count is reset to 0. Rebinding the same bean,
            // for example after scrolling back, therefore hides the badge instead of replaying it.
            if (circleItemBean.getGroupInfo().getNewAddPersonNums() > 0) {
                holder.newAddPersons.setVisibility(View.VISIBLE);
                holder.newAddPersons.showAnimation(circleItemBean.getGroupInfo().getNewAddPersonNums());
                circleItemBean.getGroupInfo().setNewAddPersonNums(0);
            } else {
                holder.newAddPersons.setVisibility(View.GONE);
            }
            holder.announcement.setText(circleItemBean.getGroupInfo().getAnnouncement());
            // The live tag shows only when the owner's isHost is exactly 1.
            holder.liveTag.setVisibility(circleItemBean.getOwner().isHost == 1 ? View.VISIBLE : View.GONE);
            // The int id is boxed to a Long and compared with equals against the owner's Long
            // userId. A null owner id gives false and hides the tag.
            holder.myCircleTag.setVisibility(Long.valueOf(UserUtil.getMyUserIdInt()).equals(circleItemBean.getOwner().userId) ? View.VISIBLE: View.GONE);
            // The listener is replaced on every bind, and the lambda captures this row's bean, so
            // a click always opens the group currently shown.
            holder.itemView.setOnClickListener(v -> CircleActivity.skipToCircle(context,
                    circleItemBean.getGroupInfo().getGroupId(), circleItemBean.getFrom()));
        }
    }

    /**
     * Inner holder whose constructor resolves all view references once, so binding does no
     * lookups.
     */
    class CirclesHolder extends RecyclerView.ViewHolder{

        CornersGifView avatar;
        TextView groupName;
        TextView totalNum;
        ImageView sexIcon;
        ImageView liveTag;
        ImageView myCircleTag;
        TextView oppositeSexNum;
        TextView announcement;
        NewAddPersonsView newAddPersons;

        CirclesHolder(@NonNull View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.iv_avatar);
            groupName = itemView.findViewById(R.id.tv_groupname);
            totalNum = itemView.findViewById(R.id.tv_totalNum);
            sexIcon = itemView.findViewById(R.id.opposite_sex_icon);
            liveTag = itemView.findViewById(R.id.iv_live_tag);
            myCircleTag = itemView.findViewById(R.id.iv_my_circle_tag);
            oppositeSexNum = itemView.findViewById(R.id.tv_opposite_sex_num);
            announcement = itemView.findViewById(R.id.tv_group_announcement);
            newAddPersons = itemView.findViewById(R.id.card_new_add_persons);

        }
    }




}
