/*
 * Drives the identification screen in two parts. The first part picks the page fragment from a
 * server status code, whether that code comes from a status query, from finishIdentify or from an
 * IdentifyResultEvent; it also carries the page and result responses. The second part runs the
 * liveness check. prepare starts face detection, identify starts one step with guide and timeout
 * runnables on a main-looper handler, and the face observer marks the step done when the first
 * face shows the wanted action. onCleared unsubscribes from Sly and stops the timers and
 * detection.
 */
package com.dorvarex.velsanor.caldetor

import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.duowan.voice.zeus.ThunderManager
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import tv.athena.core.axis.Axis
import tv.athena.live.component.videoeffect.IVideoEffectService
import tv.athena.live.component.videoeffect.render.FaceDetectionResult
import tv.athena.live.component.videoeffect.render.VideoEffectConfig
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.framework.util.DontProguardClass
import com.dorvarex.velsanor.framework.util.ToastWrapUtil
import app.caldetor.CaldeTorRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.log3.Logger2
import tv.athena.annotation.MessageBinding
import tv.athena.core.sly.Sly

class CaldeTorViewModel : ViewModel() {
    val fragmentLiveData = MutableLiveData<FragmentBundle>()
    val pageLiveData = MutableLiveData<VelsanorUser.GetIdentificationPageResp>()
    val resultLiveData = MutableLiveData<VelsanorUser.GetIdentificationResultResp>()
    val loadingLiveData = MutableLiveData<Boolean>()
    var stateHandled: Boolean = false

    companion object {
        private const val tag = "CaldeTorViewModel"
        /**
         * Both delays count from the identify call: the guide shows after 5 s and the step fails
         * after 10 s.
         */
        private const val GUIDE_DELAY_MS = 5000L
        private const val STEP_TIMEOUT_MS = 10000L
    }

    enum class FragmentTag(val value: String) {
        START("TAG_START"),
        IDENTIFYING("TAG_IDENTIFYING"),
        REVIEWING("TAG_REVIEWING"),
        REVIEWSUCCESS("TAG_REVIEWSUCCESS"),
        REVIEWFAIL("TAG_REVIEWFAIL")
    }

    @DontProguardClass
    data class FragmentBundle(val tag: FragmentTag, val args: Bundle? = null)

    /**
     * This subscription pairs with the unsubscribe in onCleared; between the two,
     * IdentifyResultEvent reaches onIdentifyResultEvent through the binder.
     */
    init {
        Sly.subscribe(this)
    }

    override fun onCleared() {
        super.onCleared()
        Sly.unsubscribe(this)
        // cancelTimer also removes the step runnables, so no GUIDE or ERROR can be posted after
        // the model is cleared.
        cancelTimer()
        stopDetect()
    }

    @MessageBinding
    fun onIdentifyResultEvent(event: IdentifyResultEvent) {
        Logger2.info(tag, "onIdentifyResultEvent code = ${event.data.code}, message = ${event.data.message}.")
        // Only the status drives the page; code and message are only logged.
        handleState(event.data.status)
    }

    fun postFragment(tag: FragmentTag, bundle: Bundle? = null) {
        // postValue lets this run from any thread; if several posts happen before the main thread
        // runs, only the last one is kept.
        fragmentLiveData.postValue(FragmentBundle(tag, bundle))
    }

    fun queryCaldeTorState() {
        CaldeTorRepository.getIdentificationStatus(object : IDataCallback<Int> {
            override fun onDataLoaded(onStateQueried: Int) {
                Logger2.info(tag, "queryCaldeTorState success,result:$onStateQueried")
                // A queried status drives the page through handleState, just as a pushed result
                // does.
                handleState(onStateQueried)
            }

            override fun onDataNotAvailable(errorCode: Int, desc: String) {
                Logger2.info(tag, "queryCaldeTorState fail,errorCode:$errorCode,desc:$desc")
                // On failure the current page stays as it is; only the toast shows.
                ToastWrapUtil.showToastResId(R.string.network_error)
            }
        })
    }

    fun queryIdentificationPage() {
        CaldeTorRepository.getIdentificationPage(object : IDataCallback<VelsanorUser.GetIdentificationPageResp> {
            override fun onDataLoaded(result: VelsanorUser.GetIdentificationPageResp) {
                Logger2.info(tag, "getIdentificationPageReq success,result:$result")
                pageLiveData.postValue(result)
            }

            override fun onDataNotAvailable(errorCode: Int, desc: String) {
                // On failure pageLiveData keeps its previous value.
                Logger2.info(tag, "getIdentificationPageReq fail,errorCode:$errorCode,desc:$desc")
            }
        })
    }

    fun queryIdentificationResult() {
        CaldeTorRepository.getIdentificationResult(object : IDataCallback<VelsanorUser.GetIdentificationResultResp> {
            override fun onDataLoaded(result: VelsanorUser.GetIdentificationResultResp) {
                Logger2.info(tag, "getIdentificationResultReq success,result:$result")
                resultLiveData.postValue(result)
            }

            override fun onDataNotAvailable(errorCode: Int, desc: String) {
                Logger2.info(tag, "getIdentificationResultReq fail,errorCode:$errorCode,desc:$desc")
            }
        })
    }

    fun handleState(state: Int) {
        // The block runs on Dispatchers.Main because showLoading sets a LiveData value directly,
        // which is allowed only on the main thread; callers may be on any thread. Any status other
        // than 0 to 3 posts nothing and leaves the current page. Example: 1 posts REVIEWSUCCESS
        // and sets loadingLiveData to true, while 4 does nothing.
        viewModelScope.launch(Dispatchers.Main) {
            when (state) {
                0 -> postFragment(FragmentTag.START)
                1 -> {
                    postFragment(FragmentTag.REVIEWSUCCESS)
                    showLoading()
                }
                2 -> postFragment(FragmentTag.REVIEWFAIL)
                3 -> postFragment(FragmentTag.REVIEWING)
            }
        }
    }

    fun showLoading() {
        loadingLiveData.value = true
    }

    // ---- Face identification (liveness check: shake head, then open mouth) ----

    /** What the face tip shows: no face in frame, several faces, or one face. */
    enum class TipType { FACE_OUT, MULTI_FACE, NORMAL }

    /**
     * faceDatas is the detector's face list as received and may be null.
     */
    data class TipData(val type: TipType, val faceDatas: List<FaceDetectionResult.FaceData>?)

    /** The action the user is asked to do. */
    enum class IdentifyingType { SHAKE_HEAD, OPEN_MOUTH }

    /**
     * PREPARE means no step is running; postStepResult derives the other two states from
     * currentStep.
     */
    enum class IdentifyState { PREPARE, ING_SHAKE_HEAD, ING_OPEN_MOUTH }

    /** Progress of one step: waiting, done, taking long (show the guide), failed (timed out). */
    enum class IdentifyingResult { NORMAL, SUCCESS, GUIDE, ERROR }

    /** result is an IdentifyingResult while a step runs and null in PREPARE. */
    data class IdentifyData(val state: IdentifyState, val result: Any?)

    /** timeLeft is in whole seconds. */
    data class CountDownInfo(val isFinish: Boolean, val timeLeft: Long)

    /**
     * Both step runnables are posted on this one handler, so cancelStepTimers can remove them by
     * identity.
     */
    private val identifyHandler = Handler(Looper.getMainLooper())
    /**
     * These four are written only inside this class and exposed read-only through the accessor
     * methods below.
     */
    private val countDownLiveData = MutableLiveData<CountDownInfo>()
    private val identifyLiveData = MutableLiveData<IdentifyData>()
    private val tipLiveData = MutableLiveData<TipData>()
    private val progressLiveData = MutableLiveData<Boolean>()
    private var countDownTimer: CountDownTimer? = null
    /**
     * The step being checked, or null when none is running; the observer, both runnables and
     * postStepResult all key off it.
     */
    private var currentStep: IdentifyingType? = null
    /**
     * Set once the wanted action is seen; it stops a queued guide or timeout from replacing
     * SUCCESS.
     */
    private var stepDone = false
    private var faceFound = false
    /**
     * detecting tracks whether faceObserver is registered, detectPaused makes the observer ignore
     * frames without unregistering it, and previewing tracks whether the camera preview runs. Each
     * flag keeps its start or stop from running twice.
     */
    private var detecting = false
    private var detectPaused = false
    private var previewing = false
    private var videoView: ViewGroup? = null

    private val guideRunnable = Runnable {
        // The guide does not end the step, so the timeout can still follow it.
        if (currentStep != null && !stepDone) postStepResult(IdentifyingResult.GUIDE)
    }

    private val timeoutRunnable = Runnable {
        // ERROR is posted before currentStep is cleared, because postStepResult reads currentStep;
        // in the other order the ERROR would carry PREPARE instead of the step's state.
        if (currentStep != null && !stepDone) {
            postStepResult(IdentifyingResult.ERROR)
            currentStep = null
        }
    }

    /** Face frames from the effect service; runs on the main thread. */
    private val faceObserver = Observer<FaceDetectionResult> { result ->
        if (result == null || detectPaused) return@Observer
        val faces = result.faceDatas
        // Any face type other than SINGLE or MULTI shows FACE_OUT.
        val type = when (result.faceType) {
            FaceDetectionResult.FaceType.SINGLE -> TipType.NORMAL
            FaceDetectionResult.FaceType.MULTI -> TipType.MULTI_FACE
            else -> TipType.FACE_OUT
        }
        // The tip updates on every frame, even when no step is running; faceFound is true only for
        // a single face.
        faceFound = type == TipType.NORMAL
        tipLiveData.value = TipData(type, faces)
        // With no step running, after success, or without a single face, the frame only updates
        // the tip.
        val step = currentStep ?: return@Observer
        if (stepDone || !faceFound) return@Observer
        val wanted = when (step) {
            IdentifyingType.SHAKE_HEAD -> FaceDetectionResult.FaceDetection.SHAKE_HEAD
            IdentifyingType.OPEN_MOUTH -> FaceDetectionResult.FaceDetection.OPEN_MOUTH
        }
        // Only the first face is checked. Example: during OPEN_MOUTH, a frame whose first face
        // reports SHAKE_HEAD is ignored, while one reporting OPEN_MOUTH ends the step with SUCCESS
        // and cancels its timers.
        if (faces?.firstOrNull()?.faceDetection == wanted) {
            stepDone = true
            cancelStepTimers()
            postStepResult(IdentifyingResult.SUCCESS)
        }
    }

    fun countDownInfo(): LiveData<CountDownInfo> = countDownLiveData

    fun identifyResult(): LiveData<IdentifyData> = identifyLiveData

    fun tipData(): LiveData<TipData> = tipLiveData

    fun progressState(): LiveData<Boolean> = progressLiveData

    fun isFaceFound(): Boolean = faceFound

    /** Sets up the effect service with the configured open-mouth threshold and starts detection. */
    fun prepare() {
        // The config value is divided by 100, so a stored 35 becomes 0.35.
        val openMouthValue = AppConfigV2.getInt(AppConfigKey.OPEN_MOUTH_VALUE) / 100f
        Logger2.info(tag, "prepare, openMouthValue:$openMouthValue")
        // init is skipped when the effect service is not registered.
        Axis.getService(IVideoEffectService::class.java)?.init(
            VideoEffectConfig.Builder().setOpenMouthValue(openMouthValue).build()
        )
        startDetect()
        identifyLiveData.value = IdentifyData(IdentifyState.PREPARE, null)
    }

    private fun startDetect() {
        // The observer is registered only once; a later prepare only clears the pause.
        if (!detecting) {
            Axis.getService(IVideoEffectService::class.java)?.observeFaceFrameData(faceObserver)
            detecting = true
        }
        detectPaused = false
    }

    /** Back to the prepare state; a running countdown or step is dropped. */
    fun reset() {
        // cancelTimer also stops the countdown and both step runnables, so no late GUIDE or ERROR
        // follows the reset.
        cancelTimer()
        currentStep = null
        stepDone = false
        identifyLiveData.value = IdentifyData(IdentifyState.PREPARE, null)
    }

    /** Counts down in whole seconds; the last emission has isFinish set. */
    fun startCountDown(millis: Long) {
        // Cancelling first keeps a single countdown running when this is called again.
        countDownTimer?.cancel()
        countDownTimer = object : CountDownTimer(millis, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                // timeLeft is millisUntilFinished divided by 1000 and rounded down, so 2999 ms
                // left shows as 2.
                countDownLiveData.value = CountDownInfo(false, millisUntilFinished / 1000L)
            }

            override fun onFinish() {
                countDownLiveData.value = CountDownInfo(true, 0L)
            }
        }.start()
    }

    /** Starts a step: after GUIDE_DELAY_MS without success the guide shows; after STEP_TIMEOUT_MS the step fails. */
    fun identify(type: IdentifyingType) {
        Logger2.info(tag, "identify $type")
        // The previous step's runnables are removed first so they cannot fire into this step.
        cancelStepTimers()
        currentStep = type
        stepDone = false
        // NORMAL is posted after currentStep is set, so it carries this step's ING state.
        postStepResult(IdentifyingResult.NORMAL)
        identifyHandler.postDelayed(guideRunnable, GUIDE_DELAY_MS)
        identifyHandler.postDelayed(timeoutRunnable, STEP_TIMEOUT_MS)
    }

    private fun postStepResult(result: IdentifyingResult) {
        val state = when (currentStep) {
            IdentifyingType.SHAKE_HEAD -> IdentifyState.ING_SHAKE_HEAD
            IdentifyingType.OPEN_MOUTH -> IdentifyState.ING_OPEN_MOUTH
            null -> IdentifyState.PREPARE
        }
        identifyLiveData.value = IdentifyData(state, result)
    }

    /**
     * Both steps passed: detection and camera stop, and the review state is fetched from the
     * server, which switches to the matching page.
     */
    fun finishIdentify() {
        Logger2.info(tag, "finishIdentify")
        // currentStep is cleared first, so the observer stops checking actions for the remaining
        // frames.
        currentStep = null
        cancelStepTimers()
        pauseDetect()
        stopCamera()
        // progressLiveData stays true until the status query answers either way; the callbacks use
        // postValue because their thread is not known here.
        progressLiveData.value = true
        // The returned status picks the page through handleState: for example, 3 shows REVIEWING,
        // and 1 shows REVIEWSUCCESS and turns loading on.
        CaldeTorRepository.getIdentificationStatus(object : IDataCallback<Int> {
            override fun onDataLoaded(onStateQueried: Int) {
                progressLiveData.postValue(false)
                handleState(onStateQueried)
            }

            override fun onDataNotAvailable(errorCode: Int, desc: String) {
                Logger2.info(tag, "finishIdentify query fail,errorCode:$errorCode,desc:$desc")
                progressLiveData.postValue(false)
                ToastWrapUtil.showToastResId(R.string.network_error)
            }
        })
    }

    /** Shows the camera preview in the given view. */
    fun bindVideoView(view: ViewGroup) {
        videoView = view
        // A second bind while the preview runs only replaces the stored view; the preview stays on
        // the first view.
        if (!previewing) {
            ThunderManager.startPreview(view)
            previewing = true
        }
    }

    fun resumeCamera() {
        val view = videoView
        // The preview restarts only if it was stopped and a view has been bound; detection is
        // unpaused in either case.
        if (!previewing && view != null) {
            ThunderManager.startPreview(view)
            previewing = true
        }
        detectPaused = false
    }

    fun stopCamera() {
        if (previewing) {
            ThunderManager.stopPreview(true)
            previewing = false
        }
    }

    /** Frames are ignored until the camera resumes. */
    fun pauseDetect() {
        // The observer stays registered; only its callback returns early.
        detectPaused = true
    }

    fun stopDetect() {
        // Unlike pauseDetect, this unregisters the observer; prepare is needed to register it
        // again.
        if (detecting) {
            Axis.getService(IVideoEffectService::class.java)?.removeObserveFaceFrameData(faceObserver)
            detecting = false
        }
    }

    fun cancelTimer() {
        countDownTimer?.cancel()
        countDownTimer = null
        // Step runnables are removed along with the countdown.
        cancelStepTimers()
    }

    private fun cancelStepTimers() {
        identifyHandler.removeCallbacks(guideRunnable)
        identifyHandler.removeCallbacks(timeoutRunnable)
    }

    /** Drops the view reference. */
    fun releaseResources() {
        // This does not stop the preview; stopCamera does that.
        videoView = null
    }

    /** Forgets the last run, so a new identifying page starts from nothing. */
    fun clear() {
        currentStep = null
        stepDone = false
        faceFound = false
        // These values are set directly, so clear must run on the main thread, and observers
        // receive null. Timers are not cancelled here; reset or cancelTimer does that.
        countDownLiveData.value = null
        identifyLiveData.value = null
        tipLiveData.value = null
        progressLiveData.value = null
    }

}
