/*
 * Holds locally stored render settings: sticker, lookup-table and effect paths with their float
 * strengths, plus two face-lift maps keyed by integer. Unset paths are null, strengths start at 0,
 * and both maps start empty but may be set to null.
 */
package beauty

/**
 * 渲染布局本地配置文件
 */
class EffectRenderLocal {

    var stickerDirPath: String? = null
    var lookupTablePath: String? = null
    var lookupTableParam = 0f
    var witnessEffectPath: String? = null
    var witnessEffectParam = 0f
    var beauty5EffectPath: String? = null
    var beauty6EffectParam = 0f
    var baseFaceLiftParam = 0f
    var faceLiftValue: HashMap<Int, Float>? = HashMap()
    var faceLiftValueOpt: HashMap<Int, Float>? = HashMap()

    override fun toString(): String {
        return "EffectRenderLocal(stickerDirPath=$stickerDirPath, lookupTablePath=$lookupTablePath, lookupTableParam=$lookupTableParam, witnessEffectPath=$witnessEffectPath, witnessEffectParam=$witnessEffectParam, beauty5EffectPath=$beauty5EffectPath, beauty6EffectParam=$beauty6EffectParam, baseFaceLiftParam=$baseFaceLiftParam, faceLiftValue=$faceLiftValue, faceLiftValueOpt=$faceLiftValueOpt)"
    }
}
