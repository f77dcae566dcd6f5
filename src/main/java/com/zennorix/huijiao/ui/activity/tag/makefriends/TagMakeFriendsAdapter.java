/*
 * Shows selectable "make friends" tags in a RecyclerView and enforces a configurable limit on how
 * many can be held. A tag counts as held when its hold status is 1. A held row is drawn selected
 * with white text, and an unheld row is unselected with black text. A click flips both the
 * selected look and the text colour, then passes the tag to the listener. The adapter never
 * changes a tag's status or heldTags itself; setList is the only way its data changes.
 */
package com.zennorix.huijiao.ui.activity.tag.makefriends;

import android.content.Context;
import android.graphics.Color;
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

public class TagMakeFriendsAdapter extends RecyclerView.Adapter<TagMakeFriendsAdapter.TagHolder> {
    private List<SuperPowerTag> heldTags = new ArrayList<>();
    private List<SuperPowerTag> displayTags = new ArrayList<>();

    private OnItemClickListener itemClickListener;
    private Context context;
    /**
     * Read from the "MAX_MAKE_FRIEND_TAG_NUM" config value, with 8 as the fallback.
     */
    int maxTagNum ;

    public TagMakeFriendsAdapter(Context context) {
        this.context = context;
        maxTagNum = ContextUtil.getIntConfig("MAX_MAKE_FRIEND_TAG_NUM", 8);
    }

    /**
     * Refills the adapter-owned lists, so later changes to the caller's lists do not show until
     * setList is called again. The tag objects themselves are shared.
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
     * Counts only entries in heldTags whose status is 1. Statuses [1, 1, 0] give 2.
     */
    private int countHeldTags() {
        int count = 0;
        for(SuperPowerTag tag : heldTags) {
            if(tag.getHoldStatus() == 1) {
                count ++;
            }
        }
        return count;
    }

    @Override
    public void onBindViewHolder(final TagHolder viewHolder, final int position) {
        final SuperPowerTag tag = displayTags.get(position);
        viewHolder.titleView.setText(tag.getTagName());
        // Text colour is set on every bind so a recycled view does not keep the previous row's
        // colour.
        viewHolder.titleView.setTextColor(tag.getHoldStatus() == 1 ? Color.WHITE : Color.BLACK);
        //tag.getHoldStatus() == 1为已选中，0为未选中
        viewHolder.itemLayout.setSelected(tag.getHoldStatus() == 1);
        // Without a listener, clicks are ignored completely, including the visual toggle.
        viewHolder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                // Only adding is limited. With a limit of 8 and 8 held, an unheld tag shows the
                // toast and nothing else happens, while a held tag can still be clicked to release
                // it.
                if(tag.getHoldStatus() == 0 && countHeldTags() >= maxTagNum) {
                    ToastUtil.showToast("最多可添加"+ maxTagNum +"个交友信息标签", Toast.LENGTH_LONG);
                }else {
                    viewHolder.itemLayout.setSelected(tag.getHoldStatus() != 1);
                    // Computed from the status before the listener runs: a held tag turns black
                    // (about to be released), and an unheld one turns white.
                    viewHolder.titleView.setTextColor(tag.getHoldStatus() == 1 ? Color.BLACK : Color.WHITE);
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
