/*
 * The contract the presenter uses to deliver a page of latest posts with banners, or to report a
 * failure.
 */
package com.zennorix.huijiao.dynamic.tab.latest;

import com.zennorix.huijiao.bean.Dynamic;
import com.zennorix.huijiao.bean.DynamicBanner;

import java.util.List;

public interface DynamicLatestView {

    /**
     * The implementation treats the flag as needAppend: true keeps the existing items and appends
     * the new page.
     */
    void updateData(List<Dynamic> dynamicsTemp, List<DynamicBanner> bannerList, boolean isRefresh);

    void fail(boolean isRefresh, String errorMsg);
}
