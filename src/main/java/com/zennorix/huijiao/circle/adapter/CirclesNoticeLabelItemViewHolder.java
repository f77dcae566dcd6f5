/*
 * Shows a NoticeLabelItem as a single text row holding its label string. Creation and binding are
 * delegated to the protected createViewHolder and bindLabel methods, so a subclass can change the
 * layout or the binding by overriding just those.
 */
package com.zennorix.huijiao.circle.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zennorix.huijiao.ui.maintabs.live.notice.NoticeLabelItem;
import com.lorranex.renlera.R;

import me.drakeet.multitype.ItemViewBinder;

public class CirclesNoticeLabelItemViewHolder extends ItemViewBinder<NoticeLabelItem,CirclesNoticeLabelItemViewHolder.ViewHolder>{

    @NonNull
    @Override
    protected CirclesNoticeLabelItemViewHolder.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Delegates to createViewHolder so an override there also takes effect for the binder's
        // own creation path.
        return createViewHolder(inflater,parent);
    }

    @Override
    protected void onBindViewHolder(@NonNull CirclesNoticeLabelItemViewHolder.ViewHolder holder, @NonNull NoticeLabelItem noticeLabelItem) {
        // Delegates to bindLabel, so overriding it changes what every bound row shows.
        bindLabel(holder,noticeLabelItem);
    }

    @NonNull
    protected ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new CirclesNoticeLabelItemViewHolder.ViewHolder(inflater.inflate(R.layout.item_circle_notice_label, parent, false));
    }

    /**
     * Only the label text is set; no other view in the layout is touched.
     */
    protected void bindLabel(@NonNull CirclesNoticeLabelItemViewHolder.ViewHolder holder, @NonNull NoticeLabelItem noticeLabelItem) {
        holder.labelText.setText(noticeLabelItem.getLabelStr());

    }

    /**
     * Static nested holder that resolves the label TextView once at creation.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView labelText;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            labelText=itemView.findViewById(R.id.label);

        }
    }
}
