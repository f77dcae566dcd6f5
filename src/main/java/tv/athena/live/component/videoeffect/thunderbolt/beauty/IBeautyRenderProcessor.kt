/*
 * Declares setters for a beauty render processor: effect, lookup table, sticker and multi-effect
 * paths, their strength values, face reshaping values keyed by integer ids, a pre-process listener
 * and a list of OrangeFilter render delegates.
 */
package tv.athena.live.component.videoeffect.thunderbolt.beauty

interface IBeautyRenderProcessor {


    fun setBeauty5Effect(path : String?)

    fun setLookupTable(path : String?)
    fun setStickerDirPath(path : String)
    fun setFaceLiftValue(faceLiftValuesMap: Map<Int, Float>)
    fun setFaceLiftValueOpt(faceLiftValuesMap: Map<Int, Float>)
    fun setListener(iPreProcessListener: IPreProcessListener?)
    fun setBeautyParam(param : Float)
    fun setWitnessEffectParam(param : Float)
    fun setLookUpTableParam(param : Float)

    /**
     * 美型基础大眼等功能
     */
    fun setBasicThinFaceParam(param : Float)
    fun setWitnessEffect(path : String?)
    fun setBeauty5EffectParam(param : Float)
    fun setMultiEffectPath(path : String)
    fun setMultiEffectParams(map : Map<String,Float>)
    fun setOrangeFilterRenderDelegateList(list: ArrayList<IOrangeFilterRenderDelegate>?)



}
