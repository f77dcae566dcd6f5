/*
 * Drives one user's short-video upload as a process-wide singleton, keeping a shared UploadStatus
 * (status code, description, progress) that every change reaches only through updateStatus. That
 * status comes from the server on refresh, on network reconnect, on refresh events and from pushed
 * unicasts. uploadVideo asks for storage permission, asks the server whether the user may upload,
 * and then either shows a dialog for a missing prerequisite or opens a video picker. The picked
 * video goes to CommonUploadVideoService.upLoad, and only when the repository then accepts the
 * uploaded URLs does the result listener get true. While an upload runs, isInCompressAndUploading
 * keeps server refreshes and pushes from overwriting the progress.
 */
package com.duowan.voice.shortvideo.upload

import app.account.AccountManager
import android.Manifest
import android.app.Activity
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import com.duowan.voice.shortvideo.R
import com.duowan.voice.shortvideo.ShortVideoUploadResultEvent
import com.duowan.voice.shortvideo.UpLoadListen
import com.duowan.voice.shortvideo.VideoBean
import com.duowan.voice.shortvideo.upload.event.VideoStatusRefreshEvent
import com.dorvarex.velsanor.certification.api.ICertificationService
import com.dorvarex.velsanor.commonresource.dialog.CommonSingleDialog
import com.dorvarex.velsanor.commonresource.util.PermissionDialogUtil
import com.dorvarex.velsanor.caldetor.api.ICaldeTorService
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.messages.NetworkConnectEvent
import com.dorvarex.velsanor.framework.util.AppContext
import com.dorvarex.velsanor.framework.util.ToastWrapUtil
import com.dorvarex.velsanor.framework.util.VideoInfoExtractor
import com.dorvarex.velsanor.framework.util.isTrueValue
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.login.IAccountService
import com.dorvarex.velsanor.personal.api.IPersonalService
import com.dorvarex.velsanor.profile.api.IUserService
import com.velsanor.proto.svc.liveplay.nano.PreCheckUploadVideoResp
import com.velsanor.proto.svc.liveplay.nano.VideoStatusUnicast
import com.yy.imagepicker.image.bean.ImageItem
import com.yy.imagepicker.image.builder.ImagePickerBuilder
import com.yy.imagepicker.image.builder.Mode
import com.yy.imagepicker.image.callback.PickerCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import app.log3.Logger2
import message.ServiceUnicastEvent
import tv.athena.core.axis.Axis
import tv.athena.annotation.MessageBinding
import tv.athena.core.sly.Sly
import tv.athena.util.AppContextUtil
import tv.athena.util.NetworkUtils

/**
 * 上传视频服务
 */
object UploadVideoService : IUploadVideoService {
    /**
     * Background scope for refresh, pre-check and upload work; SupervisorJob keeps one failing
     * child coroutine from cancelling the others.
     */
    private val scope by lazy { CoroutineScope(Dispatchers.Default + SupervisorJob()) }
    /**
     * Main-thread scope, so status mutations, listener calls and dialogs run on the UI thread.
     */
    private val mainScope by lazy { CoroutineScope(Dispatchers.Main) }
    private val mediaSdkService by lazy { VideoCompressor() }
    /**
     * Read once on first use and may be null; every use falls back to built-in values (31 s max
     * limit, 9 s min, resource strings).
     */
    private val configBean by lazy { AppConfigV2.get2(AppConfigKey.SHORTVIDEO_UPLOAD_CONFIG, UploadVideoConfigBean::class.java) }
    private val repository = UploadVideoRepository()

    /**
     * Set when compressAndUpload starts and cleared on reported success or on failure; while true,
     * refresh and status unicasts return early.
     */
    private var isInCompressAndUploading = false
    /**
     * Only one status listener is held; setListener replaces any earlier one.
     */
    private var statusListener: ((UploadStatus) -> Unit)? = null//状态监听
    /**
     * Only one result listener is held, replaced on each uploadVideo call even when that call
     * returns early.
     */
    private var uploadResultListener: ((isSuccess:Boolean) -> Unit)? = null//上传结果监听

    /**
     * Mutated in place by updateStatus, so listeners get the same instance each time. Status 0 is
     * the reset value, 2 is written after an accepted upload, and uploadVideo accepts only 1 or 4.
     * A non-null progress means an upload is under way.
     */
    var state: UploadStatus = UploadStatus(0, "", null)
    /**
     * Time of the last refresh that passed both gates; used for the 800 ms throttle.
     */
    private var lastRefreshTime = 0L

    init {
        Logger2.i("UploadVideoService", "init:$this")
        Sly.subscribe(this)
    }

    @MessageBinding
    fun networkConnect(event: NetworkConnectEvent) {
        Logger2.i("UploadVideoService", "networkConnect() state is: ${event.isConnected}")
        // Status is per account, so a reconnect while logged out does not query it.
        if(event.isConnected && AccountManager.isLoggedIn()){//网络连上时同步视频状态
            refresh()
        }
    }

    /**
     * 监听服务端推送的视频状态
     */
    @MessageBinding
    fun onServiceUnicastEvent(event: ServiceUnicastEvent) {
        try {
            // Every other unicast is ignored.
            if(event.serverName == "renleraLivePlay" && event.funcName == "videoStatusUnicast"){
                if(isInCompressAndUploading){
                    Logger2.i("UploadVideoService", "onServiceUnicastEvent isInCompressAndUploading")
                    return
                }
                // parseFrom throws on malformed bytes; the catch below logs it and leaves the
                // state unchanged.
                val videoStatusUnicast = VideoStatusUnicast.parseFrom(event.message)
                Logger2.i("UploadVideoService", "onServiceUnicastEvent videoStatusUnicast $videoStatusUnicast")
                val videoStatus = videoStatusUnicast.videoStatus
                val statusDesc = videoStatusUnicast.statusDesc
                // progress defaults to null here, so a pushed status also clears any shown
                // progress.
                updateStatus(videoStatus, statusDesc)
            }
        } catch (e: Exception) {
            Logger2.e("UploadVideoService", "onServiceUnicastEvent $e")
        }
    }

    override fun refresh() {
        // Example: calls at 1000 ms and 1500 ms leave the second one ignored, because 500 < 800.
        if(System.currentTimeMillis()-lastRefreshTime < 800) return
        if(isInCompressAndUploading){
            Logger2.i("UploadVideoService", "refresh isInCompressAndUploading")
            return
        }
        // The timestamp is recorded only after the upload check, so a call rejected during an
        // upload does not start a new throttle window.
        lastRefreshTime = System.currentTimeMillis()
        scope.launch {
            val resp = repository.getMyVideoStatusReq()
            if(resp.code==0){
                val status = resp.videoStatus
                val shortVideoStatus = resp.statusDesc
                updateStatus(status,shortVideoStatus)
            }else{
                //拉取状态失败，上次不是进行中的状态，才去更新状态
                if(state.status>0) return@launch
                // Reached only when the status is already 0 or below; it re-emits status 0 with an
                // empty description and clears progress.
                updateStatus(0,"")
            }
        }
    }

    @MessageBinding
    fun onServiceUnicastEvent(event: VideoStatusRefreshEvent) {
        // Goes through the same throttle and upload gate as every other refresh.
        refresh()
    }

    override fun setListener(statusListener: (UploadStatus) -> Unit) {
        Sly.subscribe(this)
        // A fresh object replaces the old state, so the new listener first sees status 0 with no
        // progress; any later updateStatus writes into this new instance.
        state = UploadStatus(0, "", null)
        val localState = state
        this.statusListener = statusListener
        statusListener.invoke(localState)
        // Pulls the real status from the server after the reset emission, subject to the throttle
        // and the upload flag.
        if(state.status==0) refresh()
    }

    override fun uploadVideo(activity: Activity, uploadResult: (Boolean) -> Unit) {
        uploadResultListener = uploadResult
        // Every other status returns without invoking the result listener.
        if(state.status!= 1 && state.status != 4) return
        //上次上传尚未结束
        if(state.progress!=null) {
            return
        }
        // Callers that are not a FragmentActivity get no callback at all.
        val fragmentActivity = activity as? FragmentActivity ?: return
        // The callback is registered before the request on the last line, so the permission
        // outcome reaches it.
        PermissionDialogUtil.registerPermissionCallback(fragmentActivity, object : PermissionDialogUtil.Callback {
            override fun onSuccess() {
                Logger2.i("UploadVideoService", "WRITE_EXTERNAL_STORAGE permission onSuccess. $activity")
                preCheckUploadVideoReq(fragmentActivity)
            }

            override fun onCancel() {
                Logger2.i("UploadVideoService", "WRITE_EXTERNAL_STORAGE permission onCancel. $activity")
                uploadResultListener?.invoke(false)
            }

            override fun onNeverAskAgain() {
                Logger2.i("UploadVideoService", "WRITE_EXTERNAL_STORAGE permission onNeverAskAgain. $activity")
                // Permanent denial shows PermissionDialogUtil's dialog and ends this attempt with
                // false.
                PermissionDialogUtil.showMusicPermissionDialog(fragmentActivity)
                uploadResultListener?.invoke(false)
            }
        })
        PermissionDialogUtil.requestPermissionsWithTips(fragmentActivity, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), R.string.storage_permission_title, R.string.storage_permission_explain)
    }

    /**
     * 预检查视频是否可以上传
     */
    private fun preCheckUploadVideoReq(activity:Activity) {
        // When offline it only shows a toast; the result listener is not invoked.
        if (!NetworkUtils.isNetworkConnected(AppContextUtil.context())) {
            ToastWrapUtil.showToastResId(R.string.network_error)
            return
        }
        scope.launch {
            val resp = repository.preCheckUploadVideoReq()
            // The response arrives on the background scope; disposeCheckUploadVideoResult switches
            // to Main before touching UI.
            disposeCheckUploadVideoResult(resp, activity)
        }
    }

    private fun disposeCheckUploadVideoResult(resp: PreCheckUploadVideoResp, activity:Activity) {
        mainScope.launch {
            Logger2.i("UploadVideoService", "checkStatus ${resp.checkStatus}")
            // Example routing with code 0: checkStatus 2 opens the avatar dialog, 7 the real-name
            // dialog, and 1 or any value other than 0/5/6 opens the picker. checkStatus 0, 5 or 6,
            // or a non-zero code, ends in a toast and a false result.
            if (resp.code == 0 && resp.checkStatus != 0 && resp.checkStatus != 5 && resp.checkStatus != 6) {
                when (resp.checkStatus) {
                    2 -> activity.uploadHeadPortrait()
                    3 -> activity.uploadCaldeTor()
                    4 -> activity.bindPhoneNumber()
                    7 -> activity.uploadRealNameIdentify()
                    else -> activity.openVideoPicker()
                }
                return@launch
            }
            // The server message is shown when it is non-empty; otherwise a generic unknown-status
            // text is shown.
            ToastWrapUtil.showToast(if (TextUtils.isEmpty(resp.message)) AppContext.getString(R.string.video_upload_check_status_unknown) else resp.message)
            uploadResultListener?.invoke(false)
        }
    }

    /**
     * 打开视频选择器
     */
    private fun Activity.openVideoPicker() {
        Logger2.i("UploadVideoService", "openVideo $configBean")
        val builder = ImagePickerBuilder()
        builder.pickerParam.apply {
            mode = Mode.SMALL_VIDEO
            pickerConfirmBnText = R.string.str_ensure.toUploadStatusText()
            multiSelectAble = false
            // The limit is one second above the configured maximum. Example: no config gives 31,
            // durationMax 60 gives 61.
            videoMaxDurationLimit = (configBean?.durationMax ?: 30) + 1
            videoMinDurationLimit = configBean?.durationMin ?: 9
            videoDurationLimitTip = configBean?.selectFailTip ?: R.string.shortvideo_mystatus_openvideo_fail_tip.toUploadStatusText()
            pickerActivityTopTip = configBean?.selectTopTip ?: R.string.shortvideo_mystatus_openvideo_tip.toUploadStatusText()
            callback = object : PickerCallback {
                override fun onSuccess(list: ArrayList<ImageItem>) {
                    Logger2.i("UploadVideoService", "picker callback $list")
                    // An empty selection ends silently without invoking the result listener.
                    if (list.isEmpty()) return
                    if (list.size > 0) {
                        // When the config flag is set, the picker's width and height are replaced
                        // by values read from the file; a null VideoInfo keeps the picker's
                        // values.
                        if(configBean?.preAdjustWidthHeight == true){
                            Logger2.i("UploadVideoService", "adjust via MediaMetadataRetriever width:${list[0].width}")
                            val videoInfo = VideoInfoExtractor.getVideoInfo(list[0].path)
                            list[0].width = videoInfo?.width ?: list[0].width
                            list[0].height = videoInfo?.height ?: list[0].height
                            Logger2.i("UploadVideoService", "after adjust via MediaMetadataRetriever width:${list[0].width}")
                        }
                        // Single selection is configured, so only the first item is uploaded.
                        compressAndUpload(list[0])
                    }
                }
            }
        }
        // For an activity that is not a FragmentActivity, the configured builder is discarded and
        // no picker opens.
        val fragmentActivity = this as? FragmentActivity ?: return
        builder.build(fragmentActivity)
    }

    /**
     * 显示上传头像dialog
     */
    private fun Activity.uploadHeadPortrait() {
        // The upload attempt ends here with false; the dialog only leads the user to the
        // prerequisite screen.
        uploadResultListener?.invoke(false)
        Axis.getService(IWellato::class.java)?.sendEvent("58013", "0001")
        val dialog = CommonSingleDialog()
        dialog.title = AppContext.getString(R.string.video_dialog_title_upload_head_portrait)
        dialog.content = AppContext.getString(R.string.video_dialog_content_upload_head_portrait)
        dialog.confirmText = AppContext.getString(R.string.video_dialog_button_upload_head_portrait)
        // Closing just dismisses the dialog; nothing else happens.
        dialog.closeListener = { }
        dialog.confirmListener = {
            dialog.dismiss()
            Axis.getService(IWellato::class.java)?.sendEvent("58013", "0002")
            Axis.getService(IPersonalService::class.java)?.gotoProfileEditor(this as FragmentActivity, "9","avatar","4")
        }
        dialog.show(this)
    }

    /**
     * 显示人脸认证dialog
     */
    private fun Activity.uploadCaldeTor() {
        // Same pattern as the avatar dialog: the attempt reports false, and confirming opens the
        // face-identification page from the video list.
        uploadResultListener?.invoke(false)
        Axis.getService(IWellato::class.java)?.sendEvent("58012", "0001")
        val dialog = CommonSingleDialog()
        dialog.title = AppContext.getString(R.string.video_dialog_title_face_identify)
        dialog.content = AppContext.getString(R.string.video_dialog_content_face_identify)
        dialog.confirmText = AppContext.getString(R.string.video_dialog_button_face_identify)
        dialog.closeListener = { }
        dialog.confirmListener = {
            dialog.dismiss()
            Axis.getService(IWellato::class.java)?.sendEvent("58012", "0002")
            Axis.getService(ICaldeTorService::class.java)?.toCaldeTorPage(this, ICaldeTorService.From.VIDEO_LIST)
        }
        dialog.show(this)
    }

    /**
     * 显示绑定手机号dialog
     */
    private fun Activity.bindPhoneNumber() {
        uploadResultListener?.invoke(false)
        Axis.getService(IWellato::class.java)?.sendEvent("58014", "0001")
        val dialog = CommonSingleDialog()
        dialog.title = AppContext.getString(R.string.video_dialog_title_bind_phone_number)
        dialog.content = AppContext.getString(R.string.video_dialog_content_bind_phone_number)
        dialog.confirmText = AppContext.getString(R.string.video_dialog_button_bind_phone_number)
        dialog.closeListener = { }
        dialog.confirmListener = {
            dialog.dismiss()
            Axis.getService(IWellato::class.java)?.sendEvent("58014", "0002")
            (this as? FragmentActivity)?.let { Axis.getService(IAccountService::class.java)?.oneKeyBind(it) }
        }
        dialog.show(this)
    }

    /**
     * 显示实名认证dialog
     */
    private fun Activity.uploadRealNameIdentify() {
        uploadResultListener?.invoke(false)
        // gender is "2" only when isTrueValue reports true for the current user, otherwise "1"; it
        // is attached to both tracking events below.
        val isFemale = (Axis.getService(IUserService::class.java)?.currentIsFemale().isTrueValue() )
        val gender = if (isFemale) "2" else "1"
        Axis.getService(IWellato::class.java)?.sendEvent("516010", "0002", gender)
        val dialog = CommonSingleDialog()
        dialog.title = AppContext.getString(R.string.video_dialog_title_real_name_identify)
        dialog.content = AppContext.getString(R.string.video_dialog_content_real_name_identify)
        dialog.confirmText = AppContext.getString(R.string.enter_authentication)
        dialog.closeListener = { }
        dialog.confirmListener = {
            dialog.dismiss()
            Axis.getService(IWellato::class.java)?.sendEvent("516010", "0002", gender, "1")
            Axis.getService(ICertificationService::class.java)?.toCertificationPage(this)
        }
        dialog.show(this)
    }

    private fun compressAndUpload(imageItem: ImageItem){
        Logger2.i("UploadVideoService", "compressAndUpload start")
        // When offline it shows a toast and leaves both the flag and the result listener
        // untouched.
        if (!NetworkUtils.isNetworkConnected(AppContextUtil.context())) {
            ToastWrapUtil.showToastResId(R.string.network_error)
            return
        }
        // The flag is set before the asynchronous work starts, so a refresh or unicast arriving
        // meanwhile cannot replace the progress.
        isInCompressAndUploading = true
        // A non-null progress of 0 also makes uploadVideo reject a second attempt until this one
        // ends.
        updateProgress(0)
        scope.launch {
            val videoBean = VideoBean()
            videoBean.videoLocalUrl = imageItem.path
            videoBean.width = imageItem.width
            videoBean.height = imageItem.height
            videoBean.duration = imageItem.duration
            CommonUploadVideoService.upLoad(scope,videoBean,object :UpLoadListen{
                override fun onFail() {
                    uploadFailed()
                }

                override fun onProgress(progress: Int) {
                    //显示的进度比回调的进度少10，最小为1
                    val pgs = progress-10
                    val showPgs = if(pgs<0) 1 else pgs
                    updateProgress(showPgs)
                }

                override fun onSuccess(bean: VideoBean) {
                    // The upload service only returns URLs; the video counts as uploaded once the
                    // repository accepts them.
                    scope.launch {
                        //上传成功后通知服务器
                        val resp = repository.uploadMyVideoReq(bean.videoUrl, bean.videoCoverUrl, bean.width, bean.height,bean.duration)
                        if(resp.code==0){
                            uploadResultListener?.invoke(true)
                            Sly.post(ShortVideoUploadResultEvent(true, bean))
                            val shortVideoStatus = R.string.shortvideo_mystatus_upload_auditing.toUploadStatusText()
                            // Status 2 with the auditing text, and progress reset to null by
                            // default.
                            updateStatus(2,shortVideoStatus)
                            ToastWrapUtil.showToastResId(R.string.shortvideo_mystatus_upload_auditing_tip)
                            // Cleared after the status update is queued on Main, so a refresh can
                            // run again only after this point.
                            isInCompressAndUploading = false
                        }else{
                            // A non-zero code reports failure with the server's message.
                            uploadFailed(resp.message)
                        }

                    }

                }
            })
        }
    }

    /**
     * Clears progress but keeps status and description, so uploadVideo accepts a new attempt if
     * the status is still 1 or 4.
     */
    private fun uploadFailed(desc:String? = null) {
        uploadResultListener?.invoke(false)
        isInCompressAndUploading = false
        updateProgress(null)
        // A blank or null desc falls back to the generic failure text.
        ToastWrapUtil.showToast(desc.takeIf { !it.isNullOrBlank() } ?: R.string.shortvideo_mystatus_upload_fail_tip.toUploadStatusText())
        Sly.post(ShortVideoUploadResultEvent(false, null))
    }

    private fun updateProgress(progress: Int?){
        // status and desc are read now on the caller's thread; only progress changes.
        updateStatus(state.status, state.desc, progress)
    }

    /**
     * Every state change runs through Main regardless of the caller's thread. Because progress
     * defaults to null, any status update made without a progress clears it.
     */
    private fun updateStatus(status:Int, desc: String,progress:Int? = null){
        mainScope.launch {
            state.apply {
                this.desc = desc
                this.status = status
                this.progress = progress
            }
            statusListener?.invoke(state)
            Logger2.i("UploadVideoService", "updateStatus $state")
        }
    }
}
