/*
 * Drives a face-verification start screen. It shows the current user's avatar, gender-dependent
 * tips and guide image, and an identification count fed by the activity-scoped CaldeTorViewModel.
 * Tapping identify checks connectivity, then camera permission, then passes the avatar URL and
 * gender to the certification service, which reports back through the OnCertifyResult methods
 * implemented here. Result code 1000102 reopens a photo-source dialog. The chosen camera or
 * gallery image is uploaded under the user's id, shown in the avatar view and written to the user
 * profile, with a loading dialog shown around certification and upload.
 */
package com.dorvarex.velsanor.caldetor.fragment

import android.Manifest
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
import com.dorvarex.velsanor.commonresource.util.PermissionDialogUtil
import com.dorvarex.velsanor.commonresource.util.UploadUtil
import com.dorvarex.velsanor.caldetor.AppIds
import com.dorvarex.velsanor.caldetor.CaldeTorViewModel
import com.dorvarex.velsanor.caldetor.R
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.bean.PhotoSelectFaceGuide
import com.dorvarex.velsanor.framework.glide.GlideUtilsKt
import com.dorvarex.velsanor.framework.platform.BaseFragment
import com.dorvarex.velsanor.framework.setting.Env
import com.dorvarex.velsanor.framework.util.FileUtils2
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.util.TypefaceUtil
import com.dorvarex.velsanor.framework.widget.dialog.DialogManager2
import com.dorvarex.velsanor.framework.widget.dialog.PhotoSelectFaceGuideDialog
import com.dorvarex.velsanor.framework.widget.image.CircleImageView
import com.dorvarex.velsanor.framework.widget.setNoDoubleClickListener
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.profile.api.IUserService
import com.yy.certify.callback.OnCertifyResult
import com.yy.imagepicker.image.bean.ImageItem
import com.yy.imagepicker.image.builder.ImageCameraBuilder
import com.yy.imagepicker.image.builder.ImagePickerBuilder
import com.yy.imagepicker.image.builder.Mode
import com.yy.imagepicker.image.callback.CameraCallback
import com.yy.imagepicker.image.callback.PickerCallback
import app.account.AccountManager
import app.debug.EnvSetting
import app.log3.Logger2
import tv.athena.core.axis.Axis
import tv.athena.util.AppContextUtil
import tv.athena.util.FP
import tv.athena.util.NetworkUtils
import java.util.HashMap
import java.util.UUID
import kotlinx.coroutines.launch

/**
 * Implements OnCertifyResult so that it can pass itself as the listener to startCaldeTor. The
 * certification helper is created in onViewCreated and released in onDestroy.
 */
class CaldeTorStartFragment: BaseFragment(), OnCertifyResult {

    companion object {
        const val TAG = "CaldeTorStartFragment"
    }
    /**
     * Null until initView runs. It comes from the activity's provider, so it belongs to the
     * activity rather than to this fragment's view.
     */
    private var viewModel: CaldeTorViewModel? = null

    private val maleGuideUrl = "http://oss.example/common/admin/file/1669121161703ic_identify_male.webp"
    private val femaleGuideUrl =  "http://oss.example/common/admin/file/1669121086785ic_identify_female.webp"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_caldetor_start, container, false)
    }

    /**
     * initView runs first, so the view model is set and the page query is sent before the
     * certification helper is set up.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initCertify()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releasing here rather than in onDestroyView ties the helper to the fragment instance.
        // dismissLoading also clears a loading dialog left by a certification or upload that is
        // still pending.
        Axis.getService(ICertificationService::class.java)?.releaseCertifyHelper()
        dismissLoading()
    }

    /**
     * 初始化view
     */
    private fun initView() {
        viewModel = ViewModelProviders.of(requireActivity())?.get(CaldeTorViewModel::class.java)
        view?.findViewById<TextView>(R.id.tv_identify)?.setOnClickListener { onIdentifyClick(it) }
        // If the user service or current user info is null, the avatar, tips and guide image all
        // keep their layout defaults.
        Axis.getService(IUserService::class.java)?.getCurrentUserInfo()?.let { userInfo ->
            GlideUtilsKt.loadImageWithListener(view?.findViewById<CircleImageView>(R.id.civ_avatar), userInfo.avatarUrl)
            // Only gender 1 and 0 are handled. Any other value leaves the tips and guide image
            // unchanged, though the avatar above is still loaded. Guide URLs come from the
            // UPLOAD_AVATAR_GUIDE config, so a missing config passes a null URL to the loader.
            when(userInfo.gender){
                1 -> {
                    view?.findViewById<TextView>(R.id.tv_title_tips)?.text = getString(R.string.caldetor_start_tips_male)
                    GlideUtilsKt.loadImageWithListener(
                        view?.findViewById<ImageView>(R.id.iv_image_tips),
                        AppConfigV2.get(AppConfigKey.UPLOAD_AVATAR_GUIDE, PhotoSelectFaceGuide::class.java)?.urlCaldeTorMale
                    )
                }
                0 -> {
                    view?.findViewById<TextView>(R.id.tv_title_tips)?.text = getString(R.string.caldetor_start_tips_female)
                    GlideUtilsKt.loadImageWithListener(
                        view?.findViewById<ImageView>(R.id.iv_image_tips),
                        AppConfigV2.get(AppConfigKey.UPLOAD_AVATAR_GUIDE, PhotoSelectFaceGuide::class.java)?.urlCaldeTorFemale
                    )
                }
            }
        }
        // Opens the photo-source dialog directly, without the network check or certification that
        // the identify button goes through.
        view?.findViewById<ImageView>(R.id.civ_camera)?.setNoDoubleClickListener {
            showPhotoSelectDialog()
        }
        view?.findViewById<TextView>(R.id.tv_num_identify)?.let {
            it.typeface = TypefaceUtil.loadTypeface("DINCond-Black.otf")
        }
        // Bound to viewLifecycleOwner, so the observer goes away with the view. Every value posted
        // updates the count, and a null value leaves the text unchanged.
        viewModel?.pageLiveData?.observe(viewLifecycleOwner, { data ->
            updateIdentifyNum(data)
        })
        viewModel?.queryIdentificationPage()
    }

    /**
     * 初始化核身服务
     */
    private fun initCertify() {
        Axis.getService(ICertificationService::class.java)?.let {
            // The app id is passed as a decimal string. The callback only logs the init result, so
            // a failed init is never shown to the user.
            it.initCertifyHelper(requireActivity(), getAppId().toString()) { success ->
                Logger2.info(TAG, "人脸识别结果 $success.")
            }
        }
    }

    /**
     * TEST and DEV each get their own id. Every other environment, including any not listed, uses
     * the product id.
     */
    fun getAppId(): Long {
        return when (EnvSetting.getEnv()) {
            Env.TEST -> AppIds.appidTest.toLong()
            Env.DEV -> AppIds.appidDev.toLong()
            else -> AppIds.appidProduct.toLong()
        }
    }

    private fun checkCameraPermission() {
        // The callback is registered before requestPermissionsWithTips is called, so it is in
        // place when that request's result arrives.
        PermissionDialogUtil.registerPermissionCallback2(requireActivity(), object : PermissionDialogUtil.Callback {
            override fun onSuccess() {
                viewModel?.stateHandled = false
                // The loading dialog stays up until onCertifyResult dismisses it. If the user
                // service, user info or certification service is null, startCaldeTor is never
                // called and no callback here dismisses the dialog.
                showLoading()
                Axis.getService(IUserService::class.java)?.let { userService ->
                    userService.getCurrentUserInfo()?.let { userInfo ->
                        Axis.getService(ICertificationService::class.java)?.startCaldeTor(
                            requireActivity(),
                            userInfo.avatarUrl,
                            userInfo.gender,
                            this@CaldeTorStartFragment
                        )
                    }
                }
            }

            // Declining the permission closes the whole host activity, not just this screen.
            override fun onCancel() {
                activity?.finish()
                Logger2.info(TAG, "cancel permission dialog")
            }

            override fun onNeverAskAgain() {
                // When the permission can no longer be requested, the user gets the camera
                // permission dialog instead.
                PermissionDialogUtil.showCameraPermissionDialog(requireActivity())
            }
        })

        PermissionDialogUtil.requestPermissionsWithTips(
            requireActivity(),
            arrayOf(Manifest.permission.CAMERA),
            R.string.camera_permission_titles,
            R.string.camera_permission_explain
        )
    }

    /**
     * Scan start and finish are only logged. All user-visible handling happens in onCertifyResult.
     */
    override fun onFaceScanStart() {
        Logger2.info(TAG, "onFaceScanStart")
    }

    override fun onFaceScanFinish(isSuccess: Boolean, message: String?) {
        Logger2.info(TAG, "onFaceScanFinish isSuccess $isSuccess, message $message")
    }

    override fun onCertifyResult(code: Int, data: String?, msg: String?) {
        Logger2.info(TAG, "onCertifyResult code = $code, data = $data, msg = $msg.")
        // Every result code first clears the loading dialog shown in checkCameraPermission.
        dismissLoading()
        // Code 0 does nothing more. Codes 200002 and 200003 show the fixed network-failure string.
        // Code 1000102 shows msg and reopens the photo dialog. Any other code shows msg as it is.
        when (code) {
            0 -> {
            }
            200002, 200003 -> ToastUtil.showToastResId(R.string.network_error_opr_failed)
            1000102 -> {
                // lifecycleScope runs the toast and dialog on the main dispatcher and cancels them
                // once the lifecycle is destroyed.
                lifecycleScope?.launch {
                    ToastUtil.showToast(msg)
                    showPhotoSelectDialog()
                }
            }
            else -> ToastUtil.showToast(msg)
        }
    }

    private fun updateIdentifyNum(resp: VelsanorUser.GetIdentificationPageResp?) {
        resp?.let {
            // The count is shown as its plain integer string, for example 12 becomes "12".
            view?.findViewById<TextView>(R.id.tv_num_identify)?.text = it.identifyNum.toString()
        }
    }

    private fun dismissLoading() {
        // Uses the nullable context, so a call made after detach passes null.
        DialogManager2.dismissLoadingDialog2(this.context)
    }

    private fun showLoading(){
        DialogManager2.showLoadingDialog2(this.context, 1000L)
    }

    // 开始人脸核身
    private fun onIdentifyClick(view: View) {
        val cm = AppContextUtil.getAppContext()
            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // A null activeNetworkInfo counts as offline, because the check compares against true.
        if (cm.activeNetworkInfo?.isConnectedOrConnecting != true) {
            ToastUtil.showToastResId(R.string.network_error)
            return
        }
        checkCameraPermission()
        // These events are sent once the permission flow starts, whether or not the permission is
        // later granted.
        Axis.getService(IWellato::class.java)?.sendEvent("21301", "0002", "1", "1")
        Axis.getService(IWellato::class.java)?.sendEvent("21301", "0009", "")
    }

    private fun showPhotoSelectDialog() {
        // Guards requireContext below, which throws when the fragment is not attached. This
        // matters when the call comes from the coroutine in onCertifyResult.
        if (!isAdded) return
        val photoSelectDialog = PhotoSelectFaceGuideDialog(requireContext(),
            object : PhotoSelectFaceGuideDialog.OnItemClickListener {
                override fun clickSelectPhoto() {
                    chooseImageSource(false)
                }

                override fun clickSelectCamera() {
                    chooseImageSource(true)
                }

                override fun clickCancel() {
                    return
                }
            })
        photoSelectDialog.show()
        Axis.getService(IWellato::class.java)?.sendEvent("21301", "0002", "5", "6")
    }

    private fun chooseImageSource(isCamera: Boolean) {
        // Both branches need a live activity for build(requireActivity()).
        activity ?: return
        if (isCamera) {
            // 相机拍摄
            val builder = ImageCameraBuilder().apply {
                needCrop = true
                callback = (object : CameraCallback {
                    override fun onSuccess(path: String) {
                        // An empty path is ignored silently. When offline, a toast is shown and
                        // the upload is skipped, so no loading dialog appears in either case.
                        if (!FP.isEmpty(path)) {
                            if (!NetworkUtils.isNetworkConnected(AppContextUtil.getAppContext())) {
                                ToastUtil.showToastResId(R.string.network_error)
                            } else {
                                uploadAvatar(path)
                            }
                        }
                    }

                    // Camera failure and permission denial are ignored, and the screen stays as it
                    // is.
                    override fun onFail() {}
                    override fun onPermissionDenied() {}
                })
            }
            builder.build(requireActivity())
        } else {
            // 相册
            val builder = ImagePickerBuilder().apply {
                pickerParam.apply {
                    mode = Mode.PICTURE
                    multiSelectAble = false
                    needCrop = true
                    callback = object : PickerCallback {
                        override fun onSuccess(result: ArrayList<ImageItem>) {
                            // Skips the result if the fragment was detached while the picker was
                            // open. Only the first item is used, since multiSelectAble is false.
                            if (!this@CaldeTorStartFragment.isDetached && !result.isEmpty()) {
                                result[0].path.let {
                                    Logger2.info(TAG, "imageFilePath: $it")
                                    if (!FP.isEmpty(it)) {
                                        if (!NetworkUtils.isNetworkConnected(AppContextUtil.getAppContext())) {
                                            ToastUtil.showToastResId(R.string.network_error)
                                        } else {
                                            uploadAvatar(it)
                                        }
                                    }
                                }
                            }
                        }

                        override fun onCancel() {
                            super.onCancel()
                        }

                        override fun onPermissionDenied() {
                            super.onPermissionDenied()
                        }
                    }
                }
            }
            builder.build(requireActivity())
        }
    }

    private fun uploadAvatar(imagePath: String?) {
        showLoading()
        // The upload folder is the user id as a string, and the name is a random UUID plus the
        // source extension. For example, user 42 with a.jpg gives folder "42" and name
        // "<uuid>.jpg".
        val path: String = AccountManager.getCurrentUserId().toString() + ""
        val fileName = UUID.randomUUID().toString()
        val ext = FileUtils2.getExtension(imagePath)
        Logger2.info(TAG, "path:$path, fileName:$fileName, ext:$ext")
        // A null imagePath becomes an empty string here, while getExtension above received the
        // null.
        UploadUtil.instance.upload(imagePath.orEmpty(), path, fileName + "." + ext, object : UploadUtil.UploadCallBack {
            override fun onSuccess(url: String?) {
                // The upload can finish after the fragment has left its activity. Returning here
                // leaves the loading dialog for onDestroy to clear.
                if (!this@CaldeTorStartFragment.isAdded) {
                    Logger2.info(TAG, "uploadAvatar fail,isDetached")
                    return
                }
                if (url != null) {
                    GlideUtilsKt.loadImageWithListener(view?.findViewById<CircleImageView>(R.id.civ_avatar), url)
                    // The avatar view is updated before the profile write. updateAvatar's
                    // callbacks are what dismiss the loading dialog on this path.
                    updateAvatar(url)
                }
                ToastUtil.showToastResId(R.string.upload_success)
            }

            override fun onFail() {
                // Failure only clears the loading dialog and shows no toast.
                dismissLoading()
            }
        })
    }

    private fun updateAvatar(avatarUrl: String) {
        Axis.getService(IUserService::class.java)?.let { service ->
            val params: HashMap<String, String> = HashMap()
            // The new URL goes both into the user object passed to updateUserInfo and into this
            // params map under "avatarUrl".
            params["avatarUrl"] = avatarUrl
            service.getCurrentUserInfo()?.let {
                // Sets avatarUrl on the object returned by getCurrentUserInfo before the server
                // call. This change is not undone if the update fails.
                it.avatarUrl = avatarUrl
                service.updateUserInfo(it, object :
                    IDataCallback<VelsanorUser.UserInfo> {
                    override fun onDataLoaded(result: VelsanorUser.UserInfo) {
                        dismissLoading()
                        // 通知Hiido后台数据
                        val gender: String = if (it.gender == 1) "1" else "0"
                        Axis.getService(IWellato::class.java)?.sendEvent("20203", "0010", "1", gender, "10")
                    }

                    override fun onDataNotAvailable(code: Int, desc: String) {
                        // Failure only clears the loading dialog, and the avatar view keeps the
                        // uploaded image.
                        dismissLoading()
                    }
                }, params)
            }
        }
    }
}
