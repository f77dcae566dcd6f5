/*
 * MultiType binder that renders a NoticeLabelItem as a single text row: it inflates
 * item_notice_label, keeps the label TextView in its holder, and copies the item's label string
 * into it on each bind.
 */
package com.zennorix.huijiao.ui.maintabs.live.notice;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorranex.renlera.R;

public class NoticeLabelItemViewBinder extends me.drakeet.multitype.ItemViewBinder<NoticeLabelItem,NoticeLabelItemViewBinder.ViewHolder> {
    /**
     * Delegates to the protected createViewHolder, so a subclass can change the inflated layout
     * while this MultiType callback stays the same.
     */
    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createViewHolder(inflater,parent);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull NoticeLabelItem item) {
        bindLabel(holder,item);
    }

    @NonNull
    protected ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_notice_label,parent,false));
    }

    protected void bindLabel(@NonNull ViewHolder holder, @NonNull NoticeLabelItem item) {
        holder.labelView.setText(item.getLabelStr());
    }

    /**
     * Looks up the label view once per inflated row, so later binds skip findViewById.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView labelView;
        ViewHolder(@NonNull View itemView) {
            super(itemView);
            labelView = itemView.findViewById(R.id.label);
        }
    }
}
