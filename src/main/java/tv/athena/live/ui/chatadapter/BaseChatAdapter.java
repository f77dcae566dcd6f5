/*
 * Holds the chat list for a RecyclerView and the item logic that subclasses build on. It appends
 * items and sends a range-insert notice, looks items up with a bounds check, and takes each view
 * type from the item's getType. It also attaches click and long-click listeners to holders.
 * Subclasses create and bind the holders and call the two attach methods while binding, so the
 * listeners must be set before rows are bound.
 */
package tv.athena.live.ui.chatadapter;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import tv.athena.live.api.chatroom.IChatInfo;
import tv.athena.live.component.business.chatroom.core.bean.ChatFooterInfo;
import tv.athena.live.ui.clicklistener.OnItemClickListener;
import tv.athena.live.ui.clicklistener.OnItemLongClickListener;

public abstract class BaseChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * getData returns this same list, so changes made through it are not reported to the
     * RecyclerView.
     */
    private List<IChatInfo> mData = new ArrayList<>();
    private IChatInfo chatFooterInfo = new ChatFooterInfo();
    private OnItemClickListener mItemClickListener;
    private OnItemLongClickListener mLongClickListener;

    /**
     * Appends at the end and reports only the new range: with 10 items and 3 added, positions 10
     * to 12 are inserted. The list passed in must not be null.
     */
    public void addDataList(List<IChatInfo> datas) {
        int start = mData.size();
        int count = datas.size();
        mData.addAll(datas);
        notifyItemRangeInserted(start, count);
    }

    public IChatInfo getItem(int position) {
        // Out-of-range positions, negative ones included, return null instead of throwing.
        if (position >= getItemCount() || position < 0) {
            return null;
        }

        return mData.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        IChatInfo chatInfo = getItem(position);
        // A missing item falls back to type -8705, which the subclass builds a text holder for.
        return chatInfo != null ? chatInfo.getType() : -8705;
    }

    public void setHolderItemOnClick(RecyclerView.ViewHolder holder) {
        if (mItemClickListener != null) {
            holder.itemView.setOnClickListener((view) -> {
                // The listener is checked again at click time because the setter can clear it
                // after binding, and the clicked item is read from the view's tag rather than from
                // the adapter position.
                if (mItemClickListener != null && view.getTag() != null && view.getTag() instanceof IChatInfo) {
                    mItemClickListener.onItemClick((IChatInfo) view.getTag());
                }
            });
        }
    }

    public void setHolderItemOnLongClick(RecyclerView.ViewHolder holder) {
        if (mLongClickListener != null) {
            holder.itemView.setOnLongClickListener((view) -> {
                if (mLongClickListener != null && view.getTag() != null && view.getTag() instanceof IChatInfo) {
                    mLongClickListener.onLongClick((IChatInfo) view.getTag());
                }
                // Returning true consumes the long press, so a plain click is not fired as well.
                return true;
            });
        }
    }

    public List<IChatInfo> getData() {
        return mData;
    }

    @Override
    public int getItemCount() {
        return mData != null ? mData.size() : 0;
    }

    public void setItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    public void setItemOnLongClickListener(OnItemLongClickListener listener) {
        mLongClickListener = listener;
    }


}
