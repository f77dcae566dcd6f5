/*
 * Shows AR stickers as tiles in a RecyclerView and keeps a single selection by position. bindData
 * replaces the list and moves the selection to the sticker whose id matches the chosen one, and
 * refreshItem redraws one tile when its download state changes. Each tile gets an icon and, from
 * its fileState, either a download marker, a progress bar or neither. A click deselects the
 * previous tile through recyclerView, selects the clicked one and then calls the listener.
 */
package com.dorvarex.velsanor.videobeauty.ui;

import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.log3.Logger2;

import com.dorvarex.velsanor.framework.glide.GlideUtilsKt;
import com.dorvarex.velsanor.framework.util.ScreenUtils2;
import com.dorvarex.velsanor.videobeauty.R;
import com.dorvarex.velsanor.videobeauty.bean.BeautyFileWrapper;
import com.dorvarex.velsanor.videobeauty.utils.VideoBeautyLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Ar列表适配器
 */
class StickerViewAdapter extends RecyclerView.Adapter<StickerViewAdapter.StickerViewHolder> {

    /**
     * Index of the selected tile; bindData moves it only when it finds a matching id.
     */
    public int selectedPosition = 0;
    /**
     * Owned by the adapter: bindData copies the given list into it instead of keeping the caller's
     * list.
     */
    public List<BeautyFileWrapper> items = new ArrayList<>();
    public ArStickerItemClickListener itemClickListener;
    public RecyclerView recyclerView;

    public StickerViewAdapter(RecyclerView rv) {
        this.recyclerView = rv;
    }

    @Nullable
    public BeautyFileWrapper getItem(int position) {
        // Out-of-range positions such as -1 or items.size() are logged and give null instead of
        // throwing.
        if (position >= items.size() || position < 0) {
            Logger2.error("StickerViewAdapter", "getItem(), position: " + position);
            return null;
        }
        return items.get(position);
    }

    /**
     * If no item matches choosedSticker's id, selectedPosition keeps its old value; for example, 3
     * stays 3 after binding a two-item list, so no tile shows as selected.
     */
    public void bindData(List<BeautyFileWrapper> list, @Nullable BeautyFileWrapper choosedSticker) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        VideoBeautyLog.logWarning("StickerViewAdapter", "bindData2Adapter-> size=" + items.size() + " hasChosen=" + (choosedSticker != null));
        for (int i = 0; i < items.size(); i++) {
            // Matching is by id and the first match wins.
            if (choosedSticker != null && items.get(i).id == choosedSticker.id) {
                selectedPosition = i;
                break;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Finds the item with equals and redraws only the first match; if nothing matches, nothing is
     * redrawn.
     */
    public void refreshItem(BeautyFileWrapper item) {
        VideoBeautyLog.logWarning("StickerViewAdapter", "notifyItemDataChanged-> " + item.name + " state=" + item.fileState);
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).equals(item)) {
                notifyItemChanged(i);
                break;
            }
        }
    }

    public static class StickerViewHolder extends RecyclerView.ViewHolder {
        public ImageView stickerImage;
        public ImageView downloadIcon;
        public ProgressBar progressBar;

        public StickerViewHolder(View itemView) {
            super(itemView);
            stickerImage = itemView.findViewById(R.id.ar_sticker_image);
            downloadIcon = itemView.findViewById(R.id.live_icon_down);
            progressBar = itemView.findViewById(R.id.live_icon_progress);
        }
    }

    public static class ArStickerItemDecoration extends RecyclerView.ItemDecoration {

        public int spacing;

        public ArStickerItemDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.left = spacing;
            // Unlike the filter decoration, this one adds the gap above each tile as well as to
            // its left.
            outRect.top = spacing;
        }
    }

    @NonNull
    @Override
    public StickerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.videobeauty_sticker_item, parent, false);
        return new StickerViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull StickerViewHolder holder, int position) {
        BeautyFileWrapper item = items.get(position);
        holder.stickerImage.setVisibility(View.VISIBLE);
        // 无挂件
        if (item.id == -1000) {
            holder.stickerImage.setImageResource(R.drawable.videobeauty_ic_no_filter);
            holder.progressBar.setVisibility(View.GONE);
            holder.downloadIcon.setVisibility(View.GONE);
        } else {
            // The icon is requested at 60dp square and shows a default picture while it loads.
            GlideUtilsKt.INSTANCE.loadImageWithListener(holder.stickerImage,item.iconUrl, ScreenUtils2.INSTANCE.dipToPx(60), ScreenUtils2.INSTANCE.dipToPx(60), R.drawable.avatar_loading_default_pic, -1, null);
            // Only DONE hides both indicators here; DOWNLODED and any other state except
            // DOWNLAODING fall through to the download marker.
            if (item.fileState == BeautyFileWrapper.FileState.DONE) {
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
        // The lambda captures the position from this bind, so a click reports the index that was
        // current when the tile was last bound.
        holder.itemView.setOnClickListener((v) -> {
            if (selectedPosition != position) {
                // The previous tile may be off screen and return null; binding then restores its
                // look from selectedPosition.
                StickerViewHolder preHolder = (StickerViewHolder) recyclerView.findViewHolderForAdapterPosition(selectedPosition);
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

    public final void setItemSelected(StickerViewHolder holder, boolean isSelected) {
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

    public void setItemClickListener(ArStickerItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Called after the selection has changed, with the clicked view, its position and its item.
     */
    public interface ArStickerItemClickListener {

        void onItemClick(View view, int position, BeautyFileWrapper beautyFileWrapper);
    }
}
