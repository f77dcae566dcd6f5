/*
 * Shows a list of selectable tags in a RecyclerView and enforces a configurable limit on how many
 * can be held. setList refills both internal lists and redraws. Each row is drawn as selected when
 * its tag's hold flag is 1. A click flips the row's selected look and passes the tag to the
 * listener. The adapter never changes a tag's hold flag or heldTags, so the next click sees
 * whatever the listener or a later setList has left.
 */
package com.zennorix.huijiao.ui.activity.tag;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.zennorix.huijiao.bean.SuperPowerTag;
import com.zennorix.huijiao.utils.ContextUtil;
import com.zennorix.huijiao.utils.ToastUtil;
import com.lorranex.renlera.R;

import java.util.ArrayList;
import java.util.List;

public class TagAdapter extends RecyclerView.Adapter<TagAdapter.TagHolder> {
    /**
     * Used only to count held tags against the limit; displayTags alone decides which rows exist
     * and in what order.
     */
    private List<SuperPowerTag> heldTags = new ArrayList<>();
    private List<SuperPowerTag> displayTags = new ArrayList<>();

    private OnItemClickListener itemClickListener;
    private Context context;

    /**
     * The limit comes from the "MAX_HOLD_TAG_NUM" config value, with 8 passed as the fallback.
     */
    int maxHoldTagNum = 0;

    public TagAdapter(Context context) {
        this.context = context;
        maxHoldTagNum = ContextUtil.getIntConfig("MAX_HOLD_TAG_NUM", 8);
    }

    /**
     * The adapter's own lists are refilled rather than replaced, so later adds or removes on the
     * caller's lists do not reach it, though the SuperPowerTag objects are shared.
     */
    public void setList(List<SuperPowerTag> heldTags, List<SuperPowerTag> displayTags){
        this.displayTags.clear();
        this.displayTags.addAll(displayTags);

        this.heldTags.clear();
        this.heldTags.addAll(heldTags);
        this.notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public TagHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_superpower_tag, viewGroup, false);
        TagHolder tagHolder = new TagHolder(v);
        return tagHolder;
    }

    /**
     * Only entries whose hold flag is 1 count, so heldTags with flags [1, 0, 1] gives 2.
     */
    private int countHeldTags() {
        int count = 0;
        for(SuperPowerTag tag : heldTags) {
            if(tag.getIsHold() == 1) {
                count ++;
            }
        }
        return count;
    }

    @Override
    public void onBindViewHolder(final TagHolder viewHolder, final int position) {
        final SuperPowerTag tag = displayTags.get(position);
        viewHolder.titleView.setText(tag.getTagName());
        //tag.getIsHold() == 1为已选中，0为未选中
        viewHolder.itemLayout.setSelected(tag.getIsHold() == 1);
        // With no listener set, a click does nothing at all, not even the visual toggle.
        viewHolder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                // The limit only blocks selecting an unheld tag. With a limit of 8 and 8 held,
                // clicking an unheld tag shows the toast and skips the callback, while clicking a
                // held tag still goes through so it can be released.
                if(tag.getIsHold() == 0 && countHeldTags() >= maxHoldTagNum) {
                    ToastUtil.showToast("最多可添加"+maxHoldTagNum+"个个性标签", Toast.LENGTH_LONG);
                }else {
                    // The new look comes from the flag before the listener runs, so it shows the
                    // state the listener is expected to apply.
                    viewHolder.itemLayout.setSelected(tag.getIsHold() != 1);
                    // position is the one captured when the row was bound.
                    itemClickListener.onItemClick(tag, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return displayTags.size();
    }

    static class TagHolder extends RecyclerView.ViewHolder {

        TextView titleView;

        View itemLayout;


        TagHolder(final View itemView) {
            super(itemView);

            itemLayout = itemView.findViewById(R.id.item_layout);
            titleView = (TextView) itemView.findViewById(com.yy.pushsvc.R.id.title);
        }
    }

    public interface OnItemClickListener {

        void onItemClick(SuperPowerTag tag, int position);
    }

}
