/*
 * Lists voice cards in a RecyclerView, with an add button at position 0 unless withoutAddItem is
 * set. Card rows show a card's group name and a play or pause icon, depending on which position
 * setStart marked as playing. Taps on cards and on the add button go to the OnRecordClick
 * listener. The listener can be set at any time, because holders read the adapter's field when
 * clicked.
 */
package com.zennorix.huijiao.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennorix.huijiao.hotline.room.bean.VoiceCard;
import com.zennorix.huijiao.utils.StringUtil;
import com.lorranex.renlera.R;

import java.util.List;

public class VoiceCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<VoiceCard> cards;
    private boolean withoutAddItem;
    private OnRecordClick listener;

    public interface OnRecordClick {
        void onVoiceCardClickAdd();

        void onVoiceCardClick(VoiceCard v, int cardIndex);
    }

    public VoiceCardAdapter(List<VoiceCard> cards) {
        this(cards, false);
    }

    public VoiceCardAdapter(List<VoiceCard> cards, boolean withoutAddItem) {
        this.cards = cards;
        this.withoutAddItem = withoutAddItem;
    }

    @Override
    public int getItemCount() {
        // The count equals the card list size even with the add button, so the add button takes
        // the row of cards.get(0) and that entry is never shown as a card.
        return cards == null ? 0 : cards.size();
    }

    @Override
    public int getItemViewType(int position) {
        // 0 is the add button, 1 is a normal card.
        return (withoutAddItem || position != 0) ? 1 : 0;
    }

    /**
     * -1 means no card is marked as playing; every row whose position does not match shows the
     * play icon.
     */
    private int playingPosition = -1;

    public void setStart(int position) {
        this.playingPosition = position;
        // Rebinding every row updates both the newly playing row and the row that was playing
        // before.
        notifyDataSetChanged();
    }

    public int getVoicePlayPosition() {
        return playingPosition;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Add-button rows have nothing to bind; their click handler is set once, in the holder.
        if (getItemViewType(position) != 0) {
            ViewHolderNormal h = (ViewHolderNormal) holder;
            TextView tag = h.tagView;
            if (!StringUtil.isEmpty(cards.get(position).getGroupName())) {
                tag.setText(cards.get(position).getGroupName());
            } else {
                tag.setText("");
            }
            h.statusIcon.setId(position);

            if (position == playingPosition) {
                h.statusIcon.setImageResource(R.drawable.icon_voice_card_pause);
            } else {
                h.statusIcon.setImageResource(R.drawable.icon_voice_card_play);
            }

            // The listener is looked up at click time, and the captured position is refreshed
            // whenever the row is rebound.
            h.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onVoiceCardClick(cards.get(position), position);
                    }
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == 0
                ? new ViewHolderAdd(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_voice_card_add, parent, false))
                : new ViewHolderNormal(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_voice_card_normal, parent, false));
    }

    public class ViewHolderAdd extends RecyclerView.ViewHolder {
        private LinearLayout addLayout;

        public ViewHolderAdd(View itemView) {
            super(itemView);
            addLayout = (LinearLayout) itemView.findViewById(R.id.ll_voice_card_add);
            addLayout.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onVoiceCardClickAdd();
                }
            });
        }
    }

    public class ViewHolderNormal extends RecyclerView.ViewHolder {
        private TextView tagView;
        private ImageView statusIcon;

        public ViewHolderNormal(View itemView) {
            super(itemView);
            tagView = (TextView) itemView.findViewById(R.id.tv_item_voice_card_tag);
            statusIcon = (ImageView) itemView.findViewById(R.id.iv_voice_card_status);
        }
    }

    public void setListener(OnRecordClick listener) {
        this.listener = listener;
    }
}
