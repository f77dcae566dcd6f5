/*
 * Keeps two process-wide lists, share and history. Each setter clears its list and copies the
 * items in, so the getters hand out the same list objects, whose contents change on later sets.
 */
package app.sharedata

import com.dorvarex.velsanor.share.bean.AppShareData

object ShareDataHolder {
    private var shareList: MutableList<AppShareData>? = ArrayList()

    private var historyList: MutableList<AppShareData>? = ArrayList()

    fun getShareList(): List<AppShareData>? {
        return shareList
    }

    fun setShareList(data: List<AppShareData>) {
        shareList?.clear()
        shareList?.addAll(data)
    }

    fun getHistoryList(): List<AppShareData>? {
        return historyList
    }

    fun setHistoryList(data: List<AppShareData>) {
        historyList?.clear()
        historyList?.addAll(data)
    }


}
