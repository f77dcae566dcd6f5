/*
 * Converts between the flat CustomizeImTopicV1 notice and the ImTopicWrapperModel, which groups
 * the same fields into text, midaVex, picture and video sub-objects. toWrapperModel always builds
 * all four sub-objects. toCustomizeImTopic accepts sub-objects that are missing and uses "" or 0
 * for their fields, so a round trip turns absent values into those defaults.
 */
package com.dorvarex.velsanor.im.ui.chat.keyboard.topic.quick

import com.velsanor.proto.nano.RenleRaYrpcNotice
import com.velsanor.proto.nano.VelsanorNotice

/**
 * Nullable strings such as topicName, midaVex, picTopic, videoCover and videoTopic become "" here.
 * Numeric fields like the sizes and durations are copied unchanged.
 */
fun VelsanorNotice.CustomizeImTopicV1.toWrapperModel(): RenleRaYrpcNotice.ImTopicWrapperModel {
    return RenleRaYrpcNotice.ImTopicWrapperModel().apply {
        auditType = this@toWrapperModel.auditType
        id = this@toWrapperModel.id
        topicName = this@toWrapperModel.topicName ?: ""

        textTopic = RenleRaYrpcNotice.TextTopic().apply {
            textTopic = this@toWrapperModel.textTopic
        }

        midaVex = RenleRaYrpcNotice.MidaVex().apply {
            audioDuration = this@toWrapperModel.audioDuration
            midaVex = this@toWrapperModel.midaVex ?: ""
        }

        picTopic = RenleRaYrpcNotice.PicTopic().apply {
            picWidth = this@toWrapperModel.picWidth
            picHeight = this@toWrapperModel.picHeight
            picTopic = this@toWrapperModel.picTopic ?: ""
        }

        videoTopic = RenleRaYrpcNotice.VideoTopic().apply {
            videoHeight = this@toWrapperModel.videoHeight
            videoWidth = this@toWrapperModel.videoWidth
            videoDuration = this@toWrapperModel.videoDuration
            videoCover = this@toWrapperModel.videoCover ?: ""
            videoTopic = this@toWrapperModel.videoTopic ?: ""
        }
    }
}


/**
 * Each sub-object is read with a safe call, so a null one yields "" and 0. For example, a wrapper
 * without videoTopic gives empty videoTopic and videoCover and zero videoDuration, videoHeight and
 * videoWidth.
 */
fun RenleRaYrpcNotice.ImTopicWrapperModel.toCustomizeImTopic(): VelsanorNotice.CustomizeImTopicV1 {
    return VelsanorNotice.CustomizeImTopicV1().apply {
        auditType = this@toCustomizeImTopic.auditType
        id = this@toCustomizeImTopic.id
        topicName = this@toCustomizeImTopic.topicName

        midaVex = this@toCustomizeImTopic.midaVex?.midaVex ?: ""
        audioDuration = this@toCustomizeImTopic.midaVex?.audioDuration ?: 0

        textTopic = this@toCustomizeImTopic.textTopic?.textTopic ?: ""

        videoTopic = this@toCustomizeImTopic.videoTopic?.videoTopic ?: ""
        videoCover = this@toCustomizeImTopic.videoTopic?.videoCover ?: ""
        videoDuration = this@toCustomizeImTopic.videoTopic?.videoDuration ?: 0
        videoHeight = this@toCustomizeImTopic.videoTopic?.videoHeight ?: 0
        videoWidth = this@toCustomizeImTopic.videoTopic?.videoWidth ?: 0

        picHeight = this@toCustomizeImTopic.picTopic?.picHeight ?: 0
        picWidth = this@toCustomizeImTopic.picTopic?.picWidth ?: 0
        picTopic = this@toCustomizeImTopic.picTopic?.picTopic ?: ""
    }
}
