/*
 * Binds AR effect items to grid cells: it loads each icon, borders the selected effect, and shows
 * a download icon or progress bar according to downloadStatus. The selection starts from the id
 * stored under emoticons_effect_id. If that stored id is -1, the cell at adapter position 0 is
 * selected instead. Binding a selected cell records its position and passes the item to
 * mIEffectListener, so the listener fires again every time that cell is rebound.
 */
package com.zennorix.huijiao.areffect

import android.widget.ImageView

import com.zennorix.huijiao.utils.ImageLoader2
import com.zennorix.huijiao.utils.PreferenceUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorranex.renlera.R

class MagicAdapter(resId: Int, list: List<EffectItem>) : BaseQuickAdapter<EffectItem,BaseViewHolder>(resId,list) {

    var mIEffectListener: IEffectActionListener? = null
    var resId = 0
    var list = listOf<EffectItem>()

    var lastSelectedItemId = -1    // 被选中的那个特效的id。
    var lastSelectedPosition = -1    // 被选中的特效的下标。

    init {
        lastSelectedItemId = -1
        lastSelectedPosition = -1
        this.resId = resId
        this.list = list
        // Replaces the -1 default just set, so the stored id decides the initial selection.
        lastSelectedItemId = PreferenceUtil.getInstance().getInt("emoticons_effect_id")
    }

    override fun convert(holder: BaseViewHolder, item: EffectItem) {
        bindEffect(holder, item)
    }

    // 设置特效数据。
    protected fun bindEffect(holder: BaseViewHolder?, item: EffectItem?) {
        // 设置边框，默认选中第一个，或者上一次选中的特效。
        if (holder != null && item != null) {
            ImageLoader2.loadImageWithUrl(
                item.iconUrl, holder.getView<ImageView>(R.id.icon), false, false,
                R.color.ar_emoticon_default_color,
                R.color.ar_emoticon_default_color
            )

            //1.默认选中第一个 2.上一次选中的特效
            if (lastSelectedItemId == -1 && holder.adapterPosition == 0 || item.id == lastSelectedItemId) {
                // && binds tighter than ||, so a cell is selected either when it is position 0
                // with no stored id, or when its id matches the stored id alone.
                holder.setBackgroundRes(R.id.parent,R.drawable.magic_item_border)
                // This is set during binding, so it holds the position of the selected cell most
                // recently bound.
                lastSelectedPosition = holder.adapterPosition
                if (mIEffectListener != null) {
                    mIEffectListener?.showEffect(item)
                }
            } else {
                // Resource 0 removes the border, so a recycled view does not keep the previous
                // selection's frame.
                holder.setBackgroundRes(R.id.parent,0)
            }


            // 0：未下载，1：下载中，其他：已下载
            when(item.downloadStatus){
                0->{
                    holder.setVisible(R.id.icon_down,true)
                    holder.setVisible(R.id.progress_bar,false)
                }
                1->{
                    holder.setVisible(R.id.icon_down,false)
                    holder.setVisible(R.id.progress_bar,true)
                }
                else->{
                    holder.setVisible(R.id.icon_down,false)
                    holder.setVisible(R.id.progress_bar,false)
                }
            }
        }
    }

    /**
     * Clears the listener, context and inflater references held by the adapter.
     */
    fun release() {
        mIEffectListener = null
        mContext = null
        mLayoutInflater = null
    }
}
