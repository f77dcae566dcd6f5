/*
 * Keeps an ordered list of tab items, builds one view per item from its type code, binds item data
 * into those views and shows a message marker at chosen positions. addItem or setItems fill the
 * list and keep a per-type tally. createView makes each view and records it in viewCache by
 * position. bindView pushes the item's data and, for positions listed in badgePositions, calls
 * showMessage, which acts only on views that createView already recorded. setItems empties
 * viewCache; addItem leaves it as is.
 */
package com.dorvarex.velsanor.framework.widget.tab;

import android.util.SparseArray;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class TabItemAdapter {
    public ArrayList<TabItem> items = new ArrayList<>();
    /**
     * Count of items per type code; after adding items with types 0, 0 and 3 it maps 0 to 2 and 3
     * to 1.
     */
    public SparseArray<Integer> typeCounts = new SparseArray<>();
    public Map<Integer, View> viewCache = new HashMap<>();//存放view
    public List<Integer> badgePositions = new ArrayList<>();


    public TabItem getItem(int pos) {
        if (pos >= 0 && pos < items.size()) {
            return items.get(pos);
        }
        return null;
    }
    public void bindView(@NotNull View convertView, int position) {

        //设置数据
        TabItem tabItem = getItem(position);
        convertView.setBackground(tabItem.bgDrawable);
        // Each type code expects its own view class, and the instanceof checks leave the view
        // untouched when createView built some other class, such as the plain View used for
        // unknown codes.
        switch (tabItem.type) {
            case 0:
                if (convertView instanceof TabImageView) {
                    ((TabImageView) convertView).setData(tabItem);
                }
                break;
            case 3:
                if (convertView instanceof TabImageViewWithBadge) {
                    ((TabImageViewWithBadge) convertView).setData(tabItem);
                }
                break;
            case 2:
                if (convertView instanceof TabTextView) {
                    ((TabTextView) convertView).setData(tabItem);
                }
                break;
        }
        if (badgePositions.contains(position)) {
            showMessage(position);
        }
    }

    public void addItem(TabItem item) {
        if (item == null) {
            return;
        }
        items.add(item);
        Integer count = typeCounts.get(item.type);
        if (count == null) {
            typeCounts.put(item.type, 1);
        } else {
            typeCounts.put(item.type, count + 1);
        }
    }

    /**
     * Only TabImageView and TabImageViewWithBadge get a marker; positions never passed to
     * createView, or holding another view class, are ignored.
     */
    public final void showMessage(int position){
        if(viewCache.containsKey(position)){
            View view = viewCache.get(position);
            if(view instanceof TabImageView)
                ((TabImageView)view).showMessageView();
            else if(view instanceof TabImageViewWithBadge)
                ((TabImageViewWithBadge)view).showMessageView();
        }
    }


    public View createView(@NotNull TabContainer parent, int position) {
        View view;
        TabItem item = getItem(position);
        switch (item.type) {
            case 0:
                view = new TabImageView(parent.getContext());
                break;
            case 2:
                view = new TabTextView(parent.getContext());
                break;
            case 3:
                view = new TabImageViewWithBadge(parent.getContext());
                break;
            default:
                view = new View(parent.getContext());
                break;
        }
        // Only the first view created for a position is kept, so showMessage keeps reaching that
        // view even if a later call for the same position returns a new one.
        if (!viewCache.containsKey(position))
            viewCache.put(position, view);
        //设置宽高
        LinearLayout.LayoutParams param = item.params;
        if (param != null) {
            view.setLayoutParams(param);
        }
        return view;
    }

    public void setItems(ArrayList<TabItem> items) {
        // A null list becomes an empty one, so getCount returns 0; the tally is then rebuilt from
        // scratch over the new list.
        this.items = items != null ? items : new ArrayList<TabItem>();
        typeCounts.clear();
        viewCache.clear();
        if (items != null) {
            for (int i = 0, size = items.size(); i < size; i++) {
                int type = this.items.get(i).type;
                Integer count = typeCounts.get(type);
                if (count == null) {
                    typeCounts.put(type, 1);
                } else {
                    typeCounts.put(type, count + 1);
                }
            }
        }
    }

    public int getCount() {
        return items.size();
    }
}
