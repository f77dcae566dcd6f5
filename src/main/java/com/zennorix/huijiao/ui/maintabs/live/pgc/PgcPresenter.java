/*
 * Declares the presenter contract behind a PgcView: loading the PGC data, and paying or cancelling
 * attention to the item at a list position, with each result reported to a required listener.
 */
package com.zennorix.huijiao.ui.maintabs.live.pgc;

import android.support.annotation.NonNull;

import com.zennorix.huijiao.base.ExpandBasePresenter;
import com.zennorix.huijiao.ui.maintabs.live.pgc.listener.AttentionListener;
import com.zennorix.huijiao.ui.maintabs.live.pgc.listener.CancelAttentionListener;

public interface PgcPresenter extends ExpandBasePresenter<PgcView> {

    void loadPgcData();

    void payAttentionTo(int position, @NonNull AttentionListener attentionListener);

    void cancelAttentionTo(int position, @NonNull CancelAttentionListener cancelAttentionListener);
}
