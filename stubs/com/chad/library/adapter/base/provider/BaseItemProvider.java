// Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served): draws one view type of a MultipleItemRvAdapter.
package com.chad.library.adapter.base.provider;

import android.content.Context;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public abstract class BaseItemProvider<T, V extends BaseViewHolder> {

    /** Set by the adapter before each convert: the list's context and the adapter's data. */
    public Context mContext;
    public List<T> mData;

    public abstract int viewType();

    public abstract int layout();

    public abstract void convert(V helper, T data, int position);

    /** Row tap, used when the adapter has no OnItemClickListener. */
    public void onClick(V helper, T data, int position) {
    }

    /** Row long press; true consumes it. */
    public boolean onLongClick(V helper, T data, int position) {
        return false;
    }
}
