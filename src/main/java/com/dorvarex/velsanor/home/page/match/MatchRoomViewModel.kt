/*
 * Holds the match room list and fills it through two callback objects. refresh starts over from
 * offset 0, while loadMore asks for the rooms after those already in dataList. Each callback turns
 * RoomInfoV2 entries into LiveRoom and drops the current user's own channel-type-0 room. It then
 * either replaces dataList and rebuilds the items, or submits the new page and appends it.
 * createItem wraps each room for the base class.
 */
package com.dorvarex.velsanor.home.page.match

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.velsanor.proto.nano.VelsanorLiveplay.GetRoomListV2Resp
import com.velsanor.proto.nano.VelsanorLiveplay.RoomInfoV2
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.commonresource.util.ResourceUtil
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.home.R
import com.dorvarex.velsanor.home.data.source.HomeRepository
import live.LiveRoom
import app.log3.Logger2
import app.account.AccountManager

/**
 * ViewModel for the match room list, built on [BaseRoomListViewModel].
 */
class MatchRoomViewModel : BaseRoomListViewModel<LiveRoom>() {

    companion object {
        private const val TAG = "MatchRoomViewModel"
    }

    /**
     * Calls reset and loadBanners before asking for the first page; refreshCallback then replaces
     * dataList as a whole instead of appending to it.
     */
    fun refresh() {
        reset()
        loadBanners()
        HomeRepository.requestRoomListV2(0, refreshCallback)
    }

    /**
     * The offset is the number of rooms already held. For example, with 20 loaded rooms the
     * request starts from 20, and the answer goes to loadMoreCallback.
     */
    fun loadMore() {
        HomeRepository.requestRoomListV2(dataList.size, loadMoreCallback)
    }

    // Removes the first room hosted by the current user with channel type 0.
    fun removePlaceholder(list: MutableList<LiveRoom>) {
        // Only the first match is removed, and returning right after the removal keeps the
        // iteration from going on over the changed list.
        list.forEach { liveRoom ->
            if (liveRoom.hostUid == AccountManager.getCurrentUserId() && liveRoom.channelType == 0) {
                list.remove(liveRoom)
                return
            }
        }
    }

    // Walks the list backwards, dropping rooms already loaded and the current user's own room.
    fun removeDuplicates(list: MutableList<LiveRoom>) {
        // Going from the end means removeAt(i) shifts only entries that were already checked, so
        // no room is skipped.
        var i = list.size - 1
        while (i >= 0) {
            val liveRoom = list[i]
            // Unlike removePlaceholder, this drops every matching own room in the page, not just
            // the first.
            if (liveRoom.hostUid == AccountManager.getCurrentUserId() && liveRoom.channelType == 0) {
                list.removeAt(i)
                // Moves on to the earlier rooms, which still get the duplicate check.
                i--
                continue
            }
            // Compares sids with rooms already in dataList. For example, if dataList holds sids 5
            // and 7, a page of 7 and 9 is cut down to just 9.
            for (exist in dataList) {
                if (exist.sid == liveRoom.sid) {
                    list.removeAt(i)
                    break
                }
            }
            i--
        }
    }

    private fun convertRooms(roomList: Array<RoomInfoV2>): List<LiveRoom> {
        val result = ArrayList<LiveRoom>()
        roomList.forEach {
            result.add(LiveRoom(it))
        }
        return result
    }

    /**
     * Handles the first page; only this callback sets listReady.
     */
    private val refreshCallback = object : IDataCallback<GetRoomListV2Resp> {
        override fun onDataNotAvailable(code: Int, desc: String) {
            listReady = true
            Logger2.info(TAG, "onDataNotAvailable: $code $desc")
            ToastUtil.showToast(ResourceUtil.getString2(R.string.call_netwok_anormal) + code)
            if (dataList.isEmpty()) {
                getItemsLiveData().value = null
            }
            rebuildItems()
        }

        override fun onDataLoaded(result: GetRoomListV2Resp) {
            // A null roomInfoList leaves everything unchanged, listReady included.
            result.roomInfoList?.let {
                dataList.clear()
                dataList.addAll(convertRooms(it))
                removePlaceholder(dataList)
                Logger2.info(TAG, "onDataLoaded, size=${dataList.size}")
                listReady = true
                rebuildItems()
            }
        }
    }

    /**
     * Handles later pages; a failure and a null roomInfoList both set the mapped live data to
     * null.
     */
    private val loadMoreCallback = object : IDataCallback<GetRoomListV2Resp> {
        override fun onDataNotAvailable(code: Int, desc: String) {
            Logger2.info(TAG, "onDataNotAvailable: $code $desc")
            getMappedLiveData().value = null
        }

        override fun onDataLoaded(result: GetRoomListV2Resp) {
            Logger2.info(TAG, "onDataLoaded: $result")
            result.roomInfoList?.let {
                val partList = ArrayList<LiveRoom>()
                partList.addAll(convertRooms(it))
                // Deduplication has to run before the page joins dataList, or each new room would
                // match itself and be dropped.
                removeDuplicates(partList)
                submitData(partList)
                dataList.addAll(partList)
                // Leaves onDataLoaded, so the null assignment below runs only when roomInfoList is
                // null.
                return
            }
            getMappedLiveData().value = null
        }
    }

    override fun createItem(data: LiveRoom): MultiItemEntity {
        return RoomItemEntity(data)
    }
}
