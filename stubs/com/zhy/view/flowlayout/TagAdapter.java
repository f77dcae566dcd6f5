// Stand-in for the FlowLayout library's TagAdapter (com.zhy flowlayout, not served): the tags of a TagFlowLayout and the view of each.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class TagAdapter<T> {
    private final List<T> datas;
    private TagFlowLayout owner;

    public TagAdapter(List<T> datas) {
        this.datas = datas == null ? new ArrayList<T>() : datas;
    }

    public int getCount() {
        return datas.size();
    }

    public T getItem(int position) {
        return datas.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    /** Rebuilds the tag views of the layout the adapter is in. */
    public void notifyDataChanged() {
        if (owner != null) {
            owner.rebuild();
        }
    }

    void attach(TagFlowLayout layout) {
        owner = layout;
    }
}
