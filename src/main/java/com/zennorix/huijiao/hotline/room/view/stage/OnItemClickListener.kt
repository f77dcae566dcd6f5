package com.zennorix.huijiao.hotline.room.view.stage

/**
 * Reports a tap by mic slot number.
 */
interface OnItemClickListener {
    /**
     * 点击列表项的回调
     * @param micIndex 麦位编号
     */
    fun onClick(micIndex: Int)
}
