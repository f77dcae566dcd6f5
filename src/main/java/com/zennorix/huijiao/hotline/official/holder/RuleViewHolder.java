/*
 * View holder for a rule row, exposing the text view that RulesAdapter fills with one rule.
 */
package com.zennorix.huijiao.hotline.official.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lorranex.renlera.R;

public class RuleViewHolder extends RecyclerView.ViewHolder {
    public TextView ruleView;
    public RuleViewHolder(View view) {
        super(view);
        ruleView = view.findViewById(R.id.tv_rule);
    }
}
