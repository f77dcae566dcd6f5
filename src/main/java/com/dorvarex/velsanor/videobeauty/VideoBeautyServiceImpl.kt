/*
 * Backs IVideoBeautyService with one shared in-memory EffectRenderLocal settings object and lazily
 * created sub-API objects. The settings object is loaded once from the CommonPrefs JSON under
 * "EffectRenderLocal", or seeded with defaults when that yields nothing. Each setter launches an
 * IO coroutine, locks this service instance, edits one field, then rebuilds a full EffectRender
 * from every field and passes it to the Axis IVideoEffectService. Setters never write prefs;
 * saveEffetRenderLocalToSP serializes the same object back, and
 * setEffectRenderLocalDataWhenStartPreview resends it unchanged.
 */
package com.dorvarex.velsanor.videobeauty

import android.content.Context
import android.content.Intent
import beauty.Defaults
import beauty.EffectRenderLocal
import com.dorvarex.velsanor.framework.util.JsonUtil
import com.dorvarex.velsanor.videobeauty.api.IBeautyApi
import com.dorvarex.velsanor.videobeauty.api.IFaceModelApi
import com.dorvarex.velsanor.videobeauty.api.IStickerApi
import com.dorvarex.velsanor.videobeauty.bean.BeautyFileWrapper
import com.dorvarex.velsanor.videobeauty.repository.StickerDataManager
import com.dorvarex.velsanor.videobeauty.ui.BeautyPreviewActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.prefs.CommonPrefs
import tv.athena.core.axis.Axis
import tv.athena.annotation.ServiceRegister
import tv.athena.live.component.videoeffect.IVideoEffectService
import tv.athena.live.component.videoeffect.render.EffectRender

@ServiceRegister(serviceInterface = IVideoBeautyService::class)
class VideoBeautyServiceImpl: IVideoBeautyService {
    private var mFaceModelApiImpl:IFaceModelApi? = null
    /**
     * Shared settings object; it stays null until getEffectRenderLocalData first runs, and after
     * that every setter mutates this same instance.
     */
    private var mEffectRenderLocalImpl:EffectRenderLocal? = null
    private var mBeautyApiImpl:IBeautyApi? = null
    private var mStickerApiImpl:IStickerApi? = null

    override fun toBeautyPreviewActivity(context: Context) {
        context.startActivity(Intent(context, BeautyPreviewActivity::class.java))
    }

    /**
     * Created on first request and then reused for the life of this service object; the same
     * pattern is used by getFaceModelApi and getBeautyApi.
     */
    override fun getStickerApi(): IStickerApi {
        if (mStickerApiImpl == null) {
            mStickerApiImpl = StickerApiImpl()
        }
        return mStickerApiImpl!!
    }

    override fun getFaceModelApi(): IFaceModelApi {
        if (mFaceModelApiImpl == null) {
            mFaceModelApiImpl = FaceModelApiImpl()
        }
        return mFaceModelApiImpl!!
    }

    override fun getBeautyApi(): IBeautyApi {
        if(mBeautyApiImpl == null) {
            mBeautyApiImpl = BeautyApiImpl()
        }
        return mBeautyApiImpl!!
    }

    /**
     * Locks on the instance, the same monitor as the setters' synchronized blocks, so the first
     * load cannot interleave with an edit. On a fresh install with nothing stored, the result has
     * beauty6EffectParam 0.3, lookupTableParam 0.3, the lolita filter path and key 1 of
     * faceLiftValueOpt set to 0.3.
     */
    @Synchronized
    override fun getEffectRenderLocalData() : EffectRenderLocal {
        if(mEffectRenderLocalImpl == null) {
            mEffectRenderLocalImpl = JsonUtil.fromJson<EffectRenderLocal>(
                    CommonPrefs.getInstance()?.getString("EffectRenderLocal"),
                EffectRenderLocal::class.java)
            if (mEffectRenderLocalImpl == null) {
                mEffectRenderLocalImpl = EffectRenderLocal()
                mEffectRenderLocalImpl!!.beauty6EffectParam = 0.3f //默认美肤
                mEffectRenderLocalImpl!!.lookupTableParam = 0.3f //默认美白
                mEffectRenderLocalImpl!!.lookupTablePath = StickerDataManager.getInstance().lolitaFilterPath //默认美白
                // Uses a safe call, so if faceLiftValueOpt is null the face thinning default is
                // silently not set.
                mEffectRenderLocalImpl!!.faceLiftValueOpt?.put(1, 0.3f) //默认瘦脸
            }
        }
        return mEffectRenderLocalImpl?: EffectRenderLocal()
    }

    /**
     * 美颜使用的编辑渲染对象
     */
    fun getCurrentEffectRender(): EffectRenderLocal? {
        // Unlike getEffectRenderLocalData, this never loads or creates the object, so it returns
        // null until that method has run once.
        return mEffectRenderLocalImpl
    }

    /**
     * Copies the sticker dir, lookup table path and param, beauty6 param and faceLiftValueOpt into
     * a fresh EffectRender, so each consumeEffect call receives the whole configuration rather
     * than only the changed field.
     */
    private fun buildEffectRender(effectRenderLocal: EffectRenderLocal) : EffectRender {
        return EffectRender.Builder().apply {
            /**贴纸配置*/
            setSticker(effectRenderLocal.stickerDirPath)
            /**滤镜配置*/
            setLookUpTable(effectRenderLocal.lookupTablePath)
            /**滤镜参数*/
            setLookUpTableParam(effectRenderLocal.lookupTableParam)
            //磨皮
            settBeauty6EffectParam(effectRenderLocal.beauty6EffectParam)
            setFaceLiftValueOpt(effectRenderLocal.faceLiftValueOpt)
        }.build()
    }

    override fun saveEffetRenderLocalToSP() {
        // Runs on the IO dispatcher and reads the object when the coroutine executes, so any edits
        // that land before then are included in the JSON.
        GlobalScope.launch(Dispatchers.IO) {
            CommonPrefs.getInstance()?.putString("EffectRenderLocal",JsonUtil.toJson(getCurrentEffectRender()))
        }
    }

    override fun setSkinGrindingValue(valueScale: Float) {
        GlobalScope.launch(Dispatchers.IO) {
            // Locks the service instance rather than the coroutine, so the field edit and the
            // snapshot built from it are not interleaved with another setter's edit.
            synchronized(this@VideoBeautyServiceImpl) {
                getEffectRenderLocalData().beauty6EffectParam = valueScale
                // If no IVideoEffectService is registered, the value stays only in memory and is
                // applied with the next consumeEffect call.
                val iVideoEffectService = Axis.getService(IVideoEffectService::class.java)
                iVideoEffectService?.consumeEffect(buildEffectRender(getEffectRenderLocalData()))
            }
        }
    }

    override fun setSkinWhiteningValue(valueScale: Float) {
        GlobalScope.launch(Dispatchers.IO) {
            synchronized(this@VideoBeautyServiceImpl) {
                getEffectRenderLocalData().lookupTableParam = valueScale
                // Whitening also resets the lookup table path to the lolita filter, replacing
                // whatever path was stored before.
                getEffectRenderLocalData().lookupTablePath = StickerDataManager.getInstance().lolitaFilterPath //默认美白
                val iVideoEffectService = Axis.getService(IVideoEffectService::class.java)
                iVideoEffectService?.consumeEffect(buildEffectRender(getEffectRenderLocalData()))
            }
        }
    }

    override fun setFaceThiningValue(valueScale: Float) {
        GlobalScope.launch(Dispatchers.IO) {
            synchronized(this@VideoBeautyServiceImpl) {
                // Face thinning is stored under key 1 of faceLiftValueOpt; if the map is null the
                // value is dropped, but the render is still rebuilt and sent.
                getEffectRenderLocalData().faceLiftValueOpt?.put(1, valueScale) //瘦脸
                val iVideoEffectService = Axis.getService(IVideoEffectService::class.java)
                iVideoEffectService?.consumeEffect(buildEffectRender(getEffectRenderLocalData()))
            }
        }
    }

    override fun setBigEyesValue(valueScale: Float) {
        GlobalScope.launch(Dispatchers.IO) {
            synchronized(this@VideoBeautyServiceImpl) {
                // Big eyes is stored under key 18 of the same map as face thinning, so both values
                // travel together in each rebuilt render.
                getEffectRenderLocalData().faceLiftValueOpt?.put(18, valueScale) //大眼
                val iVideoEffectService = Axis.getService(IVideoEffectService::class.java)
                iVideoEffectService?.consumeEffect(buildEffectRender(getEffectRenderLocalData()))
            }
        }
    }

    /**
     * Wraps the sticker as a BeautyFileWrapper already marked DOWNLODED, with id
     * Defaults.defaultValue. A null isFront becomes false before it is passed to
     * StickerDataManager.
     */
    override fun addExtraSticker(name: String, zipUrl: String, thumb: String, isFront: Boolean?) {
        val fileRecord = BeautyFileWrapper()
        fileRecord.id = Defaults.defaultValue
        fileRecord.name = name
        fileRecord.iconUrl = thumb
        fileRecord.url = zipUrl
        fileRecord.fileState = BeautyFileWrapper.FileState.DOWNLODED
        StickerDataManager.getInstance().addExtraSticker(fileRecord, isFront ?: false)
    }

    override fun removeAllExtraStickers(){
        StickerDataManager.getInstance().clearExtraStickers()
    }

    override fun setStickerPath(stickerPath: String?) {
        GlobalScope.launch(Dispatchers.IO) {
            synchronized(this@VideoBeautyServiceImpl) {
                // A null path is stored and passed straight through to setSticker in the next
                // rebuilt render.
                getEffectRenderLocalData().stickerDirPath = stickerPath
                val iVideoEffectService = Axis.getService(IVideoEffectService::class.java)
                iVideoEffectService?.consumeEffect(buildEffectRender(getEffectRenderLocalData()))
            }
        }
    }

    override fun setEffectRenderLocalDataWhenStartPreview() {
        // Changes no field; it only resends the current settings, which on the first call are the
        // values loaded from prefs or the defaults.
        GlobalScope.launch(Dispatchers.IO) {
            val iVideoEffectService = Axis.getService(IVideoEffectService::class.java)
            iVideoEffectService?.consumeEffect(buildEffectRender(getEffectRenderLocalData()))
        }
    }

}
