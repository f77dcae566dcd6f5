/*
 * Shows beauty filters as tiles in a RecyclerView, picking an icon, download marker or progress
 * bar from each item's fileState, and keeps a single selection by position. A click deselects the
 * previous tile through recyclerView, selects the clicked one and then forwards the item to
 * itemClickListener. items and recyclerView are never assigned in this class, so the owner sets
 * them before the adapter is used.
 */
package com.dorvarex.velsanor.videobeauty.ui;

import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvarex.velsanor.framework.glide.GlideUtilsKt;
import com.dorvarex.velsanor.videobeauty.R;
import com.dorvarex.velsanor.videobeauty.bean.BeautyFileWrapper;

import java.util.List;

class FilterViewAdapter extends RecyclerView.Adapter<FilterViewAdapter.FilterViewHolder> {

    public List<BeautyFileWrapper> items;
    /**
     * Position of the selected tile; it starts at 0 and is compared with each position as that
     * tile is bound.
     */
    public int selectedPosition = 0;
    public FilterItemClickListener itemClickListener;
    public RecyclerView recyclerView;

    public static class FilterViewHolder extends RecyclerView.ViewHolder {
        public ImageView stickerImage;
        public ImageView downloadIcon;
        public ProgressBar progressBar;

        public FilterViewHolder(View itemView) {
            super(itemView);
            stickerImage = itemView.findViewById(R.id.ar_sticker_image);
            downloadIcon = itemView.findViewById(R.id.live_icon_down);
            progressBar = itemView.findViewById(R.id.live_icon_progress);
        }
    }

    public static class FilterItemDecoration extends RecyclerView.ItemDecoration {

        /**
         * Left gap in pixels added before every tile; it is set from outside, so it stays 0 if
         * never assigned.
         */
        public int spacing;

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.left = spacing;
        }
    }


    @NonNull
    @Override
    public FilterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.videobeauty_sticker_item, parent, false);
        return new FilterViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull FilterViewHolder holder, int position) {
        BeautyFileWrapper item = items.get(position);
        // A null name hides all three views, clears the selection look and click handler, and
        // returns.
        if (item.name == null){
            holder.downloadIcon.setVisibility(View.GONE);
            holder.progressBar.setVisibility(View.GONE);
            holder.stickerImage.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(null);
            setItemSelected(holder, false);
            return;
        }
        holder.stickerImage.setVisibility(View.VISIBLE);
        // 无滤镜
        if (item.id == -1) {
            holder.stickerImage.setImageResource(R.drawable.videobeauty_ic_no_filter);
            holder.progressBar.setVisibility(View.GONE);
            holder.downloadIcon.setVisibility(View.GONE);
        } else {
            // The -1 values and null listener are passed straight to the image loader; no size or
            // placeholder is chosen here.
            GlideUtilsKt.INSTANCE.loadImageWithListener(holder.stickerImage, item.iconUrl, -1, -1, -1, -1, null);
            // Both DONE and DOWNLODED count as ready, so neither indicator is shown.
            if (item.fileState == BeautyFileWrapper.FileState.DONE || item.fileState == BeautyFileWrapper.FileState.DOWNLODED) {
                holder.downloadIcon.setVisibility(View.GONE);
                holder.progressBar.setVisibility(View.GONE);
            } else if (item.fileState == BeautyFileWrapper.FileState.DOWNLAODING) {
                holder.downloadIcon.setVisibility(View.GONE);
                holder.progressBar.setVisibility(View.VISIBLE);
            } else {
                holder.downloadIcon.setVisibility(View.VISIBLE);
                holder.progressBar.setVisibility(View.GONE);
            }
        }
        setItemSelected(holder, selectedPosition == position);
        // The lambda captures the position from this bind, so a click uses the index that was
        // current when the tile was last bound.
        holder.itemView.setOnClickListener((v) -> {
            if (selectedPosition != position) {
                // The previous tile may be off screen and return null; it then shows the right
                // state when it is bound again, because binding compares with selectedPosition.
                FilterViewHolder preHolder = (FilterViewHolder) recyclerView.findViewHolderForAdapterPosition(selectedPosition);
                if (preHolder != null) {
                    setItemSelected(preHolder, false);
                }
            }
            selectedPosition = position;
            setItemSelected(holder, true);
            if (itemClickListener != null) {
                itemClickListener.onItemClick(holder.itemView, position, item);
            }
        });
    }

    public final void setItemSelected(FilterViewHolder holder, boolean isSelected) {
        if (holder != null) {
            holder.itemView.setSelected(isSelected);
            // Selected tiles are fully opaque and the others are dimmed to 70% alpha.
            holder.stickerImage.setAlpha(isSelected ? 1.0f : 0.7f);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Called after the selection has changed, with the clicked view, its position and its item.
     */
    public interface FilterItemClickListener {

        void onItemClick(View view, int position, BeautyFileWrapper beautyFileWrapper);
    }
}
