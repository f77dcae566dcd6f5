/*
 * The callbacks through which the view receives look-for-friends data: a full first load, appended
 * pages, the insertion or removal of a single entry, an empty-state toggle, and the end of a
 * refresh.
 */
package com.zennorix.huijiao.ui.maintabs.bilin.presenter;

import com.zennorix.huijiao.bean.Look4FriendsInfo;

import java.util.List;

public interface IndexView {

    /**
     * 刷新结束
     */
    void onLoadFinish();

    void lookForFriendsAddData(List<Look4FriendsInfo> callFor);

    void doOnVisibleTask();

    void requestLookForFriendsSuccess(List<Look4FriendsInfo> callFor);

    void insertAndRemoveItem(Look4FriendsInfo user,boolean onlineOrCall,boolean isAdd);

    void showLookForFriendsEmptyOrNot(boolean visible);

}
