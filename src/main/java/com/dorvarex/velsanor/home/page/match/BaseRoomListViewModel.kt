/*
 * Holds the source records for a room list and turns them into adapter rows, placing an optional
 * banner header at a fixed position. A banner load stores the header and then calls rebuildItems.
 * rebuildItems builds rows from dataList, but it publishes them to itemsLiveData only once
 * listReady is true. submitData takes a separate path: it maps a given list straight into
 * mappedLiveData and leaves dataList untouched.
 */
package com.dorvarex.velsanor.home.page.match

import androidx.lifecycle.ViewModel
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.velsanor.proto.nano.VelsanorLiveplay
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.framework.viewmodel.SafeLiveData
import com.dorvarex.velsanor.home.data.source.HomeRepository

abstract class BaseRoomListViewModel<DATA> : ViewModel(){

    /**
     * This is the source that rebuildItems reads, and each record is turned into a row through
     * createItem.
     */
    val dataList = ArrayList<DATA>()
    /**
     * Gates publication, so rows rebuilt before this is true are built and then dropped.
     */
    var listReady = false
    /**
     * Set once a banner load succeeds, and cleared by reset.
     */
    var bannerReady = false

    private val itemsLiveData = SafeLiveData<List<MultiItemEntity>>()

    private val mappedLiveData = SafeLiveData<List<MultiItemEntity>>()

    private var headerItem: MultiItemEntity? = null


    abstract fun createItem(data: DATA): MultiItemEntity

    fun reset() {
        listReady = false
        bannerReady = false
    }

    fun submitData(list: ArrayList<DATA>) {
        val newItems = list.map {
            createItem(it)
        }
        mappedLiveData.value = newItems
    }

    fun rebuildItems() {
        // This counts the room rows, and the header position is chosen from that count.
        var neededWidth = 0
        val newList = arrayListOf<MultiItemEntity>()
        if (dataList.isEmpty()) {
            // An empty list still produces a spacer row, so the list is never blank.
            newList.add(MatchSpacerEntity())
            neededWidth = 0
        } else {
            dataList.forEach {
                neededWidth++
                newList.add(createItem(it))
            }
        }
        // the header goes first when there are no rooms, otherwise after the fourth room
        headerItem?.let {
            when {
                neededWidth == 0 -> {
                    newList.add(0, it)
                }
                neededWidth >= 4 -> {
                    // With 6 rooms, the header goes to index 4 and becomes the fifth row. With 3
                    // rooms, the else branch appends it at index 3.
                    newList.add(4, it)
                }
                else -> newList.add(it)
            }
        }
        if (listReady) {
            itemsLiveData.value = newList
        }
    }

    fun getMappedLiveData(): SafeLiveData<List<MultiItemEntity>> {
        return mappedLiveData
    }

    fun getItemsLiveData(): SafeLiveData<List<MultiItemEntity>> {
        return itemsLiveData
    }

    fun getHeaderItem(): MultiItemEntity? {
        return headerItem
    }


    //================================================banner-start==================================================================

    fun loadBanners() {
        HomeRepository.requestBannerList(1, object : IDataCallback<List<VelsanorLiveplay.Banner>> {
            override fun onDataLoaded(result: List<VelsanorLiveplay.Banner>) {
                // An empty result clears any earlier header, so the next rebuild drops the banner.
                headerItem = if (result.isNotEmpty()) {
                    BannerEntity(result)
                } else {
                    null
                }
                bannerReady = true
                rebuildItems()
            }

            // A failed load leaves the header and bannerReady as they were, and no rebuild
            // happens.
            override fun onDataNotAvailable(errorCode: Int, desc: String) {

            }
        })
    }

    //================================================banner-end==================================================================
}
