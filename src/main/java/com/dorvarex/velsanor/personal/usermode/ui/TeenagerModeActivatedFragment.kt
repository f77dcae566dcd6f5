/*
 * Shows the screen for when teenager mode is on: a web fragment from IWebViewService loaded with
 * the view model's contentWebUrl, plus deactivate and change-password buttons. The view model's
 * loadingState drives the host's loading indicator. Deactivation runs only after
 * checkTeenagerLimit calls back, and the back key is routed to the deactivate button.
 */
package com.dorvarex.velsanor.personal.usermode.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.dorvarex.velsanor.framework.platform.BaseActivity
import com.dorvarex.velsanor.personal.R
import com.dorvarex.velsanor.personal.usermode.vm.TeenagerModeActivatedViewModel
import com.dorvarex.velsanor.webview.api.IWebViewService
import app.log3.Logger2
import tv.athena.core.axis.Axis

class TeenagerModeActivatedFragment : Fragment() {

    companion object {
        private const val TAG = "TeenagerModeActivatedFragment"
    }

    private val viewModel by viewModels<TeenagerModeActivatedViewModel>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The callback is bound to this fragment's lifecycle and enabled from the start. While the
        // fragment is started, a back press does not leave the screen; it clicks deactivate
        // instead, and does nothing if there is no view yet.
        activity?.let { activity ->
            activity.onBackPressedDispatcher?.addCallback(
                this,
                object : OnBackPressedCallback(true) {
                    override fun handleOnBackPressed() {
                        Logger2.info(TAG, "handleOnBackPressed")
                        view?.findViewById<TextView>(R.id.personal_teenager_activated_deactivate)
                            ?.performClick()
                    }
                }
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Using viewLifecycleOwner removes the observer along with the view, so a rebuilt view
        // does not collect duplicate observers.
        viewLifecycleOwner.let { owner ->
            viewModel.loadingState.observe(owner) { loading ->
                handleLoadingState(loading)
            }
        }
        // This runs only on a fresh start, because after a restore the child fragment manager
        // brings the web fragment back itself and adding it again would stack a second one. The !!
        // throws if the service is missing.
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction()
                .replace(
                    R.id.personal_teenager_activated_web_container,
                    Axis.getService(IWebViewService::class.java)!!.getWebViewFragment(viewModel.contentWebUrl).webViewFragment
                )
                .commit()
        }
        view.findViewById<TextView>(R.id.personal_teenager_activated_deactivate)?.setOnClickListener {
            onDeactivateClick(it)
        }
        view.findViewById<TextView>(R.id.personal_teenager_activated_change_pwd)?.setOnClickListener {
            onChangePasswordClick(it)
        }
    }


    private fun handleLoadingState(loading: Boolean) {
        // Hosts that are not a BaseActivity get no loading indicator.
        val baseActivity = activity as? BaseActivity
        if (loading) {
            baseActivity?.showDefaultLoading()
        } else {
            baseActivity?.hideLoading()
        }
    }

    private fun onDeactivateClick(v: View) {
        // CloseTeenagerModeActivity opens only if checkTeenagerLimit runs this block.
        viewModel.checkTeenagerLimit {
            CloseTeenagerModeActivity.start(activity, 100)
        }
    }

    /**
     * 更改青少年密码
     */
    private fun onChangePasswordClick(v: View) {
        SettingPasswordActivity.start(activity, 2, 99)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.personal_fragment_teenager_mode_activated, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
