/*
 * Sets up a face detector for video effects, either from model paths given in the config or from a
 * model archive kept in the app cache. For the archive, the code checks a snapshot, compares the
 * zip's md5 with remote config, downloads the zip through a service if needed, unzips it and then
 * loads seven .vnmodel files. A companion-level mutex lets only one fetch run at a time, whether
 * it comes from the preload entry point or from an instance. After init, start and stop register
 * and clear the wrapper as the capture frame observer, and destroy releases it; later calls then
 * do nothing.
 */
package tv.athena.live.component.videoeffect.thunderbolt

import android.content.Context
import androidx.lifecycle.Observer
import com.duowan.voice.zeus.ThunderManager
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.videobeauty.IVideoBeautyService
import com.dorvarex.velsanor.videobeauty.common.BeautyItem
import java.io.File
import java.io.FilenameFilter
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import tv.athena.core.axis.Axis
import tv.athena.live.component.videoeffect.render.FaceDetectionResult
import tv.athena.live.component.videoeffect.render.VideoEffectConfig
import tv.athena.live.component.videoeffect.thunderbolt.beauty.FileSnapshotHelper
import tv.athena.live.component.videoeffect.thunderbolt.face.FaceDetectionProducer
import tv.athena.live.component.videoeffect.thunderbolt.face.VenusMobileFaceDetectionWrapper
import tv.athena.live.component.videoeffect.thunderbolt.util.LogWrapper
import tv.athena.live.component.videoeffect.thunderbolt.util.UnzipFileUtil
import tv.athena.util.AppContextUtil
import tv.athena.util.encode.Md5Utils

class FaceDetectionConsumerKt(context: Context, config: VideoEffectConfig) {

    companion object {
        const val TAG = "FaceDetectionConsumerKt"
        /**
         * One directory shared by preload and every instance; it holds the downloaded zip and the
         * unpacked models.
         */
        val faceModeDataPath = "${AppContextUtil.appContext.cacheDir.path}/venusFaceData_v1.1"
        /**
         * Held around each fetchFaceModeData call, so a second caller waits for the running fetch
         * and then does its own snapshot check.
         */
        private val fetchLock = Mutex()
        fun preloadFaceModeData() {
            // Runs in GlobalScope, so it is not tied to any instance and destroy does not cancel
            // it.
            GlobalScope.launch(Dispatchers.IO) {
                fetchLock.withLock { fetchFaceModeData() }
            }
        }

        /**
         * Depth-first: files and subdirectories go first, then the directory itself. Null or
         * missing input does nothing.
         */
        private fun deleteAllFiles(file: File?) {
            file ?: return
            if (file.exists()) {
                file.listFiles()?.forEach {
                    if (it.isDirectory) {
                        deleteAllFiles(it)
                    } else {
                        if (it.exists()) {
                            it.delete()
                        }
                    }
                }
                file.delete()
            }
        }

        private suspend fun fetchFaceModeData() {
            // When the snapshot check passes, the whole config, md5, download and unzip sequence
            // is skipped.
            val exists = FileSnapshotHelper.checkSnapshot(faceModeDataPath)
            LogWrapper.i(TAG, "### fetchFaceModeData begin $exists")
            if (exists) {
                LogWrapper.i(TAG, "faceModeData {$faceModeDataPath} is exist, ignore download")
            } else {
                try {
                    // The config item supplies the expected md5 and the download url; if there is
                    // none, the fetch ends without touching the directory.
                    val config = AppConfigV2.get2<BeautyItem>(AppConfigKey.VIDEO_EFFECT_CONFIG, BeautyItem::class.java)
                    if (config == null) {
                        LogWrapper.e(TAG, "config item is null")
                        return
                    }

                    val fileName = "facemodel.zip"
                    val filePath = "$faceModeDataPath/$fileName"
                    val file = File(filePath)
                    // The md5 is compared before existence is tested. The test that follows checks
                    // existence first, so the comparison only decides anything for a zip that
                    // exists.
                    var result = Md5Utils.getFileMd5(file).equals(config.md5, ignoreCase = true)
                    var needDownload = false
                    // A missing or mismatched zip wipes the whole directory and forces a download.
                    // A valid zip is kept, and every other entry, including unpacked models and
                    // subdirectories, is removed before the unzip below.
                    if (!file.exists() || !result) {
                        LogWrapper.i(TAG, "deleteAllFiles")
                        deleteAllFiles(File(faceModeDataPath))
                        needDownload = true
                    } else {
                        File(faceModeDataPath).listFiles()?.forEach {
                            if (it.isDirectory) {
                                deleteAllFiles(it)
                            } else {
                                if (it.name != fileName) {
                                    LogWrapper.i(TAG, "delete file ${it.name}")
                                    it.delete()
                                }
                            }
                        }
                    }
                    LogWrapper.i(TAG, "download md5 result=$result needDownload=$needDownload")
                    if (needDownload) {
                        // If the service is absent, fetchApi is null, so mgfaceFileData is null
                        // and the run ends as a download error.
                        val fetchApi = Axis.getService(IVideoBeautyService::class.java)?.getFaceModelApi()
                        val mgfaceFileData = fetchApi?.fetchFaceModelData(
                            config.url,
                            faceModeDataPath,
                            fileName
                        )

                        if (mgfaceFileData == null || !mgfaceFileData.exists()) {
                            LogWrapper.e(TAG, "download error")
                            return
                        }

                        // The fresh download is checked again; on a mismatch it is deleted, so the
                        // next fetch starts over with a download.
                        result = Md5Utils.getFileMd5(mgfaceFileData)
                            .equals(config.md5, ignoreCase = true)
                        if (!result) {
                            LogWrapper.e(TAG, "download md5 mismatch: $filePath")
                            mgfaceFileData.delete()
                            return
                        }
                    }

                    // Reached both after a fresh download and when an existing zip matched but the
                    // snapshot check failed, so the models are unpacked again in both cases.
                    val zipResult = UnzipFileUtil.unZip(filePath, faceModeDataPath)
                    LogWrapper.i(TAG, "download md5 result=$result zipResult=$zipResult")
                    if (!zipResult) {
                        LogWrapper.e(TAG, "FaceMode unzip failed: $filePath")
                        return
                    } else {
                        // The snapshot is built and logged only after a successful unzip.
                        LogWrapper.i(
                            TAG,
                            "faceModeData download end\n${FileSnapshotHelper.createFileSnapshot(faceModeDataPath)}"
                        )

                    }

                } catch (th: Throwable) {
                    // Cancellation is rethrown so the coroutine can still be cancelled. Any other
                    // throwable is logged and swallowed, and the detector stays uninitialized.
                    if (th is CancellationException) throw th
                    // failures while fetching or unpacking the model are logged
                    LogWrapper.e(TAG, "fetchFaceModeData failed: $th")
                }
            }
            LogWrapper.i(TAG, "### fetchFaceModeData end")
        }
    }

    /**
     * The application context is kept instead of the passed one, so this object does not hold a
     * shorter-lived context.
     */
    private val mContext: Context = context.applicationContext
    private val mVideoEffectConfig: VideoEffectConfig = config
    /**
     * Created eagerly and set to null by destroy, which is why every method reaches it through a
     * null check.
     */
    private var mFaceDetection: VenusMobileFaceDetectionWrapper? = VenusMobileFaceDetectionWrapper(mContext)
    /**
     * Lazy, so the scope is only created when the asset path runs.
     */
    private val scope by lazy { CoroutineScope(Dispatchers.IO + SupervisorJob()) }

    init {
        LogWrapper.i(TAG, "FaceDetectionConsumer ${config.faceModeArray != null}")
        // With given paths, init runs right away on the constructing thread; otherwise it runs in
        // a coroutine after the fetch.
        if (config.faceModeArray != null) {
            initFaceModelFromGiving(config)
        } else {
            initFaceModelFromAssetsIfNeed(config)
        }
    }

    private fun initFaceModelFromAssetsIfNeed(config: VideoEffectConfig) {
        scope.launch(Dispatchers.IO) {

            fetchLock.withLock { fetchFaceModeData() }
            // Only names ending in .vnmodel are counted; other leftovers in the directory are
            // ignored.
            val files = File(faceModeDataPath).listFiles(object : FilenameFilter {
                override fun accept(dir: File?, name: String?): Boolean {
                    return name != null && name.endsWith(".vnmodel")
                }
            })
            // A missing directory makes listFiles return null, and then nothing is logged and no
            // init happens.
            if (files != null) {
                LogWrapper.i(TAG, "listFiles size = ${files.size}")
                withContext(Dispatchers.Default) {
                    // The wrapper may have been released by destroy while the fetch ran, so it is
                    // checked again here on the Default dispatcher.
                    if (mFaceDetection != null && files.isNotEmpty()) {
                        // Exactly seven files are needed; six or eight skip init. Only the count
                        // is checked, not whether the fixed names model0 to model6 below exist.
                        if (files.size == 7) {
                            val venusFaceModePaths = arrayOf(
                                "$faceModeDataPath/model0.vnmodel",
                                "$faceModeDataPath/model1.vnmodel",
                                "$faceModeDataPath/model2.vnmodel",
                                "$faceModeDataPath/model3.vnmodel",
                                "$faceModeDataPath/model4.vnmodel",
                                "$faceModeDataPath/model5.vnmodel",
                                "$faceModeDataPath/model6.vnmodel"
                            )
                            // Paths and the open-mouth value are set before init(), in the same
                            // order as in initFaceModelFromGiving.
                            val openMouthValue = config.openMouthValue
                            mFaceDetection?.setFaceModelPathOption(venusFaceModePaths)
                            LogWrapper.i(
                                TAG,
                                "setFaceModelSize: 7 ,setOpenMouthValue:${openMouthValue}, FaceDetection.init()"
                            )
                            mFaceDetection?.setOpenMouthValue(openMouthValue)
                            mFaceDetection?.init()
                        } else {
                            LogWrapper.i(TAG, "Face model count < 7, Ignore initVenus")
                        }
                    } else {
                        LogWrapper.i(TAG, "Face model copy failed, Ignore initVenus")
                    }
                }
            }

        }
    }

    private fun initFaceModelFromGiving(config: VideoEffectConfig) {
        // Only called after the init block has seen faceModeArray as non-null.
        val faceModelPathOption = config.faceModeArray!!
        faceModelPathOption.forEach {
            LogWrapper.i(TAG, "->$it")
        }

        val openMouthValue = config.openMouthValue
        // Unlike the asset path, this accepts any number of paths.
        mFaceDetection?.setFaceModelPathOption(faceModelPathOption)
        LogWrapper.i(
            TAG,
            "setFaceModelSize: ${faceModelPathOption.size}" +
                    "setOpenMouthValue:$openMouthValue, FaceDetection.init()"
        )
        mFaceDetection?.setOpenMouthValue(openMouthValue)
        mFaceDetection?.init()
    }

    /**
     * Returns the wrapper as a producer, or null after destroy.
     */
    fun getFaceDetectionProducer(): FaceDetectionProducer? = mFaceDetection

    fun destroy() {
        mFaceDetection?.let {
            LogWrapper.i(TAG, "FaceDetection release")
            // The frame observer is unregistered before deInit, so frames stop reaching the
            // detector before it is released.
            stop()
            it.deInit()
            mFaceDetection = null
        }
    }

    fun start() {
        mFaceDetection?.let {
            // On the asset path, this can register the wrapper before its asynchronous init has
            // run.
            ThunderManager.registerVideoCaptureFrameObserver(it)
            LogWrapper.i(TAG, "*** FaceDetection.start() ***")
        } ?: LogWrapper.w(TAG, "Ignore start, mFaceDetection is released")
    }

    fun stop() {
        mFaceDetection?.let {
            // The registration is cleared by passing null rather than by naming this wrapper.
            ThunderManager.registerVideoCaptureFrameObserver(null)
            LogWrapper.i(TAG, "*** FaceDetection.stop() ***")
        }
    }

    /**
     * Forwarded to the wrapper; after destroy the observer is silently dropped.
     */
    fun observeFaceFrameData(observer: Observer<FaceDetectionResult>?) {
        mFaceDetection?.observeFaceFrameData(observer)
    }

    /**
     * Like observing, this does nothing once the wrapper has been released.
     */
    fun removeObserveFaceFrameData(observer: Observer<FaceDetectionResult>?) {
        mFaceDetection?.removeObserveFaceFrameData(observer)
    }

}
