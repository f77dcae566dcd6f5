/*
 * Contract for choosing a default BeautyFile and receiving selections.
 */
package com.dorvarex.velsanor.videobeauty.common

import beauty.BeautyFile

interface IBeautySelector {
    fun recoverLastEnable():Boolean

    fun getLastShowStickerName():String

    /**
     * May return null when no default is found.
     */
    fun findDefault(beautyFiles: List<BeautyFile>):BeautyFile?

    fun needSave2Local():Boolean

    /**
     * Accepts null as well as a BeautyFile.
     */
    fun onSelected(beautyFile: BeautyFile?)
}
