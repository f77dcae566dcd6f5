/*
 * Keeps the list given at construction and reports its size as the navigator's tab count, while
 * subclasses build titles and the indicator from getDataList().
 */
package com.dorvarex.velsanor.framework.indicator

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter

abstract class BaseDataAdapter<T> : CommonNavigatorAdapter {

    private var dataList: List<T>

    constructor(mDataList: List<T>) {
        dataList = mDataList
    }

    fun getDataList(): List<T> {
        return this.dataList
    }

    override fun getCount(): Int {
        return this.dataList.size
    }
}
