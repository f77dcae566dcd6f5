/*
 * Declares the beauty module's service contract. It has an entry point that opens the preview
 * screen and getters for the sticker, face model and beauty sub-APIs. It also covers reading and
 * saving the in-memory effect settings, four intensity setters that take a float scale, adding and
 * clearing extra stickers, and setting the sticker script path.
 */
package com.dorvarex.velsanor.videobeauty

import android.content.Context
import beauty.EffectRenderLocal
import com.dorvarex.velsanor.videobeauty.api.IBeautyApi
import com.dorvarex.velsanor.videobeauty.api.IFaceModelApi
import com.dorvarex.velsanor.videobeauty.api.IStickerApi

/**
 * In the implementation shown, the setters change only the in-memory settings and push them to
 * rendering, so saveEffetRenderLocalToSP is needed to keep them. addExtraSticker treats a null or
 * omitted isFront as false.
 */
interface IVideoBeautyService {
    /**
     *美颜控制入口
     */
    fun toBeautyPreviewActivity(context: Context)

    /**
     * IStickerApi
     */
    fun getStickerApi(): IStickerApi

    /**
     * IFaceModelApi
     */
    fun getFaceModelApi(): IFaceModelApi

    /**
     * IBeautyApi
     */
    fun getBeautyApi(): IBeautyApi

    /**
     * 美颜美妆配置内存数据
     */
    fun getEffectRenderLocalData(): EffectRenderLocal

    /**
     * 保存美颜美妆配置在SharedPreference
     */
    fun saveEffetRenderLocalToSP()

    /**
     * 美肤
     */
    fun setSkinGrindingValue(valueScale:Float)

    /**
     * 美白
     */
    fun setSkinWhiteningValue(valueScale:Float)

    /**
     * 瘦脸
     */
    fun setFaceThiningValue(valueScale:Float)

    /**
     * 大眼
     */
    fun setBigEyesValue(valueScale:Float)

    /**
     * 添加[isFront]额外贴纸
     * @param name 贴纸名字
     * @param zipUrl 下载连接
     * @param thumb 缩略图连接
     * @param isFront 是否放在第一位
     */
    fun addExtraSticker(name:String, zipUrl:String, thumb:String, isFront:Boolean? = false)
    /**
     * 移除额外添加贴纸
     */
    fun removeAllExtraStickers()

    /**
     * 设置贴纸脚本路径
     */
    fun setStickerPath(stickerPath: String?)

    /**
     * 启动预览前调用
     */
    fun setEffectRenderLocalDataWhenStartPreview()
}
