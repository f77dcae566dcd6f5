/*
 * Preloads short videos into a disk cache with MediaDownloader. Each request keeps at most the
 * first two entries that have a non-empty URL. Each entry is downloaded only until a configured
 * share of its bytes has arrived. startPreloadList drops earlier work, fills pendingList and
 * starts downloads. The downloader's progress, completion and error callbacks then remove the
 * finished entry and start the first entry that has not started yet. All of these paths hold the
 * pendingList lock while changing it. The companion hands out one shared instance through
 * getOrCreate.
 */
package com.duowan.voice.shortvideo.preload

import android.text.TextUtils
import com.duowan.voice.shortvideo.play.entity.ShortVideoPlayConfig
import com.velsanor.proto.svc.liveplay.nano.VideoUserInfo
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.framework.util.DontProguardClass
import com.dorvarex.velsanor.framework.util.UuidUtil
import com.yy.transvod.downloader.MediaDownloader
import com.yy.transvod.downloader.MediaDownloaderOptions
import com.yy.transvod.downloader.OnDownloaderCompletionListener
import com.yy.transvod.downloader.OnDownloaderErrorListener
import com.yy.transvod.downloader.OnDownloaderProgressUpdateListener
import com.yy.transvod.downloader.OnDownloaderSpeedUpdateListener
import com.yy.transvod.player.DataSource
import java.io.File
import java.util.LinkedList
import java.util.Locale
import app.log3.Logger2
import storage.CacheDirUtil
import tv.athena.core.sly.Sly
import tv.athena.util.NetworkUtils

/**
 * 短视频预下载
 * 待预下载列表中的视频依次下载，下载进度达到目标百分比后开始下一个
 */
class PreloadManager {
  /**
   * When true, startPreloadList starts only one download instead of up to two. The setter logs
   * every change.
   */
  var playing = false
    set(value) {
      field = value
      Logger2.info(TAG, "setPlaying:$value")
    }

  /**
   * Set true by startDownload and false by stopAllPrepare. The progress, completion and error
   * callbacks do nothing while it is false.
   */
  var preparing = false
  /**
   * Downloads for this URL are never stopped by stopDownload, and progress or completion events
   * for it are ignored.
   */
  var currentUrl: String? = null

  /**
   * The property initializers declared further down run before this constructor body, so the
   * values assigned here are not reset to "" or null by them.
   */
  constructor() {
    cacheDir = ""
    // This local shadows the property of the same name, so the assignments below must use
    // this.cacheDir.
    val cacheDir = BasicConfig.appContext.externalCacheDir?.path ?: ""
    // 外部缓存目录可用时使用其下的 video_cache，否则使用应用缓存目录
    if (cacheDir!!.isNotEmpty()) {
      this.cacheDir = File(cacheDir + File.separator + "video_cache").absolutePath
    } else this.cacheDir = CacheDirUtil.resolveCacheFile(BasicConfig.appContext, false,
      "video_cache",
    ).absolutePath
    // A null config skips the Sly subscription, but startPreloadList still runs, because its check
    // returns only when a config is present and disabled.
    playConfig = AppConfigV2.get2(AppConfigKey.SHORT_VIDEO_PLAY_CONFIG, ShortVideoPlayConfig::class.java)

    playConfig?.let {  //config 不为空时执行代码块内容
      if (it.preloadEnable) {//如果配置的视频预下载功能为打开状态
        Sly.subscribe(this)
      }
    }
    Logger2.info(TAG, "init isEnable:${playConfig?.preloadEnable} cacheDir:${this.cacheDir}")
    downloader = MediaDownloader(MediaDownloaderOptions(this.cacheDir, BasicConfig.appContext, null))
    // Each listener forwards to a private callback. The callbacks read pendingList, so the
    // listeners are attached again on every startDownload.
    errorListener = OnDownloaderErrorListener { p0,p1,p2,p3 -> onDownloaderError(p0,p1,p2,p3)}
    progressListener = OnDownloaderProgressUpdateListener { p0,p1,p2,p3 -> onDownloaderProgressUpdate(p0,p1,p2,p3)}
    speedListener = OnDownloaderSpeedUpdateListener { p0,p1,p2,p3 -> onDownloaderSpeedUpdate(p0,p1,p2,p3)}
    completionListener =  OnDownloaderCompletionListener { p0,p1 -> onDownloaderCompletion(p0,p1) }
  }

  /**
   * cache dir for downloader
   */
  var cacheDir: String = ""


  var playConfig: ShortVideoPlayConfig? = null

  var downloader: MediaDownloader? = null
  val pendingList = LinkedList<PrepareVideoInfo>()

  /**
   * Example: five infos, one with an empty URL, leave four. The first two become entries with the
   * configured percent. While playing, max is 1 and only the first starts; otherwise min(2, 4) = 2
   * and both start.
   */
  fun startPreloadList(infos: List<VideoUserInfo>) {
    playConfig?.let {
      if (!it.preloadEnable)
        return
    }
    if (!isNetworkEnabled()) {
      Logger2.info(TAG, "startPreload network not enable")
      return
    }
    val isWifi = isWifi()
    Logger2.info(TAG, "startPreload isWifi:$isWifi isPlaying:${isPlaying()}")
    val tmpList = infos.filter {
      !TextUtils.isEmpty(it.videoUrl) //过滤掉视频地址为空的
    }
    // Clears entries from earlier calls so the list holds only this call's videos. If nothing is
    // later started, preparing stays false and callbacks are ignored.
    stopAllPrepare()

    val tmpList1 = LinkedList<PrepareVideoInfo>()
    Logger2.info(TAG, "startDownloadMedia list size=${tmpList.size}")
    val indexIter = kotlin.math.min(tmpList.size, 2)
    for (i in 0 until indexIter) {//i从0开始，最多取2个
      tmpList1.add(PrepareVideoInfo(tmpList[i].videoUrl, tmpList[i].duration).apply {
        targetPercent = playConfig?.preloadPercent ?: 0.5f//没有配置时默认0.5
        Logger2.info(TAG, "ADD TEMPLIST targetPercent:$targetPercent $url")
      })
    }
    synchronized(pendingList) {
      pendingList.addAll(tmpList1)//把待预下载的视频加入列表
      val max = if (isPlaying()) 1 else kotlin.math.min(2, tmpList.size)
      pendingList.forEachIndexed { i, v -> if (i < max) { startDownload(v) } }//开始下载列表中的前max个视频
    }
  }

  /**
   * Stops every entry that has a URL, except currentUrl, which stopDownload skips. Then empties
   * the list while holding its lock.
   */
  private fun stopAllPrepare() {
    preparing = false
    Logger2.info(TAG, "stopAllPrepareMedia")
    synchronized(pendingList) {
      val tempList = pendingList.filter {
        !TextUtils.isEmpty(it.url)
      }
      tempList.forEach {
        stopDownload(it.url)
      }
      pendingList.clear()
    }
  }



  private fun stopDownload(url: String?) {
    if (TextUtils.isEmpty(url) || url == currentUrl) return
    Logger2.info(TAG, "stopDownloadMedia url=$url")
    downloader?.stopDownloadMedia(DataSource(url, 0))
  }

  /**
   * preparing is set before the null check, so a null argument still re-enables the callbacks
   * without starting anything.
   */
  private fun startDownload(videoInfo: PrepareVideoInfo?) {
    Logger2.info(TAG, "startDownloadMedia isPlaying:${isPlaying()}")
    preparing = true
    if (videoInfo == null)
      return
    Logger2.info(TAG, "startDownloadMedia url=${videoInfo.url}")
    videoInfo.hasStartPrepared = true
    downloader?.setOnDownloadErrorListener(errorListener)
    downloader?.setOnDownloadProgressListener(progressListener)
    downloader?.setOnDownloadSpeedListener(speedListener)
    downloader?.setOnDownloaderCompletionListener(completionListener)
    downloader?.startDownloadMedia(DataSource(videoInfo.url, 0))
  }



  fun startPreload(info: VideoUserInfo) {
    Logger2.info(TAG, "startPreload: ${info.videoId} ${info.videoUrl} ${
      UuidUtil.md5(info.videoUrl)?.uppercase(Locale.getDefault())}")
    startPreloadList(listOf(info))
  }






  private fun isPlaying(): Boolean = playing//返回playing的状态值，是Boolean值

  private fun isNetworkEnabled() = NetworkUtils.isNetworkAvailable(BasicConfig.appContext)//判断网络是否可用

  private fun isWifi() = NetworkUtils.isWifiActive(BasicConfig.appContext)//判断是否为wifi信号

  /**
   * Removes every entry with the completed URL, then starts the first entry not yet started,
   * unless that entry has the same URL. If the URL is not in the list, nothing new starts.
   */
  private fun onDownloaderCompletion(p0: MediaDownloader, p1: String?) {
    Logger2.info(TAG, "onDownloaderCompletion p0:$p1")
    if (p1 == currentUrl || !preparing) return
    synchronized(pendingList) {
      val findTaskInfo = pendingList.firstOrNull {
        it.url == p1
      }
      if (findTaskInfo != null) {
          pendingList.removeAll(pendingList.filter {//返回由提供的谓词确定的能够匹配参数的数据
            it.url == findTaskInfo.url
          })
        val nextTaskInfo = pendingList.firstOrNull {
          !it.hasStartPrepared//尚未开始下载的任务
        }
        if (p1 != nextTaskInfo?.url) {//下一个任务不是刚完成的地址时开始下载它
          startDownload(nextTaskInfo)
        }
      }
    }
  }

  private fun onDownloaderSpeedUpdate(p0: MediaDownloader?, p1: String?, p2: Int, p3: Int) {
    Logger2.info(TAG, "onDownloaderSpeedUpdate p1:$p1 p2:$p2 p3:$p3")
  }

  private fun onDownloaderProgressUpdate(p0: MediaDownloader?, p1: String?, p2: Int, p3: Int) {
    Logger2.info(TAG, "onDownloaderProgressUpdate p1:$p1 offset:$p2 totalSize:$p3")
    synchronized(pendingList) {
      val firstOrNull = pendingList.firstOrNull {
        it.url == p1 && it.hasStartPrepared
      }
      if (firstOrNull != null && p1 != currentUrl && preparing) {
        // p2 is the offset and p3 the total size. Example: 600 / 1000 = 0.6 ≥ 0.5, so the entry
        // counts as preloaded and its download is stopped. With a total of 0, a positive offset
        // gives infinity and counts as reached, while 0 / 0 gives NaN and does not.
        if (p2.toFloat() / p3 >= firstOrNull.targetPercent) {
          Logger2.info(TAG, "onDownloaderProgressUpdate to targetPercent")
          pendingList.remove(firstOrNull)
          val nextUrl = pendingList.firstOrNull {
            !it.hasStartPrepared
          }
          if (p1 != nextUrl?.url) {
            stopDownload(p1)
            startDownload(nextUrl)
          }else{
            nextUrl?.hasStartPrepared = true
          }
        }
      }
    }
  }


  /**
   * Error events for currentUrl are not filtered here. When no unstarted entry remains,
   * startDownload(null) only sets preparing.
   */
  private fun onDownloaderError(p0: MediaDownloader?, p1: String?, p2: Int, p3: Int) {
    Logger2.info(TAG, "onDownloaderError p1:$p1 p2:$p2 p3:$p3")
    if (!preparing) return
    synchronized(pendingList) {
      val firstOrNull = pendingList.firstOrNull {
        it.url == p1 && it.hasStartPrepared
      }
      if (firstOrNull!=null) {
        pendingList.remove(firstOrNull)
      }
      val nextUrl = pendingList.firstOrNull {
        !it.hasStartPrepared
      }

      startDownload(nextUrl)
    }
  }

  /**
   * Callbacks match entries by url. hasStartPrepared separates entries already handed to the
   * downloader from those still waiting.
   */
  @DontProguardClass
  data class PrepareVideoInfo(
    var url: String?,
    var duration: Int? = 0,
    var targetPercent: Float = 0.5f,
    var hasStartPrepared: Boolean = false,
  )

  //创建错误，进度更新，速度改变和完成的监听器
  private val errorListener: OnDownloaderErrorListener
  private val progressListener: OnDownloaderProgressUpdateListener
  private val speedListener: OnDownloaderSpeedUpdateListener
  private val completionListener: OnDownloaderCompletionListener

  companion object {
    //日志 TAG
    var TAG = "PreloadManager"
    /**
     * Double-checked locking: the volatile read skips the lock once an instance exists, and the
     * second check inside synchronized(this) lets only one caller build it.
     */
    @Volatile
    var instance: PreloadManager?  = null
      private set
    fun getOrCreate(): PreloadManager =
      instance ?: synchronized(this) {
        instance ?: buildInstance().also { instance = it }
      }
    private fun buildInstance(): PreloadManager {
      Logger2.info(TAG, "buildInstance")
      return PreloadManager()
    }

  }
}
