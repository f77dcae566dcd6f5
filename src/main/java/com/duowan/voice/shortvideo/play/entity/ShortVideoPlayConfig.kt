/*
 * Holds short video playback settings with defaults, which AppConfigV2.get2 fills from remote app
 * config; PlayerManager reads only useGslbDns.
 */
package com.duowan.voice.shortvideo.play.entity

import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
class ShortVideoPlayConfig {
    var dateTipsText:String = "马上视频约会"
    var dateTipsPriceTips:String = "70钻/分钟"
    var countDownTime:Int = 5000
    var playNextAfterComplete:Boolean = true
    var useOnePlayer:Boolean = true
    var diskLruCache:Boolean = false
    var preloadEnable = false
    var preloadPercent = 0.20f
    var maxCacheSizeMB = 100
    /**
     * When true and a resolver is set, the player resolves hosts through that resolver.
     */
    var useGslbDns = true
}
