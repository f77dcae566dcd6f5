/*
 * Holds VIP level data as eight mutable fields and copies them field by field to and from the
 * protobuf VelsanorVip.VipLevelInfo message. The two companion converters copy the same eight
 * fields and both turn a null input into a null result, so a field added here must be added to
 * both.
 */
package com.dorvarex.velsanor.im.data.entity.info

import com.velsanor.proto.nano.VelsanorVip

/**
 * Every parameter has a default, so VipLevelInfo() builds an instance of zeros and empty strings,
 * which covertFromPb relies on before overwriting each field.
 */
data class VipLevelInfo(
    var vipId: Int = 0,

    var vipLevel: Int = 0,

    var vipLogo: String = "",

    var vipMedal: String = "",

    var avatarFrame: String = "",

    var videoFrame: String = "",

    var entranceEffectUrl: String = "",

    var nickColor: String = "",

    ) {

    /**
     * Wraps each string field in single quotes, so an empty value prints as '' instead of
     * disappearing from the text.
     */
    override fun toString(): String {
        return "VipLevelInfo(vipId=$vipId, vipLevel=$vipLevel, vipLogo='$vipLogo', vipMedal='$vipMedal', avatarFrame='$avatarFrame', videoFrame='$videoFrame', entranceEffectUrl='$entranceEffectUrl', nickColor='$nickColor')"
    }

    companion object {

        /**
         * Builds a new protobuf message on every call; a null origin yields null rather than an
         * empty message.
         */
        fun covertFromDB(origin: VipLevelInfo?): VelsanorVip.VipLevelInfo? {
            origin ?: return null
            val result: VelsanorVip.VipLevelInfo = VelsanorVip.VipLevelInfo()
            result.vipId = origin.vipId
            result.vipLevel = origin.vipLevel
            result.vipLogo = origin.vipLogo
            result.vipMedal = origin.vipMedal
            result.avatarFrame = origin.avatarFrame
            result.videoFrame = origin.videoFrame
            result.entranceEffectUrl = origin.entranceEffectUrl
            result.nickColor = origin.nickColor
            return result
        }

        /**
         * Mirrors covertFromDB in the other direction, from a protobuf message to a new local
         * instance.
         */
        fun covertFromPb(origin: VelsanorVip.VipLevelInfo?): VipLevelInfo? {
            origin ?: return null
            val result = VipLevelInfo()
            result.vipId = origin.vipId
            result.vipLevel = origin.vipLevel
            result.vipLogo = origin.vipLogo
            result.vipMedal = origin.vipMedal
            result.avatarFrame = origin.avatarFrame
            result.videoFrame = origin.videoFrame
            result.entranceEffectUrl = origin.entranceEffectUrl
            result.nickColor = origin.nickColor
            return result
        }
    }
}
