// Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served): an adapter that hands each row to the item provider of its view type.
package com.chad.library.adapter.base;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.util.ProviderDelegate;

import java.util.List;

public abstract class MultipleItemRvAdapter<T, V extends BaseViewHolder> extends BaseQuickAdapter<T, V> {

    protected ProviderDelegate mProviderDelegate = new ProviderDelegate();

    public MultipleItemRvAdapter(List<T> data) {
        super(data);
    }

    /** Subclasses call this once their fields are set; it registers the providers. */
    public void finishInitialize() {
        registerItemProvider();
    }

    /** Registers the providers through mProviderDelegate. */
    public abstract void registerItemProvider();

    /** The view type (a provider's viewType()) that draws this item. */
    protected abstract int getViewType(T t);

    @Override
    protected int getDefItemViewType(int position) {
        return getViewType(mData.get(position));
    }

    @Override
    protected V onCreateDefViewHolder(ViewGroup parent, int viewType) {
        BaseItemProvider provider = mProviderDelegate.getItemProviders().get(viewType);
        if (provider == null) {
            // no provider registered for this type
            return createEmptyRowHolder(parent);
        }
        return createBaseViewHolder(getItemView(provider.layout(), parent));
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void convert(final V helper, T item) {
        final BaseItemProvider provider = mProviderDelegate.getItemProviders().get(helper.getItemViewType());
        if (provider == null) {
            return;
        }
        provider.mContext = mContext != null ? mContext : helper.itemView.getContext();
        provider.mData = mData;
        int position = helper.getLayoutPosition() - getHeaderLayoutCount();
        provider.convert(helper, item, position);

        if (getOnItemClickListener() == null) {
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int current = currentPosition(helper);
                    if (current >= 0) {
                        provider.onClick(helper, getItem(current), current);
                    }
                }
            });
        }
        helper.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int current = currentPosition(helper);
                return current >= 0 && provider.onLongClick(helper, getItem(current), current);
            }
        });
    }

    private int currentPosition(V helper) {
        int position = helper.getBindingAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return -1;
        }
        position -= getHeaderLayoutCount();
        return position < mData.size() ? position : -1;
    }
}
