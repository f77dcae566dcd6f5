/*
 * Presenter contract that adds view resume and stop callbacks to BasePresenter.
 */
package com.zennorix.huijiao.base;

public interface ExpandBasePresenter<V> extends BasePresenter<V> {
    void onResumeView();
    void onStopView();
}
