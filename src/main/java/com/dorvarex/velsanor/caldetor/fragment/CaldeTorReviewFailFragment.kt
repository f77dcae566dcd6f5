/*
 * Shows the screen for a failed face review and offers four actions: retry, replace the photo,
 * appeal by hand, or delete the identification. A retry checks the network, asks for camera
 * permission and then starts certification with the current user's avatar and gender. Replacing
 * the photo runs camera or gallery, then upload, then a user-info update, and then clicks the
 * retry button in code, so the new avatar enters the same retry path. The certification helper is
 * set up in onViewCreated and released in onDestroy. A loading dialog stays open from the end of
 * the scan until an IdentifyResultEvent arrives through Sly.
 */
package com.dorvarex.velsanor.caldetor.fragment

import android.Manifest
import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.certification.api.ICertificationService
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.commonresource.dialog.CommonDialog
import com.dorvarex.velsanor.commonresource.util.PermissionDialogUtil
import com.dorvarex.velsanor.caldetor.BuildConfig
import com.dorvarex.velsanor.caldetor.CaldeTorViewModel
import com.dorvarex.velsanor.caldetor.IdentifyResultEvent
import com.dorvarex.velsanor.caldetor.R
import com.dorvarex.velsanor.feedback.IFeedbackLogService
import com.dorvarex.velsanor.framework.glide.loadImageWithListener
import com.dorvarex.velsanor.framework.platform.BaseFragment
import com.dorvarex.velsanor.framework.setting.Env
import com.dorvarex.velsanor.framework.util.ToastWrapUtil
import com.dorvarex.velsanor.framework.util.isTrueValue
import com.dorvarex.velsanor.framework.widget.dialog.LoadingDialogV2Helper
import com.dorvarex.velsanor.framework.widget.dialog.PhotoSelectFaceGuideDialog
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.login.IUploadService
import com.dorvarex.velsanor.profile.api.IUserService
import com.yy.certify.callback.OnCertifyResult
import com.yy.imagepicker.image.bean.ImageItem
import com.yy.imagepicker.image.bean.PickerParam
import com.yy.imagepicker.image.builder.ImageCameraBuilder
import com.yy.imagepicker.image.builder.ImagePickerBuilder
import com.yy.imagepicker.image.builder.Mode
import com.yy.imagepicker.image.callback.CameraCallback
import com.yy.imagepicker.image.callback.PickerCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.log3.Logger2
import app.caldetor.CaldeTorRepository
import tv.athena.core.axis.Axis
import app.debug.EnvSetting
import tv.athena.annotation.MessageBinding
import tv.athena.core.sly.Sly
import tv.athena.util.AppContextUtil
import tv.athena.util.FP
import tv.athena.util.NetworkUtils

/**
 * 人脸识别审核不通过fragment
 */
class CaldeTorReviewFailFragment : BaseFragment(), OnCertifyResult {

    /**
     * Fetched from the activity's scope, so it is shared with the host activity. It is null until
     * initView runs, is marked stateHandled when permission is granted, and is asked to re-query
     * state after a successful delete.
     */
    private var viewModel : CaldeTorViewModel? = null

    /**
     * Tip images picked in initView by the user's gender: 1 loads the male image, 0 loads the
     * female image, and any other value loads nothing.
     */
    private val maleImageUrl = "http://oss.files.example/common/admin/file/1669121161703ic_identify_male.webp"
    private val femaleImageUrl = "http://oss.files.example/common/admin/file/1669121086785ic_identify_female.webp"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_caldetor_review_fail,container,false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment subscribes here and unsubscribes in onDestroy, so onIdentifyResultEvent can
        // arrive while the view is gone; dismissLoading then runs with whatever context is left.
        Sly.subscribe(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        // Runs each time the view is created, before any retry tap can call startCaldeTor on the
        // same service.
        initCertification()
    }

    /**
     * Releases the helper created in initCertification. The same service instance is used for the
     * whole start/release cycle.
     */
    override fun onDestroy() {
        super.onDestroy()
        Axis.getService(ICertificationService::class.java)?.releaseCertifyHelper()
        Sly.unsubscribe(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Chooses the app id given to initCertifyHelper. TEST and DEV each have their own id, and
     * every other environment falls back to the product id.
     */
    private fun getAppId(): Long {
        return when (EnvSetting.getEnv()) {
            Env.TEST -> BuildConfig.service_appid_test
            Env.DEV -> BuildConfig.service_appid_dev
            else -> BuildConfig.service_appid_product
        }
    }

    /**
     * Code 0 shows the pass toast. Any other code toasts the service's msg only when the non-empty
     * check passes through isTrueValue; otherwise nothing is shown.
     */
    override fun onCertifyResult(code: Int, data: String?, msg: String?) {
        Logger2.info("CaldeTorReviewFailFragment", "onCertifyResult code = $code, data = $data, msg = $msg.")
        if (code == 0) {
            ToastWrapUtil.showToastResId(R.string.me_aicertification_me_pass)
        } else if (msg?.isNotEmpty().isTrueValue()) {
            ToastWrapUtil.showToast(msg)
        }
    }

    override fun onFaceScanStart() {
        Logger2.info("CaldeTorReviewFailFragment", "onFaceScanStart")
    }

    /**
     * Loading is shown whether or not the scan succeeded. It is closed when onIdentifyResultEvent
     * arrives.
     */
    override fun onFaceScanFinish(isSuccess: Boolean, message: String?) {
        Logger2.info("CaldeTorReviewFailFragment", "onFaceScanFinish isSuccess $isSuccess, message $message")
        showLoading()
    }

    private fun initView() {
        viewModel = ViewModelProviders.of(requireActivity())?.get(CaldeTorViewModel::class.java)

        // The manual-appeal button opens feedback with type 6 and logs an event.
        requireView().findViewById<TextView>(R.id.to_artificial).setOnClickListener {
            Axis.getService(IFeedbackLogService::class.java)?.toFeedback(activity as Activity, 6)
            Axis.getService(IWellato::class.java)?.sendEvent(
                "21301", "0002", "5", "4"
            )
        }
        requireView().findViewById<TextView>(R.id.btn_restart).setOnClickListener {
            // When there is no active network, or it is not connected or connecting, the handler
            // toasts and returns before the permission request or any event logging.
            val connectivityManager = AppContextUtil.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetworkInfo = connectivityManager.activeNetworkInfo
            if (activeNetworkInfo == null || !activeNetworkInfo.isConnectedOrConnecting) {
                ToastWrapUtil.showToastResId(R.string.network_error)
                return@setOnClickListener
            }
            // The permission result comes back later through the callback registered in
            // checkCameraPermission. The events below are logged right away, whatever the user
            // chooses.
            checkCameraPermission()
            Axis.getService(IWellato::class.java)?.sendEvent(
                "21301",
                "0002",
                "5",
                "1"
            )
            Axis.getService(IWellato::class.java)?.sendEvent("21301", "0009", "")
        }
        requireView().findViewById<TextView>(R.id.btn_replace).apply {
            setOnClickListener {
                val connectivityManager = AppContextUtil.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val activeNetworkInfo = connectivityManager.activeNetworkInfo
                if (activeNetworkInfo == null || !activeNetworkInfo.isConnectedOrConnecting) {
                    ToastWrapUtil.showToastResId(R.string.network_error);
                    return@setOnClickListener;
                }
                // Camera and gallery both lead to openImageSelector. Cancel only closes the
                // dialog.
                val dialog = PhotoSelectFaceGuideDialog(requireContext(), object: PhotoSelectFaceGuideDialog.OnItemClickListener {
                    override fun clickSelectCamera() {
                        openImageSelector(true)
                    }

                    override fun clickSelectPhoto() {
                        openImageSelector(false)
                    }

                    override fun clickCancel() {

                    }

                })
                dialog.show()
                Axis.getService(IWellato::class.java)?.sendEvent(
                    "21301",
                    "0002",
                    "5",
                    "6"
                )
            }
            // Set once during setup, not on click.
            isSelected = true;
        }
        requireView().findViewById<TextView>(R.id.tv_delete_identification).setOnClickListener {
            CommonDialog.Builder().content(getString(R.string.identification_delete_tips))
                .cancelText(getString(R.string.cancel))
                .confirmListener(object :CommonDialog.Builder.OnConfirmListener{
                    override fun onConfirm() {
                        LoadingDialogV2Helper.showLoadingDialog2(requireContext())
                        // Both paths hop to Main before closing the dialog. Success also refreshes
                        // state; failure shows a toast.
                        CaldeTorRepository.deleteIdentification(){
                            if(it){
                                lifecycleScope.launch(Dispatchers.Main){
                                    viewModel?.queryCaldeTorState()
                                    LoadingDialogV2Helper.dismissLoadingDialog2(requireContext())
                                }
                            }else{
                                lifecycleScope.launch(Dispatchers.Main){
                                    LoadingDialogV2Helper.dismissLoadingDialog2(requireContext())
                                    ToastWrapUtil.showToastResId(R.string.identification_delete_fail)
                                }
                            }
                        }
                    }
                }).build().show(this)
        }
        // When user info is unavailable, the view is gone, or gender is neither 0 nor 1, no tip
        // image is loaded.
        Axis.getService(IUserService::class.java)?.getCurrentUserInfo()?.apply {
            when(gender){
                0 -> {
                    view?.findViewById<ImageView>(R.id.iv_image_tips)?.loadImageWithListener(femaleImageUrl)
                }
                1 -> {
                    view?.findViewById<ImageView>(R.id.iv_image_tips)?.loadImageWithListener(maleImageUrl)
                }
            }
        }
    }

    /**
     * 上传头像
     */
    private fun uploadAvatar(path: String) {
        // The loading dialog opened here is closed by updateAvatar's callbacks on success, or by
        // onDataNotAvailable when the upload fails.
        showLoading()
        Axis.getService(IUploadService::class.java)?.uploadFile(
            path,
            null,
            null,
            object : IDataCallback<String> {
                override fun onDataLoaded(result: String) {
                    // When the upload returns after the fragment is no longer added, the result is
                    // dropped so that updateAvatar never touches a missing view.
                    if (!isAdded) {
                        Logger2.info("CaldeTorReviewFailFragment", "uploadAvatar fail,isDetached")
                        return
                    }

                    updateAvatar(result)
                }

                override fun onDataNotAvailable(code: Int, desc: String) {
                    dismissLoading()
                }
            },
            true
        )
    }

    /**
     * 相机权限检测
     */
    private fun checkCameraPermission() {
        // The callback is registered before the request below, so that the outcome of
        // requestPermissionsWithTips is sent to it.
        PermissionDialogUtil.registerPermissionCallback2(
            requireActivity(),
            object : PermissionDialogUtil.Callback {
                override fun onSuccess() {
                    // When getCurrentUserInfo returns null, the loading dialog still shows but
                    // certification is never started.
                    viewModel?.stateHandled = true
                    showLoading()
                    Axis.getService(IUserService::class.java)?.getCurrentUserInfo()
                        ?.let { userInfo ->
                            Axis.getService(ICertificationService::class.java)?.startCaldeTor(
                                this@CaldeTorReviewFailFragment.requireActivity(),
                                userInfo.avatarUrl,
                                userInfo.gender,
                                this@CaldeTorReviewFailFragment
                            )
                        }
                }

                override fun onCancel() {
                    // Refusing the permission finishes the whole host activity, not just this
                    // fragment.
                    activity?.finish()
                    Logger2.info("CaldeTorReviewFailFragment", "cancel permission dialog")
                }

                override fun onNeverAskAgain() {
                    // When the user has blocked the prompt for good, a camera permission dialog is
                    // shown instead of asking again.
                    PermissionDialogUtil.showCameraPermissionDialog(requireActivity())
                }
            }
        )
        PermissionDialogUtil.requestPermissionsWithTips(
            requireActivity(),
            arrayOf(Manifest.permission.CAMERA),
            R.string.camera_permission_titles,
            R.string.camera_permission_explain
        )
    }

    private fun initCertification() {
        // The app id is passed as a string. The init result is only logged, and a retry is not
        // blocked when init fails.
        Axis.getService(ICertificationService::class.java)?.initCertifyHelper(requireActivity(), getAppId().toString(),{ initState ->
            Logger2.info("CaldeTorReviewFailFragment", "人脸识别结果 $initState.")
        })
    }

    /**
     * 相机或图库选择
     */
    private fun openImageSelector(isUseCamera: Boolean) {
        // With no host activity, neither the camera nor the picker is opened.
        if (activity == null) return;

        if (isUseCamera) {
            val cameraBuilder =
                ImageCameraBuilder()
            // Camera photos are cropped. An empty path is ignored, and the network is checked
            // again at this point because the user may have spent time in the camera since the
            // button check.
            cameraBuilder.needCrop = true
            cameraBuilder.callback = (object : CameraCallback {
                    override fun onSuccess(imageFilePath: String) {
                        if (!FP.isEmpty(imageFilePath)) {
                            // 调用服务器上传头像接口
                            if (!NetworkUtils.isNetworkConnected(AppContextUtil.getAppContext())) {
                                ToastWrapUtil.showToastResId(R.string.network_error);
                                return;
                            }

                            uploadAvatar(imageFilePath)

                        }
                    }

                    override fun onFail() {
                    }
                })
            cameraBuilder.build(requireActivity())
        } else {
            val pickerBuilder =
                ImagePickerBuilder()
            val pickerParam: PickerParam = pickerBuilder.pickerParam
            // The gallery allows a single picture with cropping, and only the first returned item
            // is used.
            pickerParam.mode = Mode.PICTURE
            pickerParam.multiSelectAble = false
            pickerParam.needCrop = true //是否需要裁剪
            pickerParam.callback = (object : PickerCallback {
                    override fun onSuccess(imageFilePathList: ArrayList<ImageItem>) {
                        // A detached fragment ignores the picked image and starts no upload.
                        if (isDetached) {
                            return
                        }
                        if (imageFilePathList.isNotEmpty()) {
                            val imageFilePath = imageFilePathList[0].path
                            Logger2.info("CaldeTorReviewFailFragment", "imageFilePath: $imageFilePath")
                            if (!FP.isEmpty(imageFilePath)) {
                                // 调用服务器上传头像接口
                                if (!NetworkUtils.isNetworkConnected(AppContextUtil.getAppContext())) {
                                    ToastWrapUtil.showToastResId(R.string.network_error)
                                    return
                                }
                                // The path may be null, so the upload runs only when it is
                                // present.
                                imageFilePath?.let {
                                    uploadAvatar(it)
                                }
                            }
                        }
                    }
                })
            pickerBuilder.build(requireActivity())
        }
    }

    /**
     * Sends the uploaded URL as the "avatarUrl" entry of the map, together with the current user
     * object. That object has its avatarUrl set before the request is sent.
     */
    private fun updateAvatar(url: String) {
        Axis.getService(IUserService::class.java)?.run {
            val map = HashMap<String, String>().apply {
                put("avatarUrl", url)
            }
            getCurrentUserInfo()?.apply {
                avatarUrl = url
                updateUserInfo(this, object : IDataCallback<VelsanorUser.UserInfo> {
                    override fun onDataLoaded(result: VelsanorUser.UserInfo) {
                        dismissLoading()
                        // Gender 1 is logged as "1", and every other value as "0".
                        val genderStr = if (this@apply.gender == 1) "1" else "0";
                        Axis.getService(IWellato::class.java)?.sendEvent ("20203", "0010", "1", genderStr, "10");
                        // Clicking retry in code sends the updated avatar through the network
                        // check, the permission request and startCaldeTor, the same as a user tap.
                        // It is skipped when the view is gone.
                        view?.findViewById<TextView>(R.id.btn_restart)?.callOnClick()
                    }

                    override fun onDataNotAvailable(code: Int, reason: String) {
                        dismissLoading()
                    }
                }, map)
            }
        }
    }

    private fun showLoading() {
        // Passes the fragment's context, which may be null after detach, and 1000 to the helper.
        LoadingDialogV2Helper.showLoadingDialog2(this.context, 1000)
    }

    private fun dismissLoading() {
        LoadingDialogV2Helper.dismissLoadingDialog2(this.context)
    }

    /**
     * Called through the Sly binder. It closes the loading dialog opened by onFaceScanFinish or by
     * the retry flow.
     */
    @MessageBinding
    fun onIdentifyResultEvent(event: IdentifyResultEvent) {
        dismissLoading()
    }

    companion object
}
