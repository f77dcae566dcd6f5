/*
 * Shows DividerItem entries as a plain line row in the karaoke search list. It inflates
 * item_line_view and binds no data; onBindViewHolder forwards to an empty bindData hook.
 */
package com.zennorix.huijiao.music.karaoke_search_music.view;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zennorix.huijiao.music.karaoke_search_music.model.DividerItem;
import com.lorranex.renlera.R;

import me.drakeet.multitype.ItemViewBinder;

public class LineViewBinder extends ItemViewBinder<DividerItem, LineViewBinder.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
        @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_line_view,
            parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull DividerItem models) {
        bindData(holder, models);
    }

    /**
     * This is an empty hook, so a subclass can add per-item binding here without overriding
     * onBindViewHolder.
     */
    protected void bindData(@NonNull ViewHolder holder, @NonNull DividerItem models) {

    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
