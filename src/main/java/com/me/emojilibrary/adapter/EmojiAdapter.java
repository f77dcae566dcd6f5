/*
 * Shows the emoji list in a RecyclerView with one extra trailing cell for a delete button. Binding
 * decides by position whether a cell shows an emoji or the delete button, and taps go to an
 * optional OnEmojiClickListener as either onSelect with the emoji or onDelete.
 */
package com.me.emojilibrary.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.me.emojilibrary.R;
import com.me.emojilibrary.emoji.Emojicon;
import com.me.emojilibrary.emoji.EmojiconTextView;
import com.me.emojilibrary.emoji.OnEmojiClickListener;

import java.util.List;

public class EmojiAdapter extends RecyclerView.Adapter<EmojiAdapter.EmojiViewHolder> {
    private Context context;
    private List<Emojicon> emojis;
    private OnEmojiClickListener clickListener;

    public EmojiAdapter(Context c, List<Emojicon> data) {
        this.context = c;
        this.emojis = data;
    }

    public void setEmojiClickListener(OnEmojiClickListener listener) {
        this.clickListener = listener;
    }

    @NonNull
    @Override
    public EmojiViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.emojicon_item, parent, false);
        return new EmojiViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull EmojiViewHolder holder, int position) {
        // Only the last position fails this check: with 20 emojis, positions 0–19 show emojis and
        // position 20 shows the delete button.
        if (position < emojis.size()) {
            // Both visibilities are set on every bind because a recycled holder may last have
            // shown the other kind of cell.
            holder.emojiView.setVisibility(View.VISIBLE);
            holder.deleteButton.setVisibility(View.GONE);
            final Emojicon emoji = emojis.get(position);
            holder.emojiView.setText(emoji.getEmoji());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (null != clickListener) {
                        clickListener.onSelect(emoji);
                    }
                }
            });
        } else {
            holder.emojiView.setVisibility(View.GONE);
            holder.deleteButton.setVisibility(View.VISIBLE);
            // The delete cell still shows even when the emoji list is empty, since the count is
            // never below one.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (null != clickListener) {
                        clickListener.onDelete();
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The +1 adds the delete cell after the last emoji.
        return emojis.size() + 1;
    }

    class EmojiViewHolder extends RecyclerView.ViewHolder {
        EmojiconTextView emojiView;
        ImageView deleteButton;

        EmojiViewHolder(@NonNull View itemView) {
            super(itemView);
            this.emojiView = itemView.findViewById(R.id.emojicon_icon);
            this.deleteButton = itemView.findViewById(R.id.delete_icon_btn);
        }
    }
}
