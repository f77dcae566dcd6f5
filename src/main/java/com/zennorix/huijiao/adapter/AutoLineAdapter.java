/*
 * Base list adapter that lets extra observers hear about data changes. Each notifyDataSetChanged
 * first runs the standard BaseAdapter notification, then calls onDataSetChanged on every
 * registered observer in registration order.
 */
package com.zennorix.huijiao.adapter;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class AutoLineAdapter extends BaseAdapter {

    private List<AutoLineAdapterObserver> observers = new ArrayList<AutoLineAdapterObserver>();

    /**
     * No duplicate check: registering the same observer twice makes it notified twice.
     */
    public void registObserver(AutoLineAdapterObserver observer) {
        observers.add(observer);
    }

    /**
     * Matches by identity, and removes only the first occurrence.
     */
    public void unregistObserver(AutoLineAdapterObserver observer) {
        for (AutoLineAdapterObserver s : observers) {
            if (s == observer) {
                observers.remove(s);
                // stop iterating after removal to avoid ConcurrentModificationException
                break;
            }
        }
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        for (AutoLineAdapterObserver s : observers) {
            s.onDataSetChanged();
        }
    }

    public interface AutoLineAdapterObserver {
        void onDataSetChanged();
    }


}
