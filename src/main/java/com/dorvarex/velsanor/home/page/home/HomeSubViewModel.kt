/*
 * Holds the paging state shared by the home list view models and removes already-listed users from
 * a newly loaded page.
 */
package com.dorvarex.velsanor.home.page.home

import androidx.lifecycle.ViewModel
import com.dorvarex.velsanor.home.page.home.item.RecommendUserItem
import tv.athena.auth.api.AuthApi

abstract class HomeSubViewModel : ViewModel() {

    protected var page = 1

    protected var noMore = false

    abstract fun refresh()

    abstract fun loadMore()

    /**
     * Drops target items whose uid is in all or belongs to the signed-in user: uids {5, 7}, own 9,
     * targets 7, 9, 12 give just 12; repeats inside targetList are kept.
     */
    protected fun <T : RecommendUserItem> filterOutUsers(all: List<RecommendUserItem>, targetList: List<RecommendUserItem>): List<T> {
        val resultList = mutableListOf<T>()
        val allUserIds = all.map { it.getRecommendUserInfo().userInfo.uid }.toMutableSet()//get all ids
        allUserIds.add(AuthApi.getUid())//add myself
        targetList.forEachIndexed { _, it: RecommendUserItem ->
            val uid = it.getRecommendUserInfo().userInfo.uid
            if (!allUserIds.contains(uid)) {
                resultList.add(it as T)
            }
        }
        return resultList
    }
}
