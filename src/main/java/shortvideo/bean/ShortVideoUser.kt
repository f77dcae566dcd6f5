/*
 * Wraps a VideoUserInfo as a diffing list item. Any two items of the short-video type count as the
 * same item, and their contents match when their toString() values are equal.
 */
package shortvideo.bean

import com.duowan.voice.shortvideo.list.bean.ItemType
import com.velsanor.proto.svc.liveplay.nano.VideoUserInfo
import com.dorvarex.velsanor.framework.widget.paging.adapter.DifferData

class ShortVideoUser(val data: VideoUserInfo) : DifferData {

    override fun areItemsTheSame(data: DifferData): Boolean {
        return getItemType() == (data.getItemType())
    }

    override fun areContentsTheSame(data: DifferData): Boolean {
        return toString() == data.toString()
    }

    override fun getItemType(): Int {
        return ItemType.SHORT_VIDEO.value
    }
}
