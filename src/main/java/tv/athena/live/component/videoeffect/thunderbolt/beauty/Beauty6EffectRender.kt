/*
 * Applies the OrangeFilter BeautyFilter6 as an extra pass over GL textures. setOfContextId creates
 * the filter and replays the last strength, setFilterBeauty6Param maps a strength onto the
 * filter's range, applyFrame runs the filter per frame, and destroy releases it. A strength set
 * before the context exists is kept in mParam and applied once the filter is created, so the two
 * setters may be called in either order.
 */
package tv.athena.live.component.videoeffect.thunderbolt.beauty

import android.opengl.GLES20
import android.os.Handler
import android.os.Looper
import app.log3.Logger2
import com.orangefilter.OrangeFilter
import com.orangefilter.OrangeFilter.OF_FrameData
import com.orangefilter.OrangeFilter.OF_Paramf
import com.orangefilter.OrangeFilter.OF_Texture
import com.yy.mediaframework.gpuimage.custom.OrangeFilterWrapper
import com.yy.mediaframework.gpuimage.util.GLTexture

/**
 * 第六版美颜，GPUImage叠加渲染
 */
internal class Beauty6EffectRender {
    private val TAG = "Beauty6EffectRender"
    private var mOfContextId = 0
    private var mFilterBeauty6 = 0
    private var mParam = 0f

    private val mOFParamf = OF_Paramf()

    private var mHandler: Handler? = null

    // filter beauty6 input/output textures
    private val inputTextures = arrayOf(OF_Texture())
    private val outputTextures = arrayOf(OF_Texture())

    var isUseBeauty6EffectRender = false // 是否需要开启第六版美颜

    fun setOfContextId(_ofContextId: Int) {
        // A zero id is ignored, leaving any earlier context and filter in place.
        if (_ofContextId != 0) {

            this.mOfContextId = _ofContextId

            // The handler binds to the calling thread's looper, or to the main looper when that
            // thread has none; it is only used to check that its thread is still alive.
            Looper.myLooper()?.let {
                mHandler = Handler(
                        it
                )
            }
            if (mHandler == null) {
                mHandler = Handler(Looper.getMainLooper())
            }

            mFilterBeauty6 = OrangeFilter.createFilter(mOfContextId,"BeautyFilter6")
            setFilterBeauty6Param(mParam)

            Logger2.info(TAG,"setOfContextId [mOfContextId : $mOfContextId ] [ mFilterBeauty6 : $mFilterBeauty6] [thread status : ${mHandler?.looper?.thread?.isAlive}]")
        }
    }


    fun setFilterBeauty6Param(param: Float) {
        // A strength above zero enables the pass and zero or below disables it, even when the
        // filter cannot yet be updated.
        isUseBeauty6EffectRender = param > 0

        if (mOfContextId == 0) {
            Logger2.info(TAG,"setFilterBeauty6Param mOfContextId is INVALID")
            mParam = param
            return
        }
        if (mFilterBeauty6 == 0) {
            Logger2.info(TAG,"setFilterBeauty6Param mFilterBeauty6 is INVALID")
            mParam = param
            return
        }

        if (mHandler == null) {
            Logger2.info(TAG,"setFilterBeauty6Param mHandler is INVALID")
            mParam = param
            return
        }
        if (mHandler?.looper?.thread?.isAlive != true) {
            Logger2.info(TAG,"setFilterBeauty6Param mHandler looper thread isAlive == false")
            mParam = param
            return
        }

        Logger2.info(TAG,"setFilterBeauty6Param [param : $param]")


        this.mParam = param
        OrangeFilter.getFilterParamfData(mOfContextId,mFilterBeauty6,0,mOFParamf)
        val minVal = mOFParamf.minVal
        // The strength scales linearly between the filter's own min and max for parameter 0; with
        // a range of 0 to 100, param 0.5 gives 50.
        val value = minVal + (mOFParamf.maxVal - minVal) * param
        OrangeFilter.setFilterParamf(mOfContextId,mFilterBeauty6,0,value)
    }
    

    fun applyFrame(inputTexture: GLTexture,outputTexture : GLTexture,texture_width : Int, texture_height : Int, gpu_frame: OF_FrameData?,checkTextureId: Boolean) {
        if (mOfContextId == 0) {
            return
        }

        if (mFilterBeauty6 == 0) {
            return
        }
        // Together with the next check this skips the pass whenever the stored strength is zero or
        // below.
        if (mParam == 0f){
            return
        }

        if (!isUseBeauty6EffectRender){
            return
        }


        // The single-element descriptor arrays are allocated once and refilled per frame; input
        // and output share one size, RGBA format and 2D target.
        inputTextures[0].textureID = inputTexture.textureId
        inputTextures[0].format = GLES20.GL_RGBA
        inputTextures[0].width = texture_width
        inputTextures[0].height = texture_height
        inputTextures[0].target = GLES20.GL_TEXTURE_2D

        outputTextures[0].textureID = outputTexture.textureId
        outputTextures[0].format = GLES20.GL_RGBA
        outputTextures[0].width = texture_width
        outputTextures[0].height = texture_height
        outputTextures[0].target = GLES20.GL_TEXTURE_2D


        OrangeFilterWrapper.checkTextureId(inputTexture,outputTexture)


        OrangeFilter.applyFrame(mOfContextId,mFilterBeauty6, inputTextures, outputTextures)

        OrangeFilterWrapper.swap(inputTexture,outputTexture)

    }


    fun destroy() {
        // Clearing both ids makes later applyFrame and setFilterBeauty6Param calls return early
        // until setOfContextId runs again.
        if (mOfContextId != 0 && mFilterBeauty6 != 0) {
            OrangeFilter.destroyFilter(mOfContextId,mFilterBeauty6)


            mFilterBeauty6 = 0
            mOfContextId = 0
        }
    }
}
