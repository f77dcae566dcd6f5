/*
 * Callbacks through which the presenter delivers one page of rooms with its page number, or
 * reports a failed load.
 */
package com.zennorix.huijiao.ui.maintabs.live.category;

import com.zennorix.huijiao.ui.maintabs.base.BaseModuleView;
import com.zennorix.huijiao.ui.maintabs.live.category.bean.UgcListResponse;

public interface CategoryView extends BaseModuleView {
    void setUgcListData(UgcListResponse listBean, int typeId, int pageNum);
    void loadUgcListDataFail(int categoryId, String errorMsg);
}
