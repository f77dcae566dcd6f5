/*
 * Converts BeautyFileWrapper entries into BeautyFile values, copying the id, name and file path
 * and deriving the type from the group id. convertAll keeps the input order and returns a new
 * list. Groups 290 and 542 give type 2, and any other group gives 0.
 */
package com.dorvarex.velsanor.videobeauty.utils

import com.dorvarex.velsanor.videobeauty.bean.BeautyFileWrapper
import beauty.BeautyFile

object StickerInfoMapper {

    fun convertAll(wrappers: List<BeautyFileWrapper>): List<BeautyFile> {
        return mutableListOf<BeautyFile>().also {
            for (sticker in wrappers) {
                it.add(convert(sticker))
            }
        }
    }

    fun convert(
        wrapper: BeautyFileWrapper
    ): BeautyFile {
        val type = when(wrapper.groupId) {
            290,
            542 -> {
                2
            }
            else ->0
        }

        return BeautyFile(
            id = wrapper.id,
            name = wrapper.name,
            type = type,
            filePath = wrapper.beautyFilePath
        )
    }

}
