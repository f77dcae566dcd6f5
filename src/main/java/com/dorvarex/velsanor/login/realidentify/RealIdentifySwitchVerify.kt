/*
 * Works out which identity steps the current user still owes for a scene and opens them one at a
 * time: phone binding, real-name certification and face certification.
 * registerRealIdentifySwitchVerify reads the scene's switch list and the user's current status
 * into the has* flags. routeByScene then either reports success or opens the first step that is
 * still open. Each step's result comes back as a Sly event, whose handler updates the flags and
 * calls routeByScene again. Skip flags are kept in IBizSwitchService. The instance subscribes to
 * Sly when built and unsubscribes in notifyVerifyComplete, which also clears the callback after
 * using it.
 */
package com.dorvarex.velsanor.login.realidentify

import app.account.AccountManager
import com.dorvarex.velsanor.certification.api.ICertificationService
import com.dorvarex.velsanor.certification.api.ICertificationService.CertificationFrom
import com.dorvarex.velsanor.commonresource.dialog.CommonDialog
import com.dorvarex.velsanor.commonresource.util.ResourceUtil.getString2
import com.dorvarex.velsanor.caldetor.api.FaceCertifySuccessEvent
import com.dorvarex.velsanor.caldetor.api.ICaldeTorService
import com.dorvarex.velsanor.caldetor.api.ICaldeTorService.From
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.util.ActivityStack
import com.dorvarex.velsanor.framework.util.AppContext
import com.dorvarex.velsanor.framework.util.isTrueValue
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.login.IAccountService
import com.dorvarex.velsanor.login.IBizSwitchService
import com.dorvarex.velsanor.login.IRealIdentifySwitchVerify
import com.dorvarex.velsanor.login.R
import com.dorvarex.velsanor.login.been.BindPhoneSuccessEvent
import com.dorvarex.velsanor.login.been.RealNameCertifySuccessEvent
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.webview.api.WebViewSkipEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.log3.Logger2
import tv.athena.core.axis.Axis
import tv.athena.annotation.MessageBinding
import tv.athena.core.sly.Sly

/**
 * Checks the switch configuration of a scene and leads the user through phone binding,
 * real-name certification and face certification before reporting the result.
 */
class RealIdentifySwitchVerify : IRealIdentifySwitchVerify {
    /**
     * These start as true, so an action missing from the scene's switch list never blocks routing.
     * Only entries with action 0, 1 or 2 in the list overwrite them.
     */
    private var hasBindPhone = true
    private var hasRealNameCertify = true
    private var hasFaceCertify = true
    /**
     * When true, scene 0 passes over switch entries whose skip is set, and it waits 5 seconds
     * before the bind-phone prompt.
     */
    private var registerFromHome = false
    /**
     * Holds the final result handler. notifyVerifyComplete invokes it and then sets it to null.
     */
    private var verifyCompleteCallback: ((Boolean) -> Unit)? = null

    /**
     * These are local copies written by the setters. Routing reads the shared values through the
     * getHasSkip* methods, not these fields.
     */
    private var hasSkipBindPhone = false
    private var hasSkipFaceCertify = false
    private var hasSkipRealNameCertify = false
    /**
     * Stays -1 until registerRealIdentifySwitchVerify stores the scene. The event handlers reuse
     * that scene when they route again.
     */
    private var scene = -1

    init {
        Logger2.info(TAG, "realIdentifySwitchVerify subscribe $this")
        // Subscribing lets the Sly binder deliver the step results below. notifyVerifyComplete
        // undoes it.
        Sly.subscribe(this)
    }

    override fun needBindPhone(): Boolean {
        // True only when the phone is unbound and the shared skip flag is clear. Example:
        // hasBindPhone false with skip true gives false.
        return !hasBindPhone && !getHasSkipBindPhone()
    }

    @MessageBinding
    fun onBindPhoneSuccessEvent(event: BindPhoneSuccessEvent) {
        Logger2.info(TAG, "onBindPhoneSuccessEvent,event:$event")
        hasBindPhone = true
        // Marks binding as skipped in IBizSwitchService as well, so the skip check in scene 0
        // routing also treats the step as passed.
        setHasSkipBindPhone(true)
        routeByScene(scene, registerFromHome)
    }

    @MessageBinding
    fun onFaceCertifySuccessEvent(event: FaceCertifySuccessEvent) {
        Logger2.info(TAG, "realIdentifySwitchVerify onFaceCartifySuccessEvent ${event.isSuccess} $this")
        // A failed face check records the step as missing and ends the whole flow with false.
        // Success re-routes to the next open step.
        hasFaceCertify = event.isSuccess
        setHasSkipFaceCertify(event.isSuccess)
        if (event.isSuccess) {
            routeByScene(scene, registerFromHome)
        } else {
            notifyVerifyComplete(false)
        }
    }

    @MessageBinding
    fun onRealNameCertifySuccessEvent(event: RealNameCertifySuccessEvent) {
        Logger2.info(TAG, "realIdentifySwitchVerify onRealNameCertifySuccessEvent ${event.isSuccess}")
        // Same pattern as face certification: success moves on to the next step, failure ends the
        // flow with false.
        hasRealNameCertify = event.isSuccess
        setHasSkipRealNameCertify(event.isSuccess)
        if (event.isSuccess) {
            routeByScene(scene, registerFromHome)
        } else {
            notifyVerifyComplete(false)
        }
    }

    @MessageBinding
    fun onWebViewSkipEvent(event: WebViewSkipEvent) {
        Logger2.info(TAG, "realIdentifySwitchVerify onWebViewSkipEvent $event")
        // A web view skip is treated as the bind-phone result. Success counts as bound and
        // skipped. Failure ends the flow with false.
        hasBindPhone = event.isSuccess()
        setHasSkipBindPhone(event.isSuccess())
        if (event.isSuccess()) {
            routeByScene(scene, registerFromHome)
        } else {
            notifyVerifyComplete(false)
        }
    }

    override fun setVerifyCompleteCallback(function: ((Boolean) -> Unit)?) {
        // This callback is read only when the completion coroutine runs, so it must be set before
        // that coroutine executes to receive the result.
        verifyCompleteCallback = function
    }

    override fun registerRealIdentifySwitchVerify(scene: Int, registerFromHome: Boolean) {
        this.scene = scene
        this.registerFromHome = registerFromHome
        // The config switch skips everything: no switch query is made and success is reported at
        // once.
        if (AppConfigV2.getBoolean(AppConfigKey.SKIP_REAL_IDENTIFY)) {
            Logger2.info(TAG, "SKIP_REAL_IDENTIFY")
            notifyVerifyComplete(true)
            return
        }
        Axis.getService(IUserService::class.java)?.querySwitchByScene(scene) {
            Logger2.info(TAG, "scene $scene initRealIdentifySwitchVerify $it")
            // An empty switch list means no step is required, so the flow ends with success before
            // any status is queried.
            if (it?.isEmpty().isTrueValue()) {
                notifyVerifyComplete(true)
                return@querySwitchByScene
            }
            // Scene 0 reads status through suspend calls, so the loop runs in a background
            // coroutine and routes from there. Other scenes use the plain getters directly inside
            // the query callback.
            if (scene == 0) {
                GlobalScope.launch(Dispatchers.Default) {
                    it?.forEach {
                        when (it.action) {
                            // Judging by the flag each branch sets, action 0 is phone binding, 1
                            // is real-name certification and 2 is face certification. Any other
                            // action code is ignored.
                            0 -> {
                                hasBindPhone =
                                    Axis.getService(IUserService::class.java)?.isPhoneBindedBySuspend()
                                        ?: false
                            }
                            1 -> {
                                hasRealNameCertify =
                                    Axis.getService(IUserService::class.java)
                                        ?.isUserVerifyRealNameBySuspend(AccountManager.getCurrentUserId())
                                        ?: false
                            }
                            2 -> {
                                // Face certification counts as done only when identificationStatus
                                // equals 1. A missing service or user info compares unequal and
                                // gives false.
                                hasFaceCertify =
                                    Axis.getService(IUserService::class.java)?.getCurrentUserInfo()?.identificationStatus == 1
                            }
                        }
                    }
                    Logger2.info(
                        TAG,
                        "registerFromHome $registerFromHome registerRealIdentifySwitchVerify hasBindPhone:$hasBindPhone hasSkipBindPhone:${getHasSkipBindPhone()} hasRealNameCertify:$hasRealNameCertify hasSkipRealNameCertify:${getHasSkipRealNameCertify()} hasFaceCertify$hasFaceCertify hasSkipFaceCertify${getHasSkipFaceCertify()}"
                    )
                    routeByScene(scene, registerFromHome)
                }
            } else {
                it?.forEach {
                    when (it.action) {
                        0 -> {
                            hasBindPhone =
                                Axis.getService(IUserService::class.java)?.isPhoneBinded() ?: false
                        }
                        1 -> {
                            hasRealNameCertify =
                                Axis.getService(IUserService::class.java)?.selfRealNameVerifyStatus()
                                    ?: false
                        }
                        2 -> {
                            hasFaceCertify =
                                Axis.getService(IUserService::class.java)?.getCurrentUserInfo()?.identificationStatus == 1
                        }
                    }
                }
                routeByScene(scene, registerFromHome)
            }
        }
    }

    private fun routeByScene(scene: Int, registerFromHome: Boolean) {
        if (scene == 0) {
            // Scene 0 honours the shared skip flags: a step blocks only when it is both missing
            // and not skipped. Example: phone unbound but skipped, with the other two done, gives
            // success.
            if ((!hasBindPhone && !getHasSkipBindPhone()) ||
                (!hasRealNameCertify && !getHasSkipRealNameCertify()) ||
                (!hasFaceCertify && !getHasSkipFaceCertify())
            ) {

            } else {
                Logger2.info(TAG, "realIdentifySwitchVerify hasBindPhone:$hasBindPhone hasSkipBindPhone:${getHasSkipBindPhone()} hasRealNameCertify:$hasRealNameCertify hasSkipRealNameCertify:${getHasSkipRealNameCertify()} hasFaceCertify$hasFaceCertify hasSkipFaceCertify${getHasSkipFaceCertify()}")
                notifyVerifyComplete(true)
                return
            }
            // The list is fetched again so that its entry order decides which open step is shown
            // first, and each entry's skip value shapes that step.
            Axis.getService(IUserService::class.java)?.querySwitchByScene(scene) {
                if (it != null) {
                    // Runs on Main because it opens pages and dialogs and may suspend in delay.
                    GlobalScope.launch(Dispatchers.Main) {
                        it.forEach {
                            when (it.action) {
                                0 -> {
                                    // When started from home, entries with skip set are passed
                                    // over. Example: registerFromHome true and skip true leaves an
                                    // unbound phone unprompted here.
                                    if (!hasBindPhone && !getHasSkipBindPhone() && (!registerFromHome || !it.skip)) {
                                        Logger2.info(TAG, "realIdentifySwitchVerify register bindPhone")
                                        // Give the home page time to settle before prompting
                                        if (registerFromHome) {
                                            delay(5000)
                                        }
                                        ActivityStack.getNotDestroyedTopFragmentActivity()
                                            ?.also { activity ->
                                                Axis.getService(IAccountService::class.java)
                                                    ?.let { service ->
                                                        val type = 11
                                                        // Style 1 means a skippable bind. Since scene is 0
                                                        // in this branch, the last argument reduces to style
                                                        // == 1.
                                                        val style = if (it.skip) 1 else 0
                                                        service.oneKeyBind(
                                                            activity,
                                                            type,
                                                            style,
                                                            (style == 1 || scene != 0)
                                                        ) {
                                                            // If it.skip is set, the step is recorded as skipped
                                                            // in the shared service and routing starts over.
                                                            // Otherwise the bind-phone dialog takes over.
                                                            if (it.skip) {
                                                                setHasSkipBindPhone(true)
                                                                routeByScene(
                                                                    scene,
                                                                    registerFromHome
                                                                )
                                                            } else {
                                                                showBindPhoneDialog(it.skip, scene)
                                                            }
                                                        }
                                                    }
                                                // Once a page is opened, the whole coroutine ends
                                                // and the step's result event re-enters
                                                // routeByScene. When no activity is found,
                                                // return@forEach moves on to the next entry instead.
                                                return@launch
                                            }
                                        return@forEach
                                    }
                                }
                                1 -> {
                                    if (!hasRealNameCertify && !getHasSkipRealNameCertify() && (!registerFromHome || !it.skip)) {
                                        Logger2.info(TAG, "realIdentifySwitchVerify toCertificationPage ${it.skip}")
                                        ActivityStack.getNotDestroyedTopFragmentActivity()
                                            ?.also { activity ->
                                                Axis.getService(ICertificationService::class.java)?.toCertificationPage(
                                                    activity,
                                                    CertificationFrom.REGISTER,
                                                    it.skip
                                                )
                                                return@launch
                                            }
                                        return@forEach
                                    }
                                }
                                2 -> {
                                    if (!hasFaceCertify && !getHasSkipFaceCertify() && (!registerFromHome || !it.skip)) {
                                        Logger2.info(TAG, "realIdentifySwitchVerify toCaldeTorPage ${it.skip}")
                                        ActivityStack.getNotDestroyedTopFragmentActivity()
                                            ?.also { activity ->
                                                Axis.getService(ICaldeTorService::class.java)?.toCaldeTorPage(
                                                    activity,
                                                    From.REGISTER_USER_INFO_CONFIRM,
                                                    it.skip
                                                )
                                                return@launch
                                            }
                                        return@forEach
                                    }
                                }
                            }
                        }
                        // Reached only when no entry opened a page. That includes every open step
                        // being passed over from home, or no activity being available, so the flow
                        // ends with false.
                        notifyVerifyComplete(false)
                    }
                }
            }
        } else {
            // Other scenes ignore the skip flags: any missing step blocks, and only all three
            // flags true reports success.
            if (!hasBindPhone || !hasRealNameCertify || !hasFaceCertify) {
            } else {
                Logger2.info(TAG, "realIdentifySwitchVerify sucess hasBindPhone:$hasBindPhone hasRealNameCertify:$hasRealNameCertify hasFaceCertify:$hasFaceCertify")
                notifyVerifyComplete(true)
                return
            }
            // Only the first missing step in list order gets a dialog. Returning from the callback
            // stops the loop, and the dialog's outcome continues the flow.
            Axis.getService(IUserService::class.java)?.querySwitchByScene(scene) {
                it?.forEach {
                    when (it.action) {
                        0 -> {
                            if (!hasBindPhone) {
                                Logger2.info(TAG, "realIdentifySwitchVerify toBindPhonePage ${it.skip}")
                                showBindPhoneDialog(it.skip, scene)
                                return@querySwitchByScene
                            }
                        }
                        1 -> {
                            if (!hasRealNameCertify) {
                                Logger2.info(TAG, "realIdentifySwitchVerify toCertificationPage ${it.skip}")
                                showRealNameDialog(it.skip)
                                return@querySwitchByScene
                            }
                        }
                        2 -> {
                            if (!hasFaceCertify) {
                                Logger2.info(TAG, "realIdentifySwitchVerify toCaldeTorPage ${it.skip}")
                                showRealFaceDialog(it.skip)
                                return@querySwitchByScene
                            }
                        }
                    }
                }
            }
        }
    }

    private fun showBindPhoneDialog(canSkip: Boolean, scene: Int) {
        // Scene 11 additionally sends IWellato events when the dialog is shown, confirmed and
        // cancelled.
        val isDynamic = scene == 11
        if (isDynamic) {
            Axis.getService(IWellato::class.java)
                ?.sendEvent("510010", "0001", "3")
        }
        ActivityStack.getNotDestroyedTopFragmentActivity()?.also {
            Logger2.info(TAG, "bindPhone showDialog $canSkip $scene")
            CommonDialog.Builder()
                .content(getString2(R.string.real_identify_dialog_bindphone))
                .cancelText(getString2(R.string.cancel))
                .confirmText(AppContext.getString(R.string.dynamic_to_bind_phone))
                .hideCancel(!canSkip && scene == 0)
                .canceledOnTouchOutside(if (!canSkip && scene == 0) false else true
                )
                .confirmListener {
                    if (isDynamic) {
                        Axis.getService(IWellato::class.java)
                            ?.sendEvent("510010", "0002", "3", "2")
                    }
                    Axis.getService(IAccountService::class.java)?.let { service ->
                        val type = if (scene == 11) {
                            9
                        } else if (scene != 0) {
                            0
                        } else {
                            11
                        }
                        val style = if (canSkip) 1 else 0
                        // In scene 0, a mandatory bind re-shows this same dialog whenever the
                        // oneKeyBind callback runs. Skippable binds and other scenes do nothing in
                        // the callback.
                        service.oneKeyBind(it, type, style, (style == 1 || scene != 0)) {
                            if (scene == 0) {
                                if (style == 0) {
                                    showBindPhoneDialog(false, scene)
                                }
                            }
                        }
                    }
                }.cancelListener(object : CommonDialog.Builder.OnCancelListener {
                    override fun onCancel() {
                        if (isDynamic) {
                            Axis.getService(IWellato::class.java)
                                ?.sendEvent("510010", "0002", "3", "1")
                        }
                        // Cancelling ends the whole flow with false.
                        notifyVerifyComplete(false)
                    }
                }).build().showAllowingStateLoss(it, "bindPhone")
        }
    }

    private fun showRealNameDialog(canSkip: Boolean) {
        // Confirm opens certification with the DEFAULT origin. The RealNameCertifySuccessEvent
        // handler then continues routing, while cancel ends the flow with false.
        ActivityStack.getNotDestroyedTopFragmentActivity()?.also {
            CommonDialog.Builder()
                .content(getString2(R.string.real_identify_dialog_realname))
                .cancelText(getString2(R.string.cancel))
                .confirmListener {
                    Axis.getService(ICertificationService::class.java)
                        ?.toCertificationPage(
                            it,
                            CertificationFrom.DEFAULT,
                            canSkip
                        )
                }.cancelListener(object : CommonDialog.Builder.OnCancelListener {
                    override fun onCancel() {
                        notifyVerifyComplete(false)
                    }
                }).build().showAllowingStateLoss(it, "realName")
        }
    }

    private fun showRealFaceDialog(canSkip: Boolean) {
        ActivityStack.getNotDestroyedTopFragmentActivity()?.also {
            CommonDialog.Builder()
                .content(getString2(R.string.real_identify_dialog_realface))
                .cancelText(getString2(R.string.cancel))
                .confirmListener {
                    // Confirm only opens the page. FaceCertifySuccessEvent then drives the next
                    // step.
                    Axis.getService(ICaldeTorService::class.java)
                        ?.toCaldeTorPage(
                            it,
                            From.REAL_IDENTIFY,
                            canSkip
                        )
                }.cancelListener(object : CommonDialog.Builder.OnCancelListener {
                    override fun onCancel() {
                        // As with the other dialogs, cancelling ends the flow with false.
                        notifyVerifyComplete(false)
                    }
                }).build().showAllowingStateLoss(it, "realFace")
        }
    }

    private fun notifyVerifyComplete(isSuccess: Boolean) {
        // Posted to Main, so unsubscribing, invoking and clearing the callback happen together on
        // one thread. A second call finds the callback null and only unsubscribes again.
        GlobalScope.launch(Dispatchers.Main) {
            Sly.unsubscribe(this@RealIdentifySwitchVerify)
            Logger2.info(TAG, "realIdentifySwitchVerify unSubscribe ${this@RealIdentifySwitchVerify}")

            val function = verifyCompleteCallback
            function?.invoke(isSuccess)
            verifyCompleteCallback = null
        }
    }

    private fun getHasSkipBindPhone(): Boolean {
        // Skip state is read from IBizSwitchService on every call, so values set elsewhere through
        // that service take effect here.
        return Axis.getService(IBizSwitchService::class.java)?.hasSkipBindPhone()
            .isTrueValue()
    }

    private fun getHasSkipFaceCertify(): Boolean {
        return Axis.getService(IBizSwitchService::class.java)?.hasSkipFaceCertify()
            .isTrueValue()
    }

    private fun getHasSkipRealNameCertify(): Boolean {
        return Axis.getService(IBizSwitchService::class.java)?.hasSkipRealNameCertify()
            .isTrueValue()
    }

    private fun setHasSkipBindPhone(value: Boolean) {
        // Writes the shared service first, then the local copy.
        Axis.getService(IBizSwitchService::class.java)?.setHasSkipBindPhone(value)
        hasSkipBindPhone = value
    }

    private fun setHasSkipFaceCertify(value: Boolean) {
        Axis.getService(IBizSwitchService::class.java)?.setHasSkipFaceCertify(value)
        hasSkipFaceCertify = value
    }

    private fun setHasSkipRealNameCertify(value: Boolean) {
        Axis.getService(IBizSwitchService::class.java)?.setHasSkipRealNameCertify(value)
        hasSkipRealNameCertify = value
    }


    companion object {
        val TAG = "RealIdentifySwitchVerify"
    }
}
