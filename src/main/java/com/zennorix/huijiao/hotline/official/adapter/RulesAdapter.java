/*
 * RecyclerView adapter that shows rule texts, one per row, through RuleViewHolder; rows are only
 * ever appended through addData.
 */
package com.zennorix.huijiao.hotline.official.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.zennorix.huijiao.hotline.official.holder.RuleViewHolder;
import com.zennorix.huijiao.utils.StringUtil;
import com.lorranex.renlera.R;

import java.util.ArrayList;
import java.util.List;

public class RulesAdapter extends RecyclerView.Adapter {

    private List<String> rules = new ArrayList<>();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RuleViewHolder(LayoutInflater.from(parent.getContext()).
                inflate(R.layout.item_official_rule,
                        parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final String rule = rules.get(position);
        // The cast holds because onCreateViewHolder only creates RuleViewHolder instances.
        RuleViewHolder holderItem = (RuleViewHolder) holder;
        // Setting empty text for a null or empty rule clears whatever a recycled holder showed
        // before.
        if(StringUtil.isNotEmpty(rule)) {
            holderItem.ruleView.setText(rule);
        } else {
            holderItem.ruleView.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return rules.size();
    }

    public void addData(List<String> items) {
        // Null or empty input leaves the list unchanged and skips the redraw.
        if(items != null && items.size() > 0) {
            this.rules.addAll(items);
            notifyDataSetChanged();
        }
    }
}
