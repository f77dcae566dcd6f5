/*
 * PagerAdapter that passes each overridden call on: it hands its arguments to the wrapped adapter
 * and returns that adapter's result unchanged, so counts, page objects, titles, widths and saved
 * state all come from it. Observers added or removed here go into the wrapped adapter's own list,
 * not the wrapper's.
 */
package com.dorvarex.velsanor.ktv.widget.viewpager;

import android.database.DataSetObserver;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

class PagerAdapterWrapper extends PagerAdapter {

    /**
     * Fixed at construction and never replaced, so the wrapper stays bound to one adapter for its
     * whole life.
     */
    @NonNull
    public final PagerAdapter adapter;

    public PagerAdapterWrapper(@NonNull PagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        adapter.destroyItem(container, position, object);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        adapter.finishUpdate(container);
    }

    @Override
    public int getCount() {
        return adapter.getCount();
    }

    /**
     * Values such as POSITION_NONE come from the wrapped adapter, so it decides which pages a data
     * change recreates.
     */
    @Override
    public int getItemPosition(Object object) {
        return adapter.getItemPosition(object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return adapter.getPageTitle(position);
    }

    @Override
    public float getPageWidth(int position) {
        return adapter.getPageWidth(position);
    }

    /**
     * The page object returned belongs to the wrapped adapter, so that same object comes back in
     * destroyItem, setPrimaryItem and isViewFromObject.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return adapter.instantiateItem(container, position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return adapter.isViewFromObject(view, object);
    }

    @Override
    public void notifyDataSetChanged() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        adapter.registerDataSetObserver(observer);
    }

    @Override
    public void restoreState(Parcelable parcelable, ClassLoader loader) {
        adapter.restoreState(parcelable, loader);
    }

    @Override
    public Parcelable saveState() {
        return adapter.saveState();
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        adapter.setPrimaryItem(container, position, object);
    }

    @Override
    public void startUpdate(ViewGroup container) {
        adapter.startUpdate(container);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        adapter.unregisterDataSetObserver(observer);
    }

    @NonNull
    public PagerAdapter getAdapter() {
        return adapter;
    }
}
