/*
 * Hosts the KTV feature of a room screen as a fragment that is visible only while the room's
 * business type is KTV, and serves as the room-side proxy the KTV service calls back into. On the
 * first KTV visibility it configures the KTV service, attaches the KTV view and then registers
 * observers. The configuration points back at this fragment and adds a media player proxy that
 * feeds PCM into the Thunder engine's local player. When the link status reaches LIVING, it
 * initializes the service room and keeps the player component, which then receives remote play
 * progress parsed from media extra info. Mic and music volumes are cached in two fields, with -1
 * meaning unknown, filled lazily from remote config or the system music stream and pushed to both
 * the engine and AudioManager.
 */
package com.duowan.voice.commoncomponent.music

import android.content.Context
import android.media.AudioManager
import android.text.TextUtils
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import app.account.AccountManager
import app.debug.EnvSetting
import app.log3.Logger2
import app.lyrics.LrcLyrics
import tv.athena.core.axis.Axis
import com.duowan.voice.room.LiveBaseFragment
import com.duowan.voice.room.entity.DefaultVolume
import com.duowan.voice.room.exitminimize.ExitMinimizeDataSource
import com.duowan.voice.room.operate.RoomConsole
import com.duowan.voice.room.roomlink.RoomVolumeManager
import com.duowan.voice.videochat.KtvChannelIds
import com.duowan.voice.videochat.api.LinkStatus
import com.duowan.voice.videochat.utils.KtvRequestProxy
import com.duowan.voice.zeus.ThunderManager
import com.duowan.voice.zeus.ZeusHelper
import com.duowan.voice.zeus.ZeusRoom
import com.duowan.voice.zeus.ZeusSid
import com.renlera.proto.nano.KtvPlayCenter
import com.dorvarex.velsanor.commonresource.R
import com.dorvarex.velsanor.commonresource.dialog.CommonDialog
import com.dorvarex.velsanor.commonresource.util.ResourceUtil
import com.dorvarex.velsanor.feedback.IFeedbackLogService
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.setting.Env
import com.dorvarex.velsanor.framework.util.AppContext
import com.dorvarex.velsanor.framework.util.ScreenUtils2
import com.dorvarex.velsanor.framework.util.ToastWrapUtil
import com.dorvarex.velsanor.ktv.IKtvRoomProxy
import com.dorvarex.velsanor.ktv.IKtvService
import com.dorvarex.velsanor.ktv.IMediaPlayerProxy
import com.dorvarex.velsanor.ktv.LyricsDownloadState
import com.dorvarex.velsanor.ktv.PcmData
import com.dorvarex.velsanor.ktv.RoomConfig
import com.dorvarex.velsanor.ktv.components.player.IKtvPlayerComponent
import com.dorvarex.velsanor.ktv.components.song.IKtvChoseSongComponent
import com.dorvarex.velsanor.revenue.api.charge.IPaySource
import com.dorvarex.velsanor.revenue.api.charge.IPayUIService
import com.thunder.livesdk.IThunderMediaExtraInfoCallback
import com.thunder.livesdk.ThunderEventHandler
import java.io.File
import java.nio.ByteBuffer
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import ktv.MicQuality
import storage.CacheDirUtil
import tv.athena.filetransfer.api.DownloadInfo
import tv.athena.filetransfer.api.IFileTransferCallback
import tv.athena.filetransfer.api.IFileTransferService
import tv.athena.live.api.broadcast.bean.AthAudioPcmData
import tv.athena.live.api.broadcast.bean.PcmProperty
import tv.athena.live.api.broadcast.bean.VolumeIndicatorProperty

class MusicComponent : LiveBaseFragment(), IThunderMediaExtraInfoCallback, IKtvRoomProxy {

    /**
     * Guards the one-time setup in onKtvVisibilityChanged, so leaving and re-entering the KTV
     * business type only toggles visibility and never registers the observers twice.
     */
    private var initialized = false

    /**
     * Assigned only once the link status reaches LIVING; until then onRecvMediaExtraInfo drops
     * incoming play progress.
     */
    private var playerComponent: IKtvPlayerComponent? = null

    /**
     * Cached mic volume, -1 meaning not yet known; readMicVolume fills it from the DEFAULT_VOLUME
     * config and setMicVoice overwrites it.
     */
    private var micVolume = -1

    /**
     * Cached music volume as a percent, -1 meaning not yet known; readMusicVolume fills it from
     * the system stream or config.
     */
    private var musicVolume = -1

    /**
     * Activity-scoped provider that attachViewModelProvider dereferences with !!, so that call
     * throws if it comes before initViews2 assigns this.
     */
    private var viewModelProvider: ViewModelProvider? = null

    /**
     * Shared with other fragments of the same activity; setMicVoice raises micVolumeSet here,
     * which isMusicReady reads, and musicRoundData drives restoreVolumes.
     */
    private val dataSource by activityViewModels<MusicDataSource>()

    override val logTag: String
        get() = tag

    private val tag = "MusicComponent"

    /**
     * Resolved on each read: PRODUCT maps to the product channel, while DEV and TEST both map to
     * the test channel.
     */
    private val ktvChannel: Long
        get() {
            return when (EnvSetting.getEnv()) {
                Env.PRODUCT -> KtvChannelIds.PRODUCT_CHANNEL
                Env.DEV -> KtvChannelIds.TEST_CHANNEL
                Env.TEST -> KtvChannelIds.TEST_CHANNEL
            }
        }

    /**
     * Parses the buffer's backing array as a PlayToken and forwards it; with a null buffer or no
     * player component yet, the info is dropped.
     */
    override fun onRecvMediaExtraInfo(uid: String?, data: ByteBuffer?, dataLen: Int) {
        data?.let {
            val playProcess = KtvPlayCenter.PlayToken.parseFrom(it.array())
            playerComponent?.handleRemotePlayProcess(playProcess)
        }
    }

    /**
     * Sends only non-empty payloads, passing the backing array's size as the length; with no
     * engine nothing is sent.
     */
    override fun sendFrameExtraInfo(extraBuffer: ByteBuffer) {
        if (extraBuffer.array().isNotEmpty()) {
            ThunderManager.thunderEngine?.sendMediaExtraInfo(extraBuffer, extraBuffer.array().size)
        }
    }

    override fun onSendMediaExtraInfoFailedStatus(status: Int) {
        Logger2.info(logTag, "onSendMediaExtraInfoFailedStatus status $status.")
    }

    override fun onRecvMixAudioInfo(p0: String?, p1: java.util.ArrayList<ThunderEventHandler.MixAudioInfo>?) {

    }

    override fun onRecvMixVideoInfo(p0: String?, p1: java.util.ArrayList<ThunderEventHandler.MixVideoInfo>?) {

    }

    override fun onDestroyView() {
        // Unregistering comes first, so no more extra info is routed here while the KTV service
        // tears down its room and the view is destroyed.
        ThunderManager.thunderEngine?.setMediaExtraInfoCallback(null)
        Axis.getService<IKtvService>()?.onRoomDestroy()
        super.onDestroyView()
    }

    /**
     * The emitted Int is ignored; the lambda reads ZeusRoom.businessType directly to decide
     * visibility.
     */
    override fun setupViews() {
        ZeusRoom.liveBzTypeLiveData.observe(viewLifecycleOwner,
            onKtvVisibilityChanged()
        )
    }

    private fun onKtvVisibilityChanged() = { _: Int? ->
        if (ZeusRoom.businessType.isKtvRoom()) {
            rootView?.isVisible = true
            // initViews2 runs before initObserve, so viewModelProvider and the service room config
            // exist before any observer can fire.
            if (!initialized) {
                initialized = true
                initViews2()
                initObserve()
            }
        } else {
            rootView?.isVisible = false
        }
    }

    /**
     * Every observer is tied to the view lifecycle and stops receiving values after onDestroyView.
     */
    private fun initObserve() {
        RoomVolumeManager.observeVolume(viewLifecycleOwner, onMusicVolumeChanged())
        dataSource.musicRoundData.observe(viewLifecycleOwner, restoreVolumes())
        dataSource.linkStatusData.observe(viewLifecycleOwner, onLinkStatusChanged())
        ZeusRoom.mutedLiveData.observe(viewLifecycleOwner, onMuteState())
        ZeusRoom.uiStateLiveData.observe(viewLifecycleOwner, onNetworkStateChanged())
    }

    /**
     * Only a true value reapplies volumes; going through the setters pushes the cached values to
     * the engine and system streams again and raises both set flags.
     */
    private fun restoreVolumes() = { isMute: Boolean ->
        if (isMute) {
            Logger2.info(logTag, "currentMicVolume ${readMicVolume()} currentMusicVolume${readMusicVolume()}")
            setMicVoice(readMicVolume())
            setMusicVoice(readMusicVolume())
        }
    }

    private fun onNetworkStateChanged() = { it: MicQuality ->
        if (it.isWeak()) {
            showToast(R.string.room_ktv_week_network)
        }
    }

    private fun onMuteState() = { isMute: Boolean? ->
        if (ZeusRoom.businessType.isKtvRoom()) {
            // A true value sets the engine audio config, then offers the interactive song dialog
            // only to a user who is not currently on mic.
            if (isMute == true){
                Logger2.info(logTag, "user link mic, music component set audio type.")
                setAudioConfig()
                Axis.getService<IKtvService>()?.getComponent(IKtvChoseSongComponent::class.java) {
                    if (it.isShowMusicInteractiveDialog() && !ZeusHelper.isCurrentUserOnMic()) {
                        it.showChoseMusicInteractiveDialog()
                    }
                }
            }else if (isMute == false){
                Logger2.info(logTag, "user unlink mic.")
                Axis.getService<IKtvService>()?.let { ktvService->
                    ktvService.getComponent(IKtvChoseSongComponent::class.java) {
                        it.clearAlreadyChoseMusicRecord()
                    }
                    ktvService.getComponent(IKtvPlayerComponent::class.java) {
                        if (it.singerUid() == AccountManager.getCurrentUserId()){
                            it.stopMusic()
                        }
                    }
                }

            }
        }
    }

    private fun onLinkStatusChanged() = { linkStatus: LinkStatus? ->
        Logger2.debug(logTag, "linkStatusLD $linkStatus")
        if (linkStatus == LinkStatus.LIVING){
            activity?.let {
                if (ZeusRoom.businessType.isKtvRoom()) {
                    Axis.getService<IKtvService>()?.let { service:IKtvService->
                        service.onRoomInit(it, KtvRequestProxy.getKtvModuleGlobalConfig())
                        service.getComponent(IKtvPlayerComponent::class.java) {
                            it.setKtvEventHandler(MusicRepo)
                            // Keeping this reference is what lets onRecvMediaExtraInfo deliver
                            // remote play progress, while MusicRepo receives the player's events.
                            playerComponent = it
                            Logger2.info(logTag, "getComponent $playerComponent.")
                        }
                    }
                }
            }
        }
    }

    private fun onMusicVolumeChanged() = { voiceProgress: Int ->
        setMusicVoice(voiceProgress)
    }

    private fun initViews2() {
        initKtvService()
        val activity = getActivity()
        // Top padding is a fraction of the real screen width plus the status bar height;
        // activity!! throws if the fragment is detached.
        val translationY = ScreenUtils2.percentOfRealWidth(0.15277778f) +
                ScreenUtils2.getStatusBarHeightFromActivity(activity!!)
        rootView?.setPadding(0, translationY, 0, 0)
        Logger2.info(logTag, "$this initViews activity $activity")
        // Scoped to the activity, so view models handed out through attachViewModelProvider
        // outlive this fragment's view.
        viewModelProvider = ViewModelProvider(activity)
        (rootView as? ViewGroup)?.let { rootView ->
            Axis.getService<IKtvService>()?.attachView(
                rootView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ScreenUtils2.percentOfRealWidth(0.7222222f)
            )
        }
    }

    private fun initKtvService() {
        // Does nothing without an IKtvService; otherwise this fragment becomes the room proxy and
        // media player owner, and the extra-info registration made below is cleared again in
        // onDestroyView.
        Axis.getService<IKtvService>()?.let {
            val channel = ktvChannel
            Logger2.info(logTag, "getKtvBroadcastChannel channel $channel.")
            it.roomConfig(RoomConfig().apply {
                ktvRoomProxy = this@MusicComponent
                roomId = channel
                mediaPlayerProxy = object : IMediaPlayerProxy {
                    // Bridges the KTV player's pull-based PCM source onto the engine's local
                    // player, applying the cached volumes first so playback starts at the user's
                    // levels.
                    override fun play(
                        pcmData: PcmData,
                        pcmStreamOffer: (Int) -> ByteArray?,
                        playProcess: (playProcess: Long) -> Unit
                    ) {
                        // hands the player a supplier that pulls the requested amount of PCM data
                        val reallyPcmStream = { reqSize: Int ->
                            {
                                // A null chunk from the offer becomes an empty array, while the
                                // declared size stays reqSize.
                                AthAudioPcmData(pcmStreamOffer(reqSize) ?: ByteArray(0), reqSize)
                            }
                        }
                        // The first argument is dropped; only the progress value reaches the KTV
                        // player.
                        val reallyProgress = { _: Long, playProcess: Long ->
                            playProcess(playProcess)
                        }
                        val engine = ThunderManager
                        engine.engineWrapper?.apply {
                            setPlayerVolume(TAG_LOCAL_PLAYER, readMusicVolume())
                            engine.thunderEngine?.setMicVolume(readMicVolume())
                            Logger2.info(logTag, "play setVolume currentMicVolume${readMicVolume()} currentMusicVolume${readMusicVolume()}")
                            play(
                                TAG_LOCAL_PLAYER,
                                true,
                                PcmProperty(pcmData.sampleRate, pcmData.channels, reallyPcmStream),
                                VolumeIndicatorProperty(
                                    true,
                                    80,
                                    reallyProgress
                                )
                            )
                        }
                    }

                    // Pause and stop address the same TAG_LOCAL_PLAYER that play and setMusicVoice
                    // use.
                    override fun pause() {
                        ThunderManager.engineWrapper?.pausePlayer(TAG_LOCAL_PLAYER)
                    }

                    override fun stop() {
                        ThunderManager.engineWrapper?.stopPlayer(TAG_LOCAL_PLAYER)
                    }

                }
            })
            ThunderManager.thunderEngine?.setMediaExtraInfoCallback(this)
        }
    }

    override fun isShowSoundConsole(): Boolean {
        // Being banned is checked first, so a banned user gets the prohibit toast even when the
        // video-only check would also fail; each refusal toasts before returning false.
        if (ZeusHelper.isBannedFromMic()) {
            ToastWrapUtil.showToastResId(R.string.room_ktv_prohibit_mic_sound_console)
            return false
        } else if (!ZeusHelper.isUserVideoOnly(AccountManager.getCurrentUserId())) {
            ToastWrapUtil.showToastResId(R.string.room_ktv_close_mic_sound_console)
            return false
        }
        return true
    }

    override fun <READER> downloadLyrics(
        musicId: String,
        lyricsPath: String,
        function: ((LyricsDownloadState, READER?) -> Unit)?
    ) {
        // An empty path fails synchronously; READER is cast unchecked later, so callers must
        // expect an LrcLyrics.
        if (TextUtils.isEmpty(lyricsPath)) {
            function?.invoke(LyricsDownloadState.FAILURE, null)
            return
        }
        // Lyrics are stored in the LYRICS_DIR cache directory under musicId as the file name, so
        // an existing file is loaded without a download.
        val lyricsPathFile = CacheDirUtil.resolveCacheFile(AppContext.context!!, true, LYRICS_DIR)
        val downloadPath = lyricsPathFile.absolutePath
        val filePath = File(downloadPath, musicId)
        val lyricsReader = LrcLyrics()
        if (filePath.exists()) {
            // Loading runs on IO and the SUCCESS result is posted to Main.
            GlobalScope.launch(Dispatchers.IO) {
                lyricsReader.load(filePath)
                GlobalScope.launch(Dispatchers.Main) {
                    function?.invoke(LyricsDownloadState.SUCCESS, lyricsReader as READER)
                }
            }
        } else {
            // DOWNLOADING is reported synchronously; with no file-transfer service, no later state
            // follows.
            function?.invoke(LyricsDownloadState.DOWNLOADING, null)
            GlobalScope.launch(Dispatchers.IO) {
                val downloadInfo =
                    DownloadInfo(lyricsPath, downloadPath, musicId, false)
                Axis.getService<IFileTransferService>()
                    ?.downloadFile(downloadInfo, object : IFileTransferCallback {
                        override fun onProgressChange(progress: Int) {
                        }

                        override fun onPaused() {
                        }

                        // The file is read from the requested directory and name, not from the
                        // filePath argument; loading runs on the callback's thread before SUCCESS
                        // is posted to Main.
                        override fun onComplete(filePath: String) {
                            lyricsReader.load(
                                File(
                                    downloadInfo.filePath,
                                    downloadInfo.fileName
                                )
                            )
                            GlobalScope.launch(Dispatchers.Main) {
                                function?.invoke(
                                    LyricsDownloadState.SUCCESS,
                                    lyricsReader as READER
                                )
                            }
                        }

                        // Cancellation reports FAILURE directly on the callback's thread, while
                        // onFailure posts it to Main.
                        override fun onCanceled() {
                            function?.invoke(LyricsDownloadState.FAILURE, null)
                        }

                        override fun onFailure(code: Int, errorInfo: String) {
                            GlobalScope.launch(Dispatchers.Main) {
                                function?.invoke(LyricsDownloadState.FAILURE, null)
                            }
                        }
                    })
            }
        }
    }

    override fun getMicVoiceProgress(): Int {
        Logger2.info(logTag, "volume getMicVoice ${readMicVolume()}")
        return readMicVolume()
    }

    /**
     * Raises micVolumeSet, the only thing isMusicReady checks, then caches the value and applies
     * it to the engine.
     */
    override fun setMicVoice(voiceProgress: Int) {
        Logger2.info(logTag, "volume setMicVoice $voiceProgress")
        dataSource.micVolumeSet = true
        micVolume = voiceProgress
        ThunderManager.thunderEngine?.setMicVolume(readMicVolume())
    }

    override fun getMusicVoiceProgress(): Int {
        Logger2.info(logTag, "volume getMusicVoice ${readMusicVolume()}")
        return readMusicVolume()
    }

    override fun setMusicVoice(voiceProgress: Int) {
        dataSource.musicVolumeSet = true
        // readMusicVolume runs here before the new value is stored, so on a first call it may
        // still derive a value from the system stream and show the low-volume dialog.
        Logger2.info(logTag, "setMusicVoice ${readMusicVolume()} musicVoiceProgress$voiceProgress")
        musicVolume = voiceProgress
        val am = activity?.getSystemService(Context.AUDIO_SERVICE) as? AudioManager
        am?.let {
            val maxMusicVolume = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
            val maxVoiceCallVolume = am.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL)
            val currentAMMusicVolume = am.getStreamVolume(AudioManager.STREAM_MUSIC)
            val currentAMVoiceCallVolume = am.getStreamVolume(AudioManager.STREAM_VOICE_CALL)
            Logger2.info(
                logTag,
                "setMusicVoice maxMusicVolume" + maxMusicVolume + " maxVoiceCallVolume" + maxVoiceCallVolume
            )
            // Maps the percent onto each stream's index range; for example, 50 with a maximum of
            // 15 gives 7.5, rounded to 8.
            val musicVolume = maxMusicVolume * readMusicVolume() / 100f
            val synMusicVolume = musicVolume.roundToInt()
            val voiceCallVolume = maxVoiceCallVolume * readMusicVolume() / 100f
            val synVoiceCallVolume = voiceCallVolume.roundToInt()
            val isVolumeFixed = am.isVolumeFixed
            val hasAudioVolumeChanged =
                currentAMMusicVolume != synMusicVolume || currentAMVoiceCallVolume != synVoiceCallVolume

            Logger2.info(
                logTag,
                "setMusicVoice isVolumeFixed " + isVolumeFixed +
                        " hasAudioVolumeChanged " + hasAudioVolumeChanged +
                        " synMusicVolume" + synMusicVolume +
                        " currentAMMusicVolume " + currentAMMusicVolume +
                        " synVoiceCallVolume" + synVoiceCallVolume +
                        " currentAMVoiceCallVolume " + currentAMVoiceCallVolume + "."
            )
            // Nothing is written when both streams already match or volume is fixed; otherwise
            // both are written if either differs, and flag 0 shows no system volume UI.
            if (!hasAudioVolumeChanged) {
                Logger2.debug(logTag, "volume is same. ignored.")
            } else if (!am.isVolumeFixed) {
                am.setStreamVolume(AudioManager.STREAM_MUSIC, synMusicVolume, 0)
                am.setStreamVolume(AudioManager.STREAM_VOICE_CALL, synVoiceCallVolume, 0)
            }
        }
        when (val engine = ThunderManager) {
            else -> {
                // The engine is updated whether or not the system streams changed; the loudspeaker
                // gets the percent times THUNDER_VOLUME_THRESHOLD, so 50 becomes 200.
                engine.engineWrapper?.setPlayerVolume(TAG_LOCAL_PLAYER, readMusicVolume())
                engine.setLoudspeaker(readMusicVolume() * THUNDER_VOLUME_THRESHOLD)
            }
        }
    }

    override fun attachViewModelProvider(): ViewModelProvider {
        return viewModelProvider!!
    }

    /**
     * Returns the activity's lifecycle, not the fragment's; requireActivity throws when the
     * fragment is detached.
     */
    override fun attachLifecycleOwner(): Lifecycle {
        return requireActivity().lifecycle
    }

    /**
     * 释放自己的麦位
     */
    override fun closeLinkSelf() {
        RoomConsole.closeLink(AccountManager.getCurrentUserId())
    }

    /**
     * 将指定用户踢下麦
     */
    override fun closeLink(uid: Long) {
        RoomConsole.closeLink(uid)
    }

    /**
     * 请求上麦, 结果通过 callback 返回
     */
    override fun directToLink(callback: (Boolean) -> Unit) {
        RoomConsole.setMicPermission(1, callback)
    }

    /**
     * 自己下麦
     */
    override fun downMicrophone(isRely: Boolean) {
        // Forwards isRely to RoomConsole, whereas closeLinkSelf omits it.
        RoomConsole.closeLink(AccountManager.getCurrentUserId(), isRely)
    }

    override fun orderMicrophone() {
        RoomConsole.applyMic()
    }

    /**
     * 是否有空的麦位
     */
    override fun existEmptyMicrophone(): Boolean? {
        return ZeusRoom.hasEmptySeat()
    }

    /**
     * 客服
     */
    override fun feedbackCustomerService() {
        activity?.let {
            Axis.getService<IFeedbackLogService>()?.toKefu(it)
        }
    }

    /**
     * 显示充值dialog
     */
    override fun showChargeDialog() {
        activity?.let {
            Axis.getService<IPayUIService>()?.showChargeDialog(
                it,
                source = IPaySource.ROOMKTVPICKSONG
            )
        }
    }

    override fun isAnchor(): Boolean? {
        return ZeusHelper.isCurrentUserOnMic()
    }

    /**
     * 是否上麦
     */
    override fun isMicrophoneSeated(): Boolean? {
        // Reads the current mute LiveData value, which is null before the first emission.
        return ZeusRoom.mutedLiveData.value
    }

    override fun getRoomProxyContext(): Context? {
        return activity
    }

    override fun isMiniRestoreFlag(): Boolean {
        return MusicRepo.enabledFlag
    }

    override fun isRoomMinimize(): Boolean? {
        return ExitMinimizeDataSource.isMinimize()
    }

    override fun curRoomSid(): Long {
        return ZeusSid.sid
    }

    /**
     * Reflects only whether a mic volume has been set, not the music volume.
     */
    fun isMusicReady() = dataSource.micVolumeSet

    fun showToast(resId: Int) {
        ToastWrapUtil.showToastResId(resId)
    }

    private fun readMicVolume(): Int {
        // With -1 cached, reads the DEFAULT_VOLUME config; if that is missing, -1 is returned and
        // the lookup repeats on the next call.
        if (micVolume == -1) {
            val defaultVolumeConfig = AppConfigV2.get2(
                AppConfigKey.DEFAULT_VOLUME,
                DefaultVolume::class.java
            )
            defaultVolumeConfig?.let {
                Logger2.info(logTag, "synMicVolume $it")
                micVolume = it.micVolumeKtv
            }
        }
        return micVolume
    }

    private fun readMusicVolume(): Int {
        // Derives a percent from the system music stream only while the cache is -1; for example,
        // index 3 of 15 gives 20 and index 2 gives 13. Without an activity it stays -1.
        if (musicVolume == -1) {
            val am = activity?.getSystemService(Context.AUDIO_SERVICE)
            am?.let {
                (am as? AudioManager)?.let { audioManager ->
                    musicVolume = (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC).times(100) /
                            (audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * 1f)).toInt()
                }

                // Below MAX_LOW_VOLUME the low value is kept and a dialog is shown whose confirm
                // opens the sound console on rootView; otherwise the configured KTV music volume
                // replaces the derived value when the config exists.
                if (musicVolume < MAX_LOW_VOLUME) {
                    CommonDialog.Builder()
                        .content(ResourceUtil.getString(R.string.room_ktv_low_music_volume))
                        .confirmText(ResourceUtil.getString(R.string.confirm))
                        .hideCancel(true)
                        .confirmListener(object : CommonDialog.Builder.OnConfirmListener {
                            override fun onConfirm() {
                                rootView?.let {
                                    Axis.getService<IKtvService>()?.showSoundConsolePopupWindow(
                                        it,
                                        ScreenUtils2.percentOfRealWidth(0.6166667f),
                                        ScreenUtils2.percentOfRealWidth(0.8333333f)
                                    )
                                }

                            }
                        })
                        .build()
                        .show(activity)
                } else {
                    val defaultVolumeConfig = AppConfigV2.get2(
                        AppConfigKey.DEFAULT_VOLUME,
                        DefaultVolume::class.java
                    )
                    defaultVolumeConfig?.let {
                        Logger2.info(logTag, "synMicVolume $it")
                        musicVolume = it.musicVolumeKtv
                    }
                }
            }
        }
        return musicVolume
    }


    private fun setAudioConfig() {
        ThunderManager.thunderEngine?.setAudioConfig(2, 2, 0)
    }

    companion object {
        /**
         * Evaluates to 4, the multiplier from the music percent to the loudspeaker value in
         * setMusicVoice.
         */
        val THUNDER_VOLUME_THRESHOLD = (400f / 100).toInt()
        /**
         * Percent threshold below which readMusicVolume shows the low-volume dialog; 20 itself
         * passes.
         */
        const val MAX_LOW_VOLUME = 20
        const val LYRICS_DIR = "lyric"
        /**
         * Player name shared by play, pause, stop and the music volume setter.
         */
        const val TAG_LOCAL_PLAYER = "playerOne"
    }
}
