/*
 * Abstract RecyclerView row holder that keeps the Context and Adapter handed in by subclasses; the
 * shorter constructors leave the omitted fields null, so a subclass that reads them must use the
 * matching constructor.
 */
package tv.athena.live.ui.chatviewholder;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * ChatViewHolder的基类。记录咯属性以及成员变量
 */
public abstract class BaseChatViewHolder extends RecyclerView.ViewHolder {
    public Context mContext;
    public RecyclerView.Adapter mAdapter;

    public BaseChatViewHolder(View itemView) {
        super(itemView);
    }

    public BaseChatViewHolder(View itemView, Context context) {
        super(itemView);
        mContext = context;
    }

    public BaseChatViewHolder(View itemView, RecyclerView.Adapter adapter, Context context) {
        super(itemView);
        mAdapter = adapter;
        mContext = context;
    }
}
