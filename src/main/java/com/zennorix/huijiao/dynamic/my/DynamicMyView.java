/*
 * Callbacks that DynamicMyFragment implements to receive a title, a loaded page of dynamics with
 * its user, or a load failure.
 */
package com.zennorix.huijiao.dynamic.my;

import com.zennorix.huijiao.bean.Dynamic;
import com.zennorix.huijiao.bean.DynamicUser;

import java.util.List;

public interface DynamicMyView {
    void setTitle(String title);

    void updateData(List<Dynamic> data, boolean isLoadMore, DynamicUser dynamicUser);

    void fail(boolean isLoadMore);

}
