/*
 * Turns the picker's ImageItem list into a PublishData payload and hands it to
 * DynamicPublishService.execute for posting. It also decodes the content returned when posting
 * fails. The activity calls publish; parseFailedContent sits in the companion and needs no
 * instance.
 */
package com.dorvarex.velsanor.dynamic.publish

import androidx.lifecycle.ViewModel
import com.dorvarex.velsanor.dynamic.R
import com.dorvarex.velsanor.dynamic.bean.PostDynamicFailedData
import com.dorvarex.velsanor.dynamic.publish.DynamicPublishService.ItemData
import com.dorvarex.velsanor.dynamic.publish.DynamicPublishService.PublishData
import com.dorvarex.velsanor.framework.util.AppContext.AppResources
import com.dorvarex.velsanor.framework.util.JsonUtil
import com.yy.imagepicker.image.bean.ImageItem
import tv.athena.util.FP

class DynamicPublishViewModel : ViewModel() {

    /**
     * Type 2 builds video entries that include duration; any other type, including 1, builds image
     * entries. Only one of the two lists is filled and the other stays empty. For example, three
     * images give an imageList of 3 and an empty videoList.
     */
    fun publish(type: Int, content: String, list: ArrayList<ImageItem>, retryCount: Int) {
        val publishData: PublishData = if (type == 2) {
            val imageList = ArrayList<ItemData>()
            // Presized to the input count, because each picker item maps to exactly one entry.
            val videoList = ArrayList<ItemData>(list.size)
            list.forEach {
                val videoItem = (ItemData().apply {
                    this.type = 2
                    localPath = it.path
                    width = it.width
                    height = it.height
                    duration = it.duration
                })
                videoList.add(videoItem)
            }
            PublishData(
                    content,
                    imageList,
                    videoList
            )
        } else {
            val imageList = ArrayList<ItemData>(list.size)
            list.forEach {
                val imageItem = (ItemData().apply {
                    this.type = 1
                    localPath = it.path
                    width = it.width
                    height = it.height
                })
                imageList.add(imageItem)
            }

            val videoList = ArrayList<ItemData>()
            PublishData(
                    content,
                    imageList,
                    videoList
            )
        }

        // Set after construction, since the constructor calls here pass only content and the two
        // lists; execute receives the finished object.
        publishData.retryCount = retryCount
        DynamicPublishService.execute(publishData)
    }

    companion object {
        /**
         * 解析发布失败后接口里返回的Content
         */
        fun parseFailedContent(content: String?): String {
            // Any parse exception or null result falls back to a default object that carries the
            // generic failure text.
            val failedContent = try {
                JsonUtil.fromJson(content, PostDynamicFailedData::class.java)
            } catch (e: Exception) {
                null
            } ?: PostDynamicFailedData(AppResources.getString(R.string.dynamic_publish_failed),"")
            // An empty content field, for example {"content":""}, also yields the generic failure
            // message, so callers always get text they can display.
            return if (FP.empty(failedContent.content)) {
                AppResources.getString(R.string.dynamic_publish_failed)
            } else {
                failedContent.content
            }
        }
    }
}
