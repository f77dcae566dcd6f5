/*
 * Uploads the first picked video and reports its remote and local paths to a web callback. On the
 * IO dispatcher it drops an empty selection and rejects files over the size limit with a toast. It
 * then shows a loading indicator on the main thread and hands the video's path, duration and
 * dimensions to the upload service. The listener hides the indicator and shows a toast on both
 * outcomes, but only success invokes the callback.
 */
package com.dorvarex.velsanor.jsmodule

import app.log3.Logger2
import tv.athena.core.axis.Axis
import com.duowan.voice.shortvideo.IUpLoad
import com.duowan.voice.shortvideo.UpLoadListen
import com.duowan.voice.shortvideo.VideoBean
import com.dorvarex.velsanor.R
import com.dorvarex.velsanor.framework.platform.BaseActivity
import com.dorvarex.velsanor.framework.util.AppContext
import com.dorvarex.velsanor.framework.util.ToastWrapUtil
import com.dorvarex.velsanor.webview.api.IJsApiModule
import com.dorvarex.velsanor.webview.api.IJsSupportWebApi
import com.yy.imagepicker.image.bean.ImageItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class UploadVideoLauncher(val webApi: IJsSupportWebApi?, val module: UiModule, val callback: IJsApiModule.IJSCallback?) : (ArrayList<ImageItem>) -> Unit {
    override fun invoke(selectResult: ArrayList<ImageItem>) {
        GlobalScope.launch(Dispatchers.IO) {
            if (selectResult.isEmpty()) {
                Logger2.info("UiModule", "uploadVideoFile with etmpy select result, ignored.")
                return@launch
            }
            // Only the first item is used; any further selected items are ignored.
            val item = selectResult.first()
            // 20 MB upload limit
            if (item.size > 20971520L) {
                val errorMsg = String.format(AppContext.getString(R.string.str_video_over_size), "20M")
                ToastWrapUtil.showToast(errorMsg)
                return@launch
            }
            // The indicator is shown on the main dispatcher before the upload starts, and each
            // listener outcome hides it again.
            withContext(Dispatchers.Main) {
                (webApi?.getActivity() as BaseActivity).showLoading(AppContext.getString(R.string.uploading_video_tips))
            }
            Logger2.info("UiModule", "start upload items $item.")
            (Axis.getService(IUpLoad::class.java))?.apply {
                this.upLoadVideo(
                    VideoBean().apply {
                        videoLocalUrl = item.path
                        duration = item.duration
                        width = item.width
                        height = item.height
                    }, object : UpLoadListen {
                        override fun onProgress(progress: Int) {
                            // progress is not displayed
                        }

                        override fun onSuccess(videoBean: VideoBean) {
                            (webApi?.getActivity() as BaseActivity).hideLoading()
                            Logger2.info("UiModule", "uploadVideoFile succeed. upload video item $videoBean.")
                            ToastWrapUtil.showToastResId(R.string.upload_success)

                            // The callback receives a map with the remote path under ossPath and
                            // the local path under localPath.
                            val hashMap = HashMap<String, String>().apply {
                                put("ossPath", videoBean.videoUrl)
                                put("localPath", videoBean.videoLocalUrl)
                            }

                            val callbackStr = module.wrapResultForCallback(hashMap)
                            Logger2.info("UiModule", "uploadVideoFile callbackStr $callbackStr.")
                            callback?.invokeCallback(callbackStr)
                        }

                        // Failure shows a toast but never invokes the callback, so the web side
                        // gets no response.
                        override fun onFail() {
                            (webApi?.getActivity() as BaseActivity).hideLoading()
                            Logger2.info("UiModule", "uploadVideoFile failed. select video item $item.")
                            ToastWrapUtil.showToastResId(R.string.upload_fail)
                        }
                    }
                )
            }
        }
    }
}
