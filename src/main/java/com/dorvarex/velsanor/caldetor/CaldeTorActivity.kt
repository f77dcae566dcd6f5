/*
 * Runs a multi-step face verification flow in one container, swapping fragments as the view model
 * posts FragmentBundle values. On creation it reads the origin code and skip flag from the intent,
 * fills a tag-to-fragment-class table, observes the view model's fragment and loading live data,
 * and then asks it to query the current state. The system back key and the back button both go
 * through interceptBack first, which during IDENTIFYING moves to another step instead of leaving.
 * Shown steps and back presses send analytics events, and exits post a FaceCertifySuccessEvent
 * through Sly carrying the outcome.
 */
package com.dorvarex.velsanor.caldetor

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.dorvarex.velsanor.caldetor.R
import com.dorvarex.velsanor.caldetor.CaldeTorViewModel.FragmentBundle
import com.dorvarex.velsanor.caldetor.api.FaceCertifySuccessEvent
import com.dorvarex.velsanor.caldetor.api.ICaldeTorService.From
import com.dorvarex.velsanor.caldetor.fragment.CaldeTorReviewFailFragment
import com.dorvarex.velsanor.caldetor.fragment.CaldeTorReviewSuccessFragment
import com.dorvarex.velsanor.caldetor.fragment.CaldeTorReviewingFragment
import com.dorvarex.velsanor.caldetor.fragment.CaldeTorStartFragment
import com.dorvarex.velsanor.caldetor.fragment.FaceIdentifyingFragment
import com.dorvarex.velsanor.framework.platform.BaseActivity
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.framework.util.ToastWrapUtil
import com.dorvarex.velsanor.framework.widget.setNoDoubleClickListener
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.home.api.IHomeService
import com.yy.imagepicker.image.transit.PickerTransitFragment
import kotlinx.android.synthetic.main.activity_faceindentify.*
import app.log3.Logger2
import tv.athena.core.axis.Axis
import java.util.concurrent.ConcurrentHashMap
import tv.athena.core.sly.Sly

class CaldeTorActivity : BaseActivity() {


    companion object {

        /**
         * Starts the activity with the origin code and whether skipping is offered; a null context
         * starts nothing.
         */
        fun start(context: Context?, from: Int, canSkip: Boolean) {
            val intent = Intent(context, CaldeTorActivity::class.java)
            intent.putExtra("ARGS_FROM", from)
            intent.putExtra("CAN_SKIP", canSkip)
            context?.startActivity(intent)
        }
    }

    private var viewModel: CaldeTorViewModel? = null

    private var canSkip: Boolean = false

    /**
     * Maps each step tag to the fragment class that showFragment instantiates; it is filled once
     * in setupFragments, and a tag with no entry shows nothing.
     */
    private val fragmentMap = ConcurrentHashMap<CaldeTorViewModel.FragmentTag, Class<out Fragment>>()

    /**
     * The step now displayed; it changes only after a fragment for the new tag is created, and
     * back handling and back-button visibility read it.
     */
    private var currentTag: CaldeTorViewModel.FragmentTag = CaldeTorViewModel.FragmentTag.START

    /**
     * Overwritten in initView with the intent's ARGS_FROM extra, or -1 when that extra is absent.
     */
    private var from: Int = From.ME.value

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_faceindentify)

        initView()
    }

    private fun initView() {
        // The view model is scoped to this activity, so it survives configuration changes and the
        // observers below attach again after recreation.
        viewModel = ViewModelProviders.of(this)?.get(CaldeTorViewModel::class.java)
        from = intent.getIntExtra("ARGS_FROM", -1)
        canSkip = intent.getBooleanExtra("CAN_SKIP", false)
        // The skip button reports success and closes without verifying; without CAN_SKIP no click
        // listener is set here.
        if (canSkip) {
            caldetor_jump.visibility = View.VISIBLE
            caldetor_jump.setNoDoubleClickListener {
                Sly.post(FaceCertifySuccessEvent(true))
                finish()
            }
        }
        // For the registration origin the back button starts hidden, since currentTag begins as
        // START.
        if (from == From.REGISTER_USER_INFO_CONFIRM.value) {
            updateBackButtonVisibility()
        }
        ll_back.setOnClickListener {
            onBackClick(it)
        }

        // This must run after from and canSkip are read, because the observers it registers use
        // both when bundles arrive.
        setupFragments()
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Each top-level fragment and, recursively, its child fragments receive the result.
        supportFragmentManager.fragments.forEach {
            dispatchActivityResult(it, requestCode, resultCode, data)
        }
    }

    //递归分发onActivityResult事件
    private fun dispatchActivityResult(fragment: Fragment, requestCode: Int, resultCode: Int, data: Intent?) {
        // Returning here also stops descent, so the picker fragment's whole subtree is skipped.
        if (fragment is PickerTransitFragment) {
            return
        }
        fragment.onActivityResult(requestCode, resultCode, data)
        fragment.childFragmentManager.fragments.forEach {
            dispatchActivityResult(it, requestCode, resultCode, data)
        }
    }


    private fun setupFragments() {
        fragmentMap[CaldeTorViewModel.FragmentTag.START] = CaldeTorStartFragment::class.java
        fragmentMap[CaldeTorViewModel.FragmentTag.IDENTIFYING] = FaceIdentifyingFragment::class.java
        fragmentMap[CaldeTorViewModel.FragmentTag.REVIEWING] = CaldeTorReviewingFragment::class.java
        fragmentMap[CaldeTorViewModel.FragmentTag.REVIEWFAIL] = CaldeTorReviewFailFragment::class.java
        fragmentMap[CaldeTorViewModel.FragmentTag.REVIEWSUCCESS] = CaldeTorReviewSuccessFragment::class.java
        // Each non-null bundle replaces the shown fragment; onFragmentBundle ignores null values.
        viewModel?.fragmentLiveData?.observe(this, Observer {
            onFragmentBundle(it)

        })
        // Any loading value, whether true, false or null, finishes the activity for the
        // registration origin, because onFaceResult ignores success.
        viewModel?.loadingLiveData?.observe(this, Observer {
            onFaceResult(success = it)
        })
        // This produces the first bundle; until one arrives the container stays empty.
        viewModel?.queryCaldeTorState()
    }

    /**
     * For the registration origin, back is reachable only during IDENTIFYING, where interceptBack
     * turns it into a step change. Every other origin always shows it.
     */
    private fun updateBackButtonVisibility() {
        if (from == From.REGISTER_USER_INFO_CONFIRM.value) {
            if (currentTag == CaldeTorViewModel.FragmentTag.IDENTIFYING) {
                ll_back.visibility = View.VISIBLE
            } else {
                ll_back.visibility = View.GONE
            }
        } else {
            ll_back.visibility = View.VISIBLE
        }

    }

    /**
     * 上报当前FaceIdentifyActivity态
     */
    private fun reportCurrentState() {


        //我进FaceIdentifyActivity之前处在的状态，然后在这个页面会再切换
        var fromFragment: CaldeTorViewModel.FragmentTag? = null

        viewModel?.fragmentLiveData?.let { liveData ->
            liveData.value?.let {
                fromFragment = it.tag
            }
        }
        // Maps the last posted step to a code: a REVIEWING bundle gives "3", while START or no
        // value yet gives "1".
        var fromState = "1"

        when (fromFragment) {
            CaldeTorViewModel.FragmentTag.IDENTIFYING ->
                fromState = "2"
            CaldeTorViewModel.FragmentTag.REVIEWING ->
                fromState = "3"
            CaldeTorViewModel.FragmentTag.REVIEWSUCCESS ->
                fromState = "4"
            CaldeTorViewModel.FragmentTag.REVIEWFAIL ->
                fromState = "5"
            else -> {}
        }

        Axis.getService(IWellato::class.java)?.sendEvent("21301", "0002", fromState,"5")
    }

    override fun onBackPressed() {
        // During IDENTIFYING the press becomes a step change and the activity stays open.
        if (interceptBack()) {
            Logger2.info("CaldeTorActivity", "has already handle back,just return")
            return
        }

        //这里当前页面在上面没有处理，那么就自己去做处理
        if (from == From.REGISTER_USER_INFO_CONFIRM.value) {
            ToastWrapUtil.showToastResId(R.string.real_identify_back_tips)
            return
        }

        // Other origins leave and signal that verification did not succeed.
        Sly.post(FaceCertifySuccessEvent(false))

        super.onBackPressed()
    }

    /**
     * 拦截回退，在当前页面点击回退，这里看我们是否要拦截处理
     *
     * @return true  处理了后退，不用上层activity再进行处理，否则，还是要交给上层activity处理
     */
    private fun interceptBack(): Boolean {
        // The report runs before the decision, so every back press sends an event, whether
        // intercepted or not.
        reportCurrentState()
        //我们的拦截逻辑是要在拍照中间，即IDENTIFYING的页面成立
        if (currentTag == CaldeTorViewModel.FragmentTag.IDENTIFYING) {
            // A true stateHandled goes to REVIEWFAIL and anything else returns to START. For
            // example, pressing back mid-capture with stateHandled false shows the start step
            // again.
            if (viewModel?.stateHandled == true) {
                viewModel?.postFragment(CaldeTorViewModel.FragmentTag.REVIEWFAIL)
            } else {
                viewModel?.postFragment(CaldeTorViewModel.FragmentTag.START)
            }
            return true
        }
        return false
    }

    private fun onBackClick(view: View) {
        if (interceptBack()) {
            Logger2.info("CaldeTorActivity", "has already handle back,just return")
            return
        }

        Sly.post(FaceCertifySuccessEvent(false))

        // When BasicConfig records no main activity, home is opened before finishing.
        if (BasicConfig.getMainActivity() == null) {
            Axis.getService(IHomeService::class.java)?.toHome(this)
        }
        finish()
    }

    private fun onFragmentBundle(bundle: FragmentBundle?) {
        if (bundle != null) {
            showFragment(bundle)
        }
    }

    private fun onFaceResult(success: Boolean?) {
        // For the registration origin, any loading update counts as success.
        if (from == From.REGISTER_USER_INFO_CONFIRM.value) {
            Sly.post(FaceCertifySuccessEvent(true))
            finish()
        }
    }


    private fun showFragment(bundle: FragmentBundle) {
        Logger2.info("CaldeTorActivity", "showFragment,showTag:$bundle")


        // The report runs before the lookup, so a tag with no mapped class is still reported.
        reportShowFragment(bundle)

        val fragmentClass = fragmentMap[bundle.tag]
        if (fragmentClass != null) {
            // newInstance needs a public no-argument constructor; reflection failures propagate as
            // exceptions.
            val fragment = fragmentClass.newInstance()
            if (fragment != null) {
                // currentTag is set before updateBackButtonVisibility runs, so visibility reflects
                // the new step.
                currentTag = bundle.tag
                fragment.arguments = bundle.args
                val transaction = supportFragmentManager.beginTransaction()
                transaction.replace(R.id.fl_container, fragment)
                // commitAllowingStateLoss lets the swap happen after state is saved, but the
                // change can be lost if the activity is restored.
                transaction.commitAllowingStateLoss()
                updateBackButtonVisibility()
            }
        }
    }

    private fun reportShowFragment(bundle: FragmentBundle) {


        var key1: String = "1"

        when (bundle.tag) {
            // START shows skip again when it is allowed and REVIEWSUCCESS hides it; other steps
            // leave it unchanged.
            CaldeTorViewModel.FragmentTag.START -> {
                if (canSkip) {
                    caldetor_jump?.visibility = View.VISIBLE
                }

                key1 = "1"
            }

            CaldeTorViewModel.FragmentTag.IDENTIFYING -> {
                key1 = "2"
            }

            CaldeTorViewModel.FragmentTag.REVIEWING -> {
                key1 = "3"
            }

            CaldeTorViewModel.FragmentTag.REVIEWSUCCESS -> {
                caldetor_jump?.visibility = View.GONE
                key1 = "4"
            }

            CaldeTorViewModel.FragmentTag.REVIEWFAIL -> {
                key1 = "5"
            }

            else -> {
            }
        }
        // The default here is 1, so a missing extra is reported as "1", whereas initView reads -1
        // for it.
        val key3 = this.intent.getIntExtra("ARGS_FROM", 1).toString()
        Logger2.info("CaldeTorActivity", "showFragment,key1:$key1,key3:$key3")
        // REVIEWSUCCESS ("4") sends no show event.
        if (key1 != "4") {
            Axis.getService(IWellato::class.java)?.sendEvent("21301", "0001", key1, "", key3)
        }
    }
}
