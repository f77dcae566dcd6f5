/*
 * Shows expression entries in a RecyclerView, each one either as an animated GIF or as a static
 * thumbnail. For animated entries, Glide downloads the GIF thumbnail to a file and a GifDrawable
 * decodes it. The holder's tag records which entry it was last bound to, so a download that
 * finishes late can't draw into a cell that now shows another entry. Taps on any cell go to an
 * optional OnGifExpClickListener.
 */
package com.me.emojilibrary.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zennelia.baseall.imageloader.ImageLoader2;
import com.zennelia.baseall.utils.ActivityUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.target.SimpleTarget;
import com.me.emojilibrary.R;
import com.me.emojilibrary.gifexpression.GifExpInfo;
import com.me.emojilibrary.gifexpression.OnGifExpClickListener;

import java.io.File;
import java.io.IOException;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class GifExpAdapter extends RecyclerView.Adapter<GifExpAdapter.ExpressionHolder> {
    private Context context;
    private List<GifExpInfo> infos;
    private OnGifExpClickListener clickListener;

    public GifExpAdapter(Context c, List<GifExpInfo> s) {
        this.context = c;
        this.infos = s;
    }

    public void setOnGifExpClickListener(OnGifExpClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * The list object given to the constructor is emptied and refilled in place rather than
     * replaced, and the whole grid is then redrawn.
     */
    public void setGifExpInfos(List<GifExpInfo> list) {
        this.infos.clear();
        this.infos.addAll(list);
        this.notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ExpressionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gif_expression_item, parent, false);
        return new ExpressionHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ExpressionHolder holder, int position) {
        final GifExpInfo info = infos.get(position);
        // Only the exact string "1" counts as animated; any other value, including null, takes the
        // static branch.
        if ("1".equals(info.getIsAnimated())) {
            holder.staticImage.setVisibility(View.GONE);
            holder.gifImage.setVisibility(View.VISIBLE);
            // The tag marks the entry this holder now shows; the download callback compares it by
            // identity to drop results meant for an earlier binding.
            holder.gifImage.setTag(R.id.image_expression, info);
            // If the activity is gone, no download is started and the GIF view keeps whatever
            // drawable it held.
            if (ActivityUtil.activityIsAlive(context)) {
                // downloadOnly yields the raw file rather than a decoded image, which GifDrawable
                // needs so the animation can play.
                Glide.with(context).load(info.getGifThumb()).downloadOnly(new SimpleTarget<File>() {
                    @Override
                    public void onResourceReady(File resource, Transition<? super File> glideAnimation) {
                        try {
                            if (resource != null && holder.gifImage != null
                                    && holder.gifImage.getTag(R.id.image_expression) == info) {
                                GifDrawable gifDrawable = new GifDrawable(resource);
                                holder.gifImage.setImageDrawable(gifDrawable);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        } else {
            holder.staticImage.setVisibility(View.VISIBLE);
            holder.gifImage.setVisibility(View.GONE);
            // Clearing the tag makes any GIF download still pending for this holder ignored once
            // the cell turns static.
            holder.gifImage.setTag(R.id.image_expression, null);
            ImageLoader2.getInstance().load(info.getThumb()).into(holder.staticImage);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null) {
                    clickListener.onSelect(info);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return infos.size();
    }

    static class ExpressionHolder extends RecyclerView.ViewHolder {

        GifImageView gifImage;
        ImageView staticImage;

        ExpressionHolder(View itemView) {
            super(itemView);
            this.gifImage = itemView.findViewById(R.id.image_expression);
            this.staticImage = itemView.findViewById(R.id.image_expression_static);
        }
    }
}
