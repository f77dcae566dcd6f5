/*
 * Runs a free video matching screen. The view model's tag LiveData decides which of three
 * fragments fills the container. A masked-info result starts a one-to-one video chat, and an error
 * event is mapped by its code to a charge dialog, an exit dialog or a two-button dialog.
 * currentTag is set only in switchFragment, and it keeps match results and errors from acting
 * unless the matching fragment is showing. A separate tip line is filled from the home service's
 * pre-masked info.
 */
package com.dorvarex.velsanor.im.ui.videomatch

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.duowan.voice.videochat.api.BusinessType
import com.duowan.voice.videochat.api.IVideoChatService
import com.duowan.voice.videochat.api.VideoChatFrom
import com.velsanor.proto.nano.VelsanorLiveplay
import com.dorvarex.velsanor.commonresource.dialog.CommonDoubleRoundDialog
import com.dorvarex.velsanor.commonresource.dialog.CommonSingleDialog
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.glide.GlideUtilsKt
import com.dorvarex.velsanor.framework.kt.Tuple2
import com.dorvarex.velsanor.framework.platform.BaseActivity
import com.dorvarex.velsanor.framework.util.AppContext
import com.dorvarex.velsanor.framework.util.ScreenUtils2
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.framework.widget.setClickListener
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.home.api.IHomeService
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.ui.videomatch.bean.FreeVideoMatchConfig
import com.dorvarex.velsanor.im.ui.videomatch.fragment.RetryFreeVideoMatchFragment
import com.dorvarex.velsanor.im.ui.videomatch.fragment.StartFreeVideoFragment
import com.dorvarex.velsanor.im.ui.videomatch.fragment.VideoMatchingFragment
import com.dorvarex.velsanor.im.ui.videomatch.viewmodel.FreeVideoMatchViewModel
import com.dorvarex.velsanor.revenue.api.charge.IPaySource
import com.dorvarex.velsanor.revenue.api.charge.IPayUIService
import app.log3.Logger2
import ui.span.RoundBackgroundSpan
import tv.athena.core.axis.Axis
import java.util.concurrent.ConcurrentHashMap

class FreeVideoMatchActivity : BaseActivity() {
    internal var viewModel: FreeVideoMatchViewModel? = null
    /**
     * Starts as START and changes only when switchFragment actually swaps a fragment.
     * onMaskedInfoResult and onMatchErrorEvent read it to drop events that arrive outside
     * MATCHING.
     */
    private var currentTag: FreeVideoMatchViewModel.FragmentTag = FreeVideoMatchViewModel.FragmentTag.START
    //fragment tag -> Fragment Class
    private val fragmentClasses = ConcurrentHashMap<FreeVideoMatchViewModel.FragmentTag, Class<out Fragment>>()

    companion object {
        private const val KEY_IS_FIRST_ACTIVITY = "key_is_first_activity"
        // Puts isFirstActivity into the intent as a boolean extra under KEY_IS_FIRST_ACTIVITY,
        // then launches from the given activity.
        fun start(activity: Activity, isFirstActivity: Boolean) {
            val intent = Intent(activity, FreeVideoMatchActivity::class.java)
            intent.putExtra(KEY_IS_FIRST_ACTIVITY, isFirstActivity)
            activity.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before initViewModel and initView, because the tip and title
        // updates look up views by id.
        setContentView(R.layout.im_activity_free_video_match)
        initViewModel()
        initView()
    }

    private fun initView() {
        // If the config is missing, the title is set to null and a null image URL is passed to the
        // loader.
        val config = AppConfigV2.get2(AppConfigKey.FREE_VIDEO_MATCH_CHAT, FreeVideoMatchConfig::class.java)
        findViewById<TextView>(R.id.tv_title)?.text = config?.title
        findViewById<ImageView>(R.id.iv_detail)?.let {
            GlideUtilsKt.loadImage(it, config?.imageUrl)
        }
        findViewById<ImageView>(R.id.iv_back)?.setClickListener {
            finish()
        }
    }

    private fun initViewModel() {
        // ViewModelProvider(this) scopes the view model to this activity. Each observer is bound
        // to the activity's lifecycle, so no callback runs after it is destroyed.
        viewModel = ViewModelProvider(this).get(FreeVideoMatchViewModel::class.java).also {
            it.tagData?.observe(this) {
                onFragmentTagChanged(this, it)
            }
            it.maskedInfoData?.observe(this) {
                onMaskedInfoResult(this, it)
            }
            it.errorData?.observe(this) {
                onMatchErrorEvent(this, it)
            }
        }

        observePreMaskedInfo()
        // The fragment classes are registered before the initial tag is requested, so the START
        // class can be found when that tag reaches switchFragment.
        fragmentClasses[FreeVideoMatchViewModel.FragmentTag.START] = StartFreeVideoFragment::class.java
        fragmentClasses[FreeVideoMatchViewModel.FragmentTag.MATCHING] = VideoMatchingFragment::class.java
        fragmentClasses[FreeVideoMatchViewModel.FragmentTag.RETRY] = RetryFreeVideoMatchFragment::class.java
        // The first screen is requested through the view model instead of by calling
        // switchFragment directly.
        viewModel?.setFragmentTag(currentTag)
    }

    /**
     * A fresh fragment is created by reflection on every switch, so each fragment class needs a
     * public no-argument constructor. replace removes the previous fragment.
     * commitAllowingStateLoss lets the swap go through even after the activity's state has been
     * saved.
     */
    private fun switchFragment(tag: FreeVideoMatchViewModel.FragmentTag) {
        val clazz = fragmentClasses[tag] ?: return
        val fragment = clazz.newInstance() ?: return
        currentTag = tag
        val fragmentManager = supportFragmentManager
        val transaction = fragmentManager.beginTransaction()
        transaction.replace(R.id.fl_freeVideoContainer, fragment)
        transaction.commitAllowingStateLoss()
    }

    private fun observePreMaskedInfo() {
        // If the home service is not available, no observer is registered and the tip line keeps
        // its layout default.
        Axis.getService(IHomeService::class.java)?.observePreMaskedInfo(this) {
            updateFreeVideoChatTips(this, it)
        }
    }

    private fun onFragmentTagChanged(activity: BaseActivity, data: FreeVideoMatchViewModel.FragmentTag) {
        switchFragment(data)
    }

    private fun onMaskedInfoResult(activity: BaseActivity, data: VelsanorLiveplay.GetMaskedInfoResp?) {
        // A result that arrives after the screen has left MATCHING is ignored. A null result is
        // also ignored.
        if (currentTag != FreeVideoMatchViewModel.FragmentTag.MATCHING) return
        data ?: return
        // Starts a one-to-one video chat with the matched uid. The screen is then reset to START,
        // so the start fragment shows when the user comes back.
        Axis.getService(IVideoChatService::class.java)?.startVideoChat(activity, data.maskedInfo.uid, VideoChatFrom.INVITE_FROM_MASK, BusinessType.VIDEO_1V1, 2)
        viewModel?.setFragmentTag(FreeVideoMatchViewModel.FragmentTag.START)
    }

    private fun onMatchErrorEvent(activity: BaseActivity, data: Tuple2<Int, String>) {
        if (currentTag != FreeVideoMatchViewModel.FragmentTag.MATCHING) return
        val errorCode = data.field1.toInt()
        val errorMsg = data.field2
        disposeErrorCode(errorCode, errorMsg)
    }

    private fun disposeErrorCode(errorCode: Int, errorMsg: String){
        Logger2.info("FreeVideoMatchActivity", "errorCode = $errorCode  errorMsg = $errorMsg")
        // Any code not listed below is only logged. No dialog appears, and the screen stays on
        // MATCHING.
        when (errorCode) {
            708901002 -> {
                // Opens the charge dialog and moves the screen back to START.
                Axis.getService(IPayUIService::class.java)?.showChargeDialog(this, source = IPaySource.EIGHT_HOUR)
                viewModel?.setFragmentTag(FreeVideoMatchViewModel.FragmentTag.START)
            }
            708901001, 708901003 -> {
                // Both of these codes show the server message in a dialog that closes the
                // activity.
                showSingleBackDialog(errorMsg)
            }
            708901004 -> {
                // The event is recorded before the dialog opens. The left button only records a
                // click. The right button records a click, opens home with refreshAfterSelect, and
                // finishes this activity.
                Axis.getService(IWellato::class.java)?.sendEvent("57013", "0001")
                CommonDoubleRoundDialog.newInstance(
                    title = AppContext.getString(R.string.free_video_chat_regretfully),
                    content = errorMsg,
                    btnLeftContent = AppContext.getString(R.string.free_video_chat_cancel),
                    btnRightContent = AppContext.getString(R.string.free_video_chat_cost_try)
                ).also { dialog ->
                    dialog.leftClickListener = {
                        //wellato
                        Axis.getService(IWellato::class.java)?.sendEvent("57013", "0002", "1")

                    }
                    dialog.rightClickListener = {
                        //wellato
                        Axis.getService(IWellato::class.java)?.sendEvent("57013", "0002", "2")

                        Axis.getService(IHomeService::class.java)?.toHome(this@FreeVideoMatchActivity, refreshAfterSelect = true)
                        finish()
                    }
                }.show(this)
            }
        }
    }

    /**
     * Because dialogCancelable is false, the dialog can only be closed through the confirm button.
     * That button dismisses the dialog and then finishes the activity.
     */
    private fun showSingleBackDialog(errorMsg: String) {
        val dialog =
                CommonSingleDialog().also {
                    it.content = errorMsg
                    it.confirmText = (AppContext.getString(R.string.free_video_chat_understand))
                    it.confirmListener = {
                        it.dismiss()
                        finish()
                    }
                    it.dialogCancelable = false
                }
        dialog.show(this)
    }

    /**
     * Null data hides the tip. Otherwise the first %d in playExplain is replaced by leftTimes, and
     * only that number gets a rounded-background span. For example, "You have %d left" with
     * leftTimes 3 becomes "You have 3 left", and the span covers index 9 to 10.
     */
    private fun updateFreeVideoChatTips(activity: FreeVideoMatchActivity, data: VelsanorLiveplay.GetPreMaskedInfoResp?){
        if (data == null) {
            //clear
            val tv = activity.findViewById<TextView>(R.id.tv_free_video_chat_tips)
            tv?.setGone()
            return
        }
        //assemble
        val desc = data.playExplain.let {
            // A null or empty explanation becomes "", which has no %d, so it falls through to the
            // branch that hides the tip.
            if (it.isNullOrEmpty()) {
                ""
            } else {
                it
            }
        }
        var sb = SpannableString("")
        if (desc.contains("%d")) {
            val splitedDesc = desc.split("%d")
            if (splitedDesc.size >= 2) {
                val descLeft = splitedDesc[0]
                val descRight = splitedDesc[1]
                val number = data.leftTimes
                val newStr = descLeft + number + descRight
                val cornersRadius = ScreenUtils2.dipToPx(5).toFloat()
                sb = SpannableString(newStr)
                val start = descLeft.length
                // The span's end comes from the number's printed length, so multi-digit counts are
                // fully covered. For example, 12 gives start+2.
                val end = start + number.toString().length
                // The padding and corner sizes are given in dp and converted to pixels for the
                // current screen.
                sb.setSpan(RoundBackgroundSpan(Color.WHITE, Color.parseColor("#FE66A1"),
                    ScreenUtils2.dipToPx(4).toFloat(), cornersRadius, cornersRadius, ScreenUtils2.dipToPx(8).toFloat()), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                Logger2.info("FreeVideoMatchActivity", "assembleFreeVideoChatTips splitedDesc $splitedDesc desc $desc.")
            }
            val tv = activity.findViewById<TextView>(R.id.tv_free_video_chat_tips)
            tv?.setVisible()
            tv?.text = sb
        } else {
            //not found the % d , do not configure it .
            val tv = activity.findViewById<TextView>(R.id.tv_free_video_chat_tips)
            // If there is no placeholder, the tip stays hidden instead of showing raw text.
            tv?.setGone()
        }
    }
}
