/*
 * Thin wrapper that forwards listener, flush, ID and config calls to one FilterSession, taken from
 * FilterCenter when the object is built.
 */
package com.zalsaza.gpuimagefilter.filter;

import com.zalsaza.gpuimagefilter.utils.IFilterInfoListener;
import app.log3.Logger2;

public class PlayerFilter {
    public static final String TAG = "\u01cb";
    /**
     * Each PlayerFilter instance creates and keeps its own session.
     */
    public FilterSession filterDispatcher = FilterCenter.getInstance().createSession();

    public void setFilterInfoListener(IFilterInfoListener listener) {
        // Logs only whether a listener was set, not the listener itself.
        Logger2.debug(TAG, "setFilterInfoListener:" + (listener == null ? "null" : "new listener"));
        filterDispatcher.setFilterInfoListener(listener);
    }

    public void clearFilterActions() {
        Logger2.debug(TAG, "[PlayerFilter]clearFilterActions.");
        filterDispatcher.flushFilters();
    }

    public int getFilterIndex() {
        return filterDispatcher.getSessionId();
    }

    public String getFilterName() {
        return filterDispatcher.getFilterConfig();
    }
}
