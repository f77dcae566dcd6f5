/*
 * Renders a DividerItem as the fixed item_empty_circle layout, a placeholder row in the circle
 * list. No data from the item is shown. Creation and binding go through protected hooks, and
 * bindViewHolder is empty, so a subclass can add binding without changing creation.
 */
package com.zennorix.huijiao.circle.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zennorix.huijiao.music.karaoke_search_music.model.DividerItem;
import com.lorranex.renlera.R;

import me.drakeet.multitype.ItemViewBinder;

public class EmptyCirclesViewHolder
        extends ItemViewBinder<DividerItem, EmptyCirclesViewHolder.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull DividerItem divider) {
        bindViewHolder(holder, divider);
    }

    @NonNull
    protected ViewHolder createViewHolder(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_empty_circle, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Intentionally empty: the divider's contents do not affect the placeholder view.
     */
    protected void bindViewHolder(@NonNull ViewHolder holder,
            @NonNull DividerItem divider) {

    }

    /**
     * The holder keeps no view references because nothing in the layout is ever updated.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(final View itemView) {
            super(itemView);
        }
    }
}
