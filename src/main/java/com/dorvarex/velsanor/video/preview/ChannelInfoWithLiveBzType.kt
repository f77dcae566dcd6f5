/*
 * Holds a live business type code together with a channel info record; as a data class it compares
 * and hashes by both fields.
 */
package com.dorvarex.velsanor.video.preview

import com.dorvarex.velsanor.framework.util.DontProguardClass
import com.yy.liveplatform.proto.nano.LpfLiveroomtemplateV2

@DontProguardClass
data class ChannelInfoWithLiveBzType(
    var liveBzType: Int,
    var channelInfoDto: LpfLiveroomtemplateV2.ChannelInfoDto
) {
}
