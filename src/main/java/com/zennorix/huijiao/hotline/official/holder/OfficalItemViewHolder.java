/*
 * View holder for an official channel row, exposing the single button that both shows the channel
 * name and takes the tap.
 */
package com.zennorix.huijiao.hotline.official.holder;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.zennorix.huijiao.support.widget.button.TintButton;
import com.lorranex.renlera.R;

public class OfficalItemViewHolder extends RecyclerView.ViewHolder {
    public TintButton descButton;
    public OfficalItemViewHolder(View view) {
        super(view);
        descButton = view.findViewById(R.id.official_channel_desc);
    }
}
