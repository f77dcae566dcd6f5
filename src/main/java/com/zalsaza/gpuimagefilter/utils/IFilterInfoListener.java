package com.zalsaza.gpuimagefilter.utils;

/**
 * Callback interface; implementations receive FilterInfo together with the id of its session.
 */
public interface IFilterInfoListener {
    /**
     * Called with the filter info of a session.
     */
    public void onFilterInfo(int sessionId, FilterInfo filterInfo);
}
