/*
 * RecyclerView adapter showing at most three circles, each with an avatar and a name. Tapping one
 * opens CircleActivity for that group, passing 4 or 5 depending on isMine. Each time the list is
 * replaced, every incoming group's member total is compared with the same group in the previous
 * list, and the difference is stored as its new-member count.
 */
package com.zennorix.huijiao.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import tv.athena.util.FP;
import com.zennelia.baseall.widget.CornersGifView;
import com.zennorix.huijiao.circle.CircleActivity;
import com.zennorix.huijiao.circle.bean.CircleItemBean;
import com.zennorix.huijiao.utils.ImageUtil;
import com.lorranex.renlera.R;

import java.util.LinkedList;
import java.util.List;

public class CircleInfoAdapter extends RecyclerView.Adapter<CircleInfoAdapter.CircleInfoHolder> {


    private List<CircleItemBean> groupList = new LinkedList<>();
    private Context context;
    private boolean isMine = false;

    public CircleInfoAdapter(Context context, boolean isMine){
        this.context = context;
        this.isMine = isMine;
    }

    /**
     * Mutates the caller's beans. For example, if a group had totalNum 10 before and 13 now, it
     * gets newAddPersonNums 3. A drop in total, or a group absent from the old list, leaves its
     * value untouched.
     */
    public void setCircleItemBeanList(List<CircleItemBean> circleItemBeanList) {
        for (int i = 0; i < circleItemBeanList.size(); i++) {
            for (int j = 0; j < groupList.size(); j++) {
                if (circleItemBeanList.get(i).getGroupInfo().getGroupId() == groupList.get(j).getGroupInfo().getGroupId()) {
                    int totalNum = circleItemBeanList.get(i).getGroupInfo().getTotalNum() - groupList.get(j).getGroupInfo().getTotalNum();
                    if (totalNum >= 0) {
                        circleItemBeanList.get(i).getGroupInfo().setNewAddPersonNums(totalNum);
                    }
                    break;
                }
            }
        }
        // Clearing must come after the loop, because the comparison reads the old totals from
        // groupList.
        groupList.clear();
        groupList.addAll(circleItemBeanList);
        notifyDataSetChanged();
    }

    class CircleInfoHolder extends RecyclerView.ViewHolder {

        CornersGifView avatarView;
        TextView groupNameView;

        CircleInfoHolder(@NonNull View itemView) {
            super(itemView);
            avatarView = (CornersGifView) itemView.findViewById(R.id.iv_avatar);
            groupNameView = (TextView) itemView.findViewById(R.id.tv_groupname);
        }

}

    @NonNull
    @Override
    public CircleInfoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.circle_show_userpage, parent, false);
        return new CircleInfoHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CircleInfoHolder holder, int position) {
            if (groupList.size() > position){
                CircleItemBean circleItemBean = groupList.get(position);
                // An empty avatar skips loading, with default_head used as the fallback for loaded
                // ones.
                if (!FP.empty(circleItemBean.getGroupInfo().getAvatar())){
                    ImageUtil.loadBitmapWithSubImageView(circleItemBean.getGroupInfo().getAvatar(), holder.avatarView, R.drawable.default_head);
                }
                holder.groupNameView.setText(circleItemBean.getGroupInfo().getGroupName());

                holder.itemView.setOnClickListener(view -> {
                    CircleActivity.skipToCircle(context, circleItemBean.getGroupInfo().getGroupId(), isMine ? 4 : 5);
                });
            }
    }

    @Override
    public int getItemCount() {
        int count;
        if (FP.empty(groupList)){
            count = 0;
        }else {
           // Caps the count at three, e.g. five groups show three rows and two groups show two.
           count = 3>groupList.size()?groupList.size():3;
        }
        return  count;
    }
}
