/*
 * Plain mutable holder for one stream-light combo: position, combo count, level, delay and effect
 * URL, with a toString listing all five.
 */
package com.dorvarex.velsanor.revenue.streamlight.bean

class StreamLightCombo (var pos:Int,//流光位置
                             var combo:Long,// 连击数
                             var level:Int, // 流光等级
                             var delay:Long,//流光延时
                             var effectUrl:String//流光特效url
                             ) {
    override fun toString(): String {
        return "StreamLightCombo(pos=$pos, combo=$combo, level=$level, delay=$delay, effectUrl='$effectUrl')"

    }

}
