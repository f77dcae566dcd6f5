/*
 * Shows a chat voice-message row. initData sets the duration label and resolves the audio through
 * loadVoice, which stores the result in mCachePath. Remote http URLs are downloaded once into the
 * audio cache, named by the MD5 of the URL, and reused after that; other URIs are used as they
 * are. play passes the path to the media service with the host FragmentActivity and animates the
 * icon, and the player's cancel and complete callbacks restore the still icon. isPlaying is the
 * flag that play, initView and the animation methods share.
 */
package com.dorvarex.velsanor.im.ui.widget

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.net.Uri
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import audio.AudioPlayListenerAdapter
import app.log3.Logger2
import com.dorvarex.velsanor.framework.util.UriUtils
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.util.MediaCacheDirs
import com.dorvarex.velsanor.mediaservice.api.IMediaService
import kotlinx.android.synthetic.main.im_item_chat_row_voice_received.view.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import tv.athena.filetransfer.api.DownloadInfo
import tv.athena.filetransfer.api.IFileTransferCallback
import tv.athena.filetransfer.api.IFileTransferService
import tv.athena.util.encode.Md5Utils
import tv.athena.core.axis.Axis
import java.io.File

/**
 * Open so that subclasses can supply another layout through getLayoutId and change the start and
 * stop animation behaviour.
 */
open class VoiceView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    val TAG = "ChatRowVoiceViewReceived"

    /**
     * When non-null, this is applied as a color filter each time the icon is reset; null clears
     * any filter.
     */
    var color: Int? = null

    private var mVoiceDuration = 0

    var isPlaying = false

    /**
     * 是否发送消息
     */
    var isSend = false

    /**
     * Holds an empty Uri until loadVoice or play assigns one; play reads its path.
     */
    var mCachePath: Uri = Uri.parse("")

    init {
        // getLayoutId is called during construction, so a subclass override runs before that
        // subclass's own fields are initialized and must not depend on them.
        LayoutInflater.from(context).inflate(getLayoutId(), this, true)
    }

    fun initData(voiceUrl: String = "", mVoiceDuration: Int = 0) {
        this.mVoiceDuration = mVoiceDuration
        // Values under 1000 are shown unchanged; otherwise they are divided by 1000 with integer
        // division, so 2500 shows as 2'.
        if (mVoiceDuration < 1000) {
            tv_chat_row_voice_content.text = "${this.mVoiceDuration}\'"
        } else {
            tv_chat_row_voice_content.text = "${this.mVoiceDuration / 1000}\'"
        }
        // The callback is empty, so this call only fills mCachePath or starts the cache download.
        loadVoice(voiceUrl){}
    }

    open fun getLayoutId() = R.layout.im_item_chat_row_voice_received

    /**
     * 方法描述：初始化音频播放按钮状态（停止）
     *
     */
    fun initView() {
        // Skipped while playing, so a running animation drawable is not replaced.
        if (!isPlaying) {
            iv_chat_row_voice_icon.setImageDrawable(null)
            color?.let {
                iv_chat_row_voice_icon.setColorFilter(it)
            } ?: kotlin.run {
                iv_chat_row_voice_icon.colorFilter = null
            }
            if (isSend) {
                iv_chat_row_voice_icon.setImageResource(R.drawable.im_chat_sent_voice_playing_anim)
            } else {
                iv_chat_row_voice_icon.setImageResource(R.drawable.im_chat_received_voice_playing_anim)
            }
        }
    }

    /**
     * Non-http URIs are used as they are; http ones are cached under the audio cache dir
     * by the MD5 of the url and downloaded when not cached yet.
     */
    fun loadVoice(url: String, callback: (uri:Uri) -> Unit) {
        // An empty URL returns without invoking the callback and leaves mCachePath unchanged.
        if (TextUtils.isEmpty(url)) return
        val uri = Uri.parse(url)
        if (!UriUtils.isHttpScheme(uri)) {
            mCachePath = uri
            callback.invoke(mCachePath)
            return
        }
        // The same URL always maps to the same cache file, so a later call finds it through
        // exists().
        val filePath = File(MediaCacheDirs.getAudioCacheDir(), Md5Utils.md5OfString(url))
        Logger2.info(TAG, "filePath:"+filePath.absolutePath)
        if (filePath.exists()) {
            mCachePath = Uri.fromFile(filePath)
            // On a cache hit the callback runs synchronously on the caller's thread.
            callback.invoke(mCachePath)
        } else {
            GlobalScope.launch(Dispatchers.Main) {
                val info = DownloadInfo(
                        url,
                        MediaCacheDirs.getAudioCacheDir(),
                        Md5Utils.md5OfString(url),
                        false
                )
                // The non-null assertion throws if no file transfer service is registered.
                Axis.getService(IFileTransferService::class.java)!!
                        .downloadFile(info,object : IFileTransferCallback {
                            override fun onComplete(s: String) {
                                Logger2.info(TAG, "onComplete string $s")
                                // Rebuilds the same directory and MD5 name as filePath above.
                                mCachePath = Uri.fromFile(File(info.filePath, info.fileName))
                                // The callback runs on the IO dispatcher, so a caller that touches
                                // views must switch back to the main thread itself.
                                GlobalScope.launch(Dispatchers.IO) {
                                    callback.invoke(mCachePath)
                                }
                            }

                            override fun onFailure(fCode: Int, errorInfo: String) {
                                Logger2.error(TAG, "[loadVoice] download failed:$fCode,$errorInfo")
                                GlobalScope.launch(Dispatchers.IO) {
                                    // After a failure the callback still fires, with whatever
                                    // mCachePath held before: the empty Uri or an earlier value.
                                    callback.invoke(mCachePath)
                                }
                            }

                            // Cancel, pause and progress events only log; they never invoke the
                            // callback.
                            override fun onCanceled() {
                                Logger2.debug(TAG, "onCanceled")
                            }

                            override fun onPaused() {
                                Logger2.debug(TAG, "onPaused")
                            }

                            override fun onProgressChange(progress: Int) {
                                Logger2.debug(TAG, "onProgressChange")
                            }
                        })
            }
        }
    }

    fun play(uri: Uri) {
        mCachePath = uri
        // When already playing, only mCachePath is updated.
        if (!isPlaying) {
            // Without a FragmentActivity context, this returns before the animation starts and
            // before any playback.
            val activity = if (context is FragmentActivity) {
                context as FragmentActivity
            } else {
                return
            }
            startVoiceAnimation()
            // Uses the path component of the Uri, and an empty string if it has none.
            Axis.getService(IMediaService::class.java)?.playAudio(mCachePath.path ?: "", activity, object : AudioPlayListenerAdapter() {
                override fun prepared() {

                }

                override fun onCancel() {
                    isPlaying = false
                    stopVoiceAnimation()
                }

                override fun onComplete() {
                    isPlaying = false
                    stopVoiceAnimation()
                }

                override fun onPlayTick(time: Int, max: Int) {

                }
            })
        }

    }

    fun stop() {
        // This method changes neither isPlaying nor the icon; those are reset only in the player's
        // onCancel or onComplete or in stopVoiceAnimation.
        val activity = if (context is FragmentActivity) {
            context as FragmentActivity
        } else {
            return
        }
        Axis.getService(IMediaService::class.java)?.stopAudioPlay(activity)
    }

    /**
     * The cast below throws unless the icon currently holds an AnimationDrawable.
     */
    open fun startVoiceAnimation() {
        isPlaying = true
        (iv_chat_row_voice_icon.drawable as AnimationDrawable).start()
    }

    open fun stopVoiceAnimation() {
        (iv_chat_row_voice_icon.drawable as AnimationDrawable).stop()
        // After stopping, it applies the same color filter and drawable choice as initView, then
        // clears isPlaying.
        iv_chat_row_voice_icon.setImageDrawable(null)
        color?.let {
            iv_chat_row_voice_icon.setColorFilter(it)
        } ?: kotlin.run {
            iv_chat_row_voice_icon.colorFilter = null
        }
        if (isSend) {
            iv_chat_row_voice_icon.setImageResource(R.drawable.im_chat_sent_voice_playing_anim)
        } else {
            iv_chat_row_voice_icon.setImageResource(R.drawable.im_chat_received_voice_playing_anim)
        }
        isPlaying = false
    }
}
