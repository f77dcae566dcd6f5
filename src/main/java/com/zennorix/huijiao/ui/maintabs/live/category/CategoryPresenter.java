/*
 * Requests one page of a category's rooms by type ID and page number.
 */
package com.zennorix.huijiao.ui.maintabs.live.category;

import com.zennorix.huijiao.base.ExpandBasePresenter;

public interface CategoryPresenter extends ExpandBasePresenter<CategoryView> {
    void loadUgcData(int typeId, int pageNum);
}
