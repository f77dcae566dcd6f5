/*
 * Runs a two-step face check screen: after a network check and a countdown, it asks the
 * CaldeTorViewModel shared with the activity to detect a head shake and then an open mouth. It
 * redraws the tips, the outline animation and the face markers from the view model's LiveData.
 * bindViewModel wires every observer once the view exists, then binds the video container and
 * starts the first attempt. From there the countdown observer starts SHAKE_HEAD, a shake SUCCESS
 * posts OPEN_MOUTH one second later on the main handler, and a mouth SUCCESS calls finishIdentify.
 * onDestroyView cancels the pending step and stops and releases the view model's work, while Sly
 * background events stop the camera until the app returns.
 */
package com.dorvarex.velsanor.caldetor.fragment

import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.dorvarex.velsanor.caldetor.CaldeTorViewModel
import com.dorvarex.velsanor.caldetor.widget.CaldeTorAnimateView
import com.dorvarex.velsanor.caldetor.widget.CaldeTorTipsView
import com.dorvarex.velsanor.caldetor.widget.RollTextView
import com.dorvarex.velsanor.framework.bean.AppBackgroundForegroundEvent
import com.dorvarex.velsanor.framework.platform.BaseFragment
import tv.athena.util.ResourceUtil as DimensUtils
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.widget.RadiusFrameLayout
import com.dorvarex.velsanor.framework.widget.dialog.DialogUtils
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.url.api.IUrlProviderService
import com.dorvarex.velsanor.webview.api.IWebViewService
import com.lorranex.renlera.R

import kotlin.math.abs

import tv.athena.annotation.MessageBinding
import app.log3.Logger2
import tv.athena.live.component.videoeffect.render.FaceDetectionResult
import tv.athena.util.AppContextUtil

/**
 *
 * People identification page
 */
class FaceIdentifyingFragment : BaseFragment() {
    /**
     * Obtained from the activity's ViewModelProviders, so it is the activity's instance rather
     * than one per view; null until bindViewModel runs, which is why every use goes through ?.
     */
    private var viewModel: CaldeTorViewModel? = null
    /**
     * Bound to the main looper so the delayed open-mouth step runs on the UI thread; its pending
     * callback is removed before each re-post and in onDestroyView.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Last tip type handled: the tip observer changes the warning text and sends an event only
     * when an incoming tip's type differs from this, so repeated identical tips send no repeated
     * events.
     */
    private var tipType:CaldeTorViewModel.TipType? = null
    /**
     * Kept as one object so removeCallbacks can cancel exactly the instance that was posted after
     * a successful head shake.
     */
    private val openMouthRunnable = object :Runnable{
        override fun run() {
            viewModel?.identify(CaldeTorViewModel.IdentifyingType.OPEN_MOUTH)
        }
    }

    /**
     * Inflates the page layout from its raw id without attaching it to container, leaving
     * attachment to the fragment framework.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(2131427486,container,false)
    }

    /**
     * The Sly subscription and bindViewModel both run only once the view exists, and bindViewModel
     * ends by starting the first identification attempt.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Paired with the unsubscribe in onDestroyView; the generated binder forwards
        // AppBackgroundForegroundEvent to onAppBackgroundForegroundEvent.
        tv.athena.core.sly.Sly.subscribe(this)
        bindViewModel()
        reportPageShow()
    }

    private fun reportPageShow(){
        // Sends the page-show event once per created view; if getService returns null, the ?. call
        // skips it.
        tv.athena.core.axis.Axis.getService(IWellato::class.java)?.sendEvent("21301", "0010", "")
    }

    /**
     * Starts or restarts an attempt. With no active connected or connecting network it only shows
     * a toast; otherwise it resets the view model, starts a 3100 ms countdown, hides the restart
     * button and shows the ready tip at a 50 dp top margin.
     */
    private fun startIdentify(){
        Logger2.i("FaceIdentifyingFragment", "startIdentify")
        val cm = AppContextUtil.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val info = cm.activeNetworkInfo
        // A null activeNetworkInfo counts as offline; nothing is reset in that case, so whatever
        // the screen showed before stays visible.
        if (info == null || !info.isConnectedOrConnecting){
            ToastUtil.showToast(2131690778)
            return
        }
        viewModel?.reset()
        tv.athena.core.axis.Axis.getService(IWellato::class.java)?.sendEvent("21301", "0004")
        // Each tick reaches the countDownInfo observer, and the tick whose isFinish is set is what
        // starts head-shake detection.
        viewModel?.startCountDown(3100L)
        requireView().findViewById<TextView>(R.id.tv_identify_restart).visibility = View.GONE
        updateTips(true,getString(R.string.me_aicertification_ready_tips),ContextCompat.getColor(AppContextUtil.getAppContext(), 2131034725),50)
    }

    private fun bindViewModel(){
        // Every fragment in the same activity gets this instance; prepare runs each time the view
        // is created.
        viewModel = ViewModelProviders.of(requireActivity())[CaldeTorViewModel::class.java]
        viewModel?.prepare()
        // Restart starts a new attempt and reports the click; the tip observer disables this
        // button while a FACE_OUT or MULTI_FACE tip is active.
        requireView().findViewById<TextView>(R.id.tv_identify_restart).setOnClickListener {
            startIdentify()
            tv.athena.core.axis.Axis.getService(IWellato::class.java)?.sendEvent("21301", "0002", "2", "1")
        }
        // Opens the privacy policy page: a missing IWebViewService skips the call, and a missing
        // IUrlProviderService passes a null URL.
        requireView().findViewById<TextView>(R.id.tv_tips_protocol).setOnClickListener {
            tv.athena.core.axis.Axis.getService(IWebViewService::class.java)?.openWebView(requireActivity(),tv.athena.core.axis.Axis.getService(IUrlProviderService::class.java)?.getPrivacyPolicyUrl())
            tv.athena.core.axis.Axis.getService(IWellato::class.java)?.sendEvent("21301", "0002", "2", "3")
        }
        // Every tick shows the gray overlay and the remaining time; on the finishing tick both are
        // set and then hidden in the same pass before SHAKE_HEAD detection begins.
        viewModel?.countDownInfo()?.observe(viewLifecycleOwner, Observer {
            if (it != null){
                Logger2.i("FaceIdentifyingFragment","倒计时,isFinish:${it.isFinish},timeLeft:${it.timeLeft}")
                requireView().findViewById<View>(R.id.view_gray).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.tv_count_down).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.tv_count_down).text = it.timeLeft.toString()
                if (it.isFinish){
                    requireView().findViewById<View>(R.id.view_gray).visibility = View.GONE
                    requireView().findViewById<TextView>(R.id.tv_count_down).visibility = View.GONE
                    viewModel?.identify(CaldeTorViewModel.IdentifyingType.SHAKE_HEAD)
                }
            }
        })
        // Renders the identification state. PREPARE resets the outline and tips, while each ING
        // state first shows its step and then branches on result, which the cast requires to be an
        // IdentifyingResult in those states.
        viewModel?.identifyResult()?.observe(viewLifecycleOwner, Observer {
            if (it != null){
                when(it.state){
                    CaldeTorViewModel.IdentifyState.PREPARE -> {
                        Logger2.i("FaceIdentifyingFragment","正在准备阶段,result:${it.result}")
                        requireView().findViewById<CaldeTorAnimateView>(R.id.view_out).updateView(CaldeTorAnimateView.Type.DASH,CaldeTorAnimateView.Action.STATIC)
                        requireView().findViewById<CaldeTorTipsView>(R.id.tips_view).updateState(CaldeTorTipsView.State.GONE)
                        requireView().findViewById<TextView>(R.id.tv_identify_over_time_tips).visibility = View.GONE
                        requireView().findViewById<View>(R.id.view_gray).visibility = View.GONE
                        requireView().findViewById<TextView>(R.id.tv_count_down).visibility = View.GONE
                    }
                    // Head-shake step: the outline turns blue, the tips view shows the shake hint,
                    // and the over-time tip is hidden until a GUIDE result brings it back.
                    CaldeTorViewModel.IdentifyState.ING_SHAKE_HEAD -> {
                        Logger2.i("FaceIdentifyingFragment", "正在检查摇头,result:${it.result}")
                        requireView().findViewById<CaldeTorAnimateView>(R.id.view_out).updateView(CaldeTorAnimateView.Type.BLUE,CaldeTorAnimateView.Action.STATIC)
                        requireView().findViewById<CaldeTorTipsView>(R.id.tips_view).updateState(CaldeTorTipsView.State.SHAKE_HEAD)
                        requireView().findViewById<TextView>(R.id.tv_identify_over_time_tips).visibility = View.GONE
                        when (it.result as CaldeTorViewModel.IdentifyingResult){
                            CaldeTorViewModel.IdentifyingResult.NORMAL -> {
                                updateTips(true,getString(R.string.me_aicertification_order_head),ContextCompat.getColor(AppContextUtil.getAppContext(), 2131034725),50)
                            }
                            CaldeTorViewModel.IdentifyingResult.SUCCESS -> {
                                updateTips(true,getString(R.string.me_aicertification_successfel),ContextCompat.getColor(AppContextUtil.getAppContext(), 2131034771),50)
                                requireView().findViewById<CaldeTorTipsView>(R.id.tips_view).updateState(CaldeTorTipsView.State.SUCCESS)
                                // Removing before posting keeps at most one open-mouth step
                                // pending, even if SUCCESS is delivered more than once.
                                mainHandler.removeCallbacks(openMouthRunnable)
                                // The one-second delay leaves the success tip on screen before the
                                // view model is told to check the mouth.
                                mainHandler.postDelayed(openMouthRunnable, 1000L)
                                tv.athena.core.axis.Axis.getService(IWellato::class.java)?.sendEvent("21301", "0011", "1")
                            }
                            // GUIDE only reveals the over-time tip and reports it; the blue
                            // outline and shake hint set above stay as they are.
                            CaldeTorViewModel.IdentifyingResult.GUIDE -> {
                                requireView().findViewById<TextView>(R.id.tv_identify_over_time_tips).visibility = View.VISIBLE
                                tv.athena.core.axis.Axis.getService(IWellato::class.java)?.sendEvent("21301", "0003", "3", "3")
                            }
                            // Failure turns the outline orange, shows FAIL, reveals the restart
                            // button and sends two events; its tip uses a 35 dp margin instead of
                            // 50.
                            CaldeTorViewModel.IdentifyingResult.ERROR -> {
                                updateTips(true,getString(R.string.me_aicertification_tips_notget),ContextCompat.getColor(AppContextUtil.getAppContext(), 2131034815),35)
                                requireView().findViewById<CaldeTorAnimateView>(R.id.view_out).updateView(CaldeTorAnimateView.Type.ORANGE,CaldeTorAnimateView.Action.STATIC)
                                requireView().findViewById<CaldeTorTipsView>(R.id.tips_view).updateState(CaldeTorTipsView.State.FAIL)
                                requireView().findViewById<TextView>(R.id.tv_identify_restart).visibility = View.VISIBLE
                                tv.athena.core.axis.Axis.getService(IWellato::class.java)?.sendEvent("21301", "0003", "3", "4")
                                tv.athena.core.axis.Axis.getService(IWellato::class.java)?.sendEvent("21301", "0011", "2")
                            }
                        }
                    }
                    // Mirrors the head-shake branch with mouth tips and event values, except that
                    // SUCCESS here ends the flow through finishIdentify instead of scheduling
                    // another step.
                    CaldeTorViewModel.IdentifyState.ING_OPEN_MOUTH -> {
                        Logger2.i("FaceIdentifyingFragment","正在检查张嘴,result:${it.result}")
                        requireView().findViewById<CaldeTorAnimateView>(R.id.view_out).updateView(CaldeTorAnimateView.Type.BLUE,CaldeTorAnimateView.Action.STATIC)
                        requireView().findViewById<CaldeTorTipsView>(R.id.tips_view).updateState(CaldeTorTipsView.State.OPEN_MOUTH)
                        requireView().findViewById<TextView>(R.id.tv_identify_over_time_tips).visibility = View.GONE
                        when (it.result as CaldeTorViewModel.IdentifyingResult){
                            CaldeTorViewModel.IdentifyingResult.NORMAL -> {
                                updateTips(true,getString(R.string.me_aicertification_order_mouth),ContextCompat.getColor(AppContextUtil.getAppContext(), 2131034725),50)
                            }
                            CaldeTorViewModel.IdentifyingResult.SUCCESS -> {
                                updateTips(true,getString(R.string.me_aicertification_successfel),ContextCompat.getColor(AppContextUtil.getAppContext(), 2131034771),50)
                                requireView().findViewById<CaldeTorTipsView>(R.id.tips_view).updateState(CaldeTorTipsView.State.SUCCESS)
                                viewModel?.finishIdentify()
                                tv.athena.core.axis.Axis.getService(IWellato::class.java)?.sendEvent("21301", "0012", "1")
                            }
                            CaldeTorViewModel.IdentifyingResult.GUIDE -> {
                                requireView().findViewById<TextView>(R.id.tv_identify_over_time_tips).visibility = View.VISIBLE
                                tv.athena.core.axis.Axis.getService(IWellato::class.java)?.sendEvent("21301", "0003", "4", "3")
                            }
                            CaldeTorViewModel.IdentifyingResult.ERROR -> {
                                updateTips(true,getString(R.string.me_aicertification_tips_notget),ContextCompat.getColor(AppContextUtil.getAppContext(), 2131034815),35)
                                requireView().findViewById<CaldeTorAnimateView>(R.id.view_out).updateView(CaldeTorAnimateView.Type.ORANGE,CaldeTorAnimateView.Action.STATIC)
                                requireView().findViewById<CaldeTorTipsView>(R.id.tips_view).updateState(CaldeTorTipsView.State.FAIL)
                                requireView().findViewById<TextView>(R.id.tv_identify_restart).visibility = View.VISIBLE
                                tv.athena.core.axis.Axis.getService(IWellato::class.java)?.sendEvent("21301", "0003", "4", "4")
                                tv.athena.core.axis.Axis.getService(IWellato::class.java)?.sendEvent("21301", "0012", "2")
                            }
                        }
                    }
                }
            }
        })
        // Creates the five hidden marker images in fl_face_rect that showFaceRects later sizes and
        // places; each call adds five more children.
        addFaceRectViews()
        viewModel?.tipData()?.observe(viewLifecycleOwner, Observer<CaldeTorViewModel.TipData> {
            if (it != null){
                Logger2.i("FaceIdentifyingFragment","onTipsResult:$it")
                if (tipType != it.type){
                    // Maps the current state to the event's state value: PREPARE gives 2 when a
                    // face is found and 1 otherwise, ING_SHAKE_HEAD gives 3 and ING_OPEN_MOUTH
                    // gives 4. With no result yet the value is an empty string. The 3 and 4 match
                    // those used in the result observer's GUIDE and ERROR events.
                    val currentState = viewModel?.identifyResult()?.value?.let { data ->
                        when(data.state){
                            CaldeTorViewModel.IdentifyState.PREPARE -> {
                                if (viewModel?.isFaceFound() == true){
                                    "2"
                                } else {
                                    "1"
                                }
                            }
                            CaldeTorViewModel.IdentifyState.ING_OPEN_MOUTH -> "4"
                            CaldeTorViewModel.IdentifyState.ING_SHAKE_HEAD -> "3"
                        }
                    } ?: ""
                    // FACE_OUT and MULTI_FACE show a warning and disable restart until a NORMAL
                    // tip hides the warning and enables restart again.
                    when (it.type){
                        CaldeTorViewModel.TipType.FACE_OUT -> {
                            requireView().findViewById<TextView>(R.id.tv_face_not_find_tips).visibility = View.VISIBLE
                            requireView().findViewById<TextView>(R.id.tv_face_not_find_tips).text = getString(2131690617)
                            requireView().findViewById<TextView>(R.id.tv_identify_restart).isEnabled = false
                            tv.athena.core.axis.Axis.getService(IWellato::class.java)?.sendEvent("21301", "0003", currentState, "1")
                        }
                        CaldeTorViewModel.TipType.MULTI_FACE -> {
                            requireView().findViewById<TextView>(R.id.tv_face_not_find_tips).visibility = View.VISIBLE
                            requireView().findViewById<TextView>(R.id.tv_face_not_find_tips).text = getString(2131690618)
                            requireView().findViewById<TextView>(R.id.tv_identify_restart).isEnabled = false
                            tv.athena.core.axis.Axis.getService(IWellato::class.java)?.sendEvent("21301", "0003", currentState, "2")
                        }
                        CaldeTorViewModel.TipType.NORMAL -> {
                            requireView().findViewById<TextView>(R.id.tv_face_not_find_tips).visibility = View.GONE
                            requireView().findViewById<TextView>(R.id.tv_identify_restart).isEnabled = true
                        }

                    }
                }
                // Saved after the comparison so the next tip is compared against this one; markers
                // are redrawn on every tip, even when the type is unchanged.
                tipType = it.type
                showFaceRects(it.faceDatas)
            }
        })
        // true shows and false dismisses the progress dialog; a null value falls through to the
        // empty branch and changes nothing.
        viewModel?.progressState()?.observe(viewLifecycleOwner, Observer<Boolean> {
            when(it){
                true -> showDialog()
                false -> dismissDialog()
                else -> {
                }
            }
        })
        // The same container is bound again by the foreground event, because going to the
        // background stops the camera.
        viewModel?.bindVideoView(requireView().findViewById<RadiusFrameLayout>(R.id.fl_video))
        startIdentify()
    }

    private fun showDialog(){
        // context is passed as is, so it is null when the fragment is not attached.
        DialogUtils.showProgressDialog(context)
    }

    private fun dismissDialog(){
        DialogUtils.dismissProgressDialog(context)
    }

    // Pre-creates the hidden views used to mark detected faces
    private fun addFaceRectViews(){
        // Five is the cap on markers: for faces past the fifth, getChildAt returns null and
        // showFaceRects skips them.
        for (index in 0 until 5){
            val childView = ImageView(context)
            childView.visibility = View.GONE
            // Starts at zero size and margins; showFaceRects sets the real size and margins, and
            // resetFaceRects zeroes them again.
            val params = ViewGroup.MarginLayoutParams(0,0)
            childView.setImageResource(2131165908)
            requireView().findViewById<RadiusFrameLayout>(R.id.fl_face_rect).addView(childView,params)
        }
    }

    /**
     * Hides every marker and zeroes its size and margins, so faces from an earlier tip leave no
     * marker behind.
     */
    private fun resetFaceRects(){
        val count = requireView().findViewById<RadiusFrameLayout>(R.id.fl_face_rect).childCount
        for (index in 0 until count){
            val child = requireView().findViewById<RadiusFrameLayout>(R.id.fl_face_rect).getChildAt(index)
            child.visibility = View.GONE
            val params = child.layoutParams as ViewGroup.MarginLayoutParams
            params.width = 0
            params.height = 0
            params.leftMargin = 0
            params.topMargin = 0
            child.layoutParams = params
        }
    }

    /**
     * Resets first, then places markers only when two or more faces are reported; a null list, an
     * empty list or a single face leaves every marker hidden.
     */
    private fun showFaceRects(list:List<FaceDetectionResult.FaceData>?){
        resetFaceRects()
        if (list != null){
            if (list.size <= 1){
                Logger2.i("FaceIdentifyingFragment","showFaceRect,size<=1,not handle")
                return
            }
            // faceRect is read as fractions of the container: left, top, right, bottom. On a
            // 1000x800 container, 0.1, 0.2, 0.4, 0.6 gives left 100, top 160, right 400 and bottom
            // 480, so the marker is 300 wide and 320 high.
            list.forEachIndexed { index, data ->
                val left = requireView().findViewById<RadiusFrameLayout>(R.id.fl_face_rect).width * data.faceRect[0]
                val top = requireView().findViewById<RadiusFrameLayout>(R.id.fl_face_rect).height * data.faceRect[1]
                val right = requireView().findViewById<RadiusFrameLayout>(R.id.fl_face_rect).width * data.faceRect[2]
                val bottom = requireView().findViewById<RadiusFrameLayout>(R.id.fl_face_rect).height * data.faceRect[3]
                // abs keeps the size from going negative if right or bottom is smaller, while the
                // margins still come from left and top.
                val width = abs(right-left).toInt()
                val height = abs(bottom-top).toInt()
                Logger2.i("FaceIdentifyingFragment","addFaceRect,left:$left,top:$top,right:$right,bottom:$bottom,width:$width,height:$height")
                val child = requireView().findViewById<RadiusFrameLayout>(R.id.fl_face_rect).getChildAt(index) ?: return@forEachIndexed
                val params = child.layoutParams as ViewGroup.MarginLayoutParams
                params.width = width
                params.height = height
                params.leftMargin = left.toInt()
                params.topMargin = top.toInt()
                child.layoutParams = params
                child.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Sets the rolling tip's text and highlight color, then moves it down by topMargin dp; callers
     * pass 50 for normal tips and 35 for failure tips.
     */
    private fun updateTips(highlight: Boolean, text: String, highlightColor:Int, topMargin:Int){
        requireView().findViewById<RollTextView>(R.id.tv_identify_tips).updateContent(highlight,text,highlightColor)
        setTopMargin(requireView().findViewById<RollTextView>(R.id.tv_identify_tips), topMargin)
    }

    private fun setTopMargin(view: View, dp:Int){
        // The tip view must sit directly in a ConstraintLayout for this cast; assigning
        // layoutParams back applies the new margin.
        val pm = view.layoutParams as ConstraintLayout.LayoutParams
        pm.topMargin = DimensUtils.dp2px(dp)
        view.layoutParams = pm
    }

    /**
     * Cancels the pending open-mouth step first so it cannot run after teardown begins. Then it
     * stops the camera, detection and timer, releases resources, drops the Sly subscription and
     * finally clears the view model.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        mainHandler.removeCallbacks(openMouthRunnable)
        viewModel?.stopCamera()
        viewModel?.stopDetect()
        viewModel?.cancelTimer()
        viewModel?.releaseResources()
        tv.athena.core.sly.Sly.unsubscribe(this)
        viewModel?.clear()
    }

    /**
     * Reached only through the Sly binder. Going to the background pauses detection and stops the
     * camera; returning rebinds the video container and resumes the camera, but only while this
     * fragment still has a view.
     */
    @MessageBinding
    fun onAppBackgroundForegroundEvent(event: AppBackgroundForegroundEvent) {
        if (event.isBackground) {
            viewModel?.pauseDetect()
            viewModel?.stopCamera()
        } else {
            val vv = view?.findViewById<RadiusFrameLayout>(R.id.fl_video)
            if (vv != null) {
                viewModel?.bindVideoView(vv)
                viewModel?.resumeCamera()
            }
        }
    }


}
