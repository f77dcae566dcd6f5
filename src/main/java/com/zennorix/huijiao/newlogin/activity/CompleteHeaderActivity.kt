/*
 * Lets a user set a profile picture, either picked from the gallery or taken with the camera, and
 * then uploads it. Each button launches the picker or the camera for a result. onActivityResult
 * routes the returned path by request code. Camera shots pass through the cropping screen first,
 * and both routes end in uploadPicture. The upload runs through CompleteHeaderUtil with this
 * activity as the listener, so success and fail close the progress dialog opened before the
 * upload.
 */
package com.zennorix.huijiao.newlogin.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import com.zennorix.huijiao.base.BaseActivity
import com.zennorix.huijiao.support.selectpicture.AllFolderImagesActivity
import com.zennorix.huijiao.support.selectpicture.CutImageActivity
import com.zennorix.huijiao.ui.maintabs.MainActivity
import com.zennorix.huijiao.utils.ContextUtil
import com.zennorix.huijiao.utils.LogUtil
import com.zennorix.huijiao.utils.NewWellatoSDKUtil
import com.zennorix.huijiao.utils.PermissionUtils
import com.zennorix.huijiao.utils.StringUtil
import com.lorranex.renlera.R
import java.io.File

class CompleteHeaderActivity : BaseActivity(), CompleteHeaderUtil.UploadImageListener {

    /**
     * Upload callback: after the dialog opened in uploadPicture closes, this opens MainActivity
     * and reports the event. This activity is not finished here.
     */
    override fun success() {
        dismissProgressDialog()
        startActivity(Intent(this@CompleteHeaderActivity, MainActivity::class.java))
        NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10020020, arrayOf())//头像页点击"进入语音"按钮
    }

    /**
     * A failed upload only closes the dialog, so the user stays on this screen and can pick again.
     */
    override fun fail() {
        dismissProgressDialog()
    }




    /**
     * 相机权限的code
     */
    private val CAMERA_REQUESTCODE = 0

    /**
     * 相册选取头像的code
     */
    private val PICK_PICTURE_REQUESTCODE = 1

    /**
     * 裁剪完头像的code
     */
    private val CUT_PICTURE_REQUESTCODE = 2

    /**
     * Holds the file the camera writes to, set just before the camera opens. onActivityResult
     * reads it back to check that the shot exists. uploadPicture later overwrites it with whatever
     * path is uploaded.
     */
    private var mCameraPicturePath: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_complete_header)
        setTitle(R.string.complete_header_title)
        setupTipText()
        // The gallery picker returns its choice under the "path" extra, which is then uploaded
        // without cropping.
        findViewById<TextView>(R.id.btnPick).setOnClickListener {
            AllFolderImagesActivity.skipToForResult(
                this@CompleteHeaderActivity,
                true,
                false,
                PICK_PICTURE_REQUESTCODE
            )
            reportClick("1")
        }

        findViewById<View>(R.id.btnCamera).setOnClickListener {
            // The target path is fetched fresh on each click, so the field always matches the file
            // this launch writes to.
            PermissionUtils.openCamera(this@CompleteHeaderActivity, getCameraPicturePath(), CAMERA_REQUESTCODE)
            reportClick("2")
        }
    }

    /**
     * The button type goes as the single event argument: "1" for the gallery, "2" for the camera.
     */
    private fun reportClick(type:String) {
        NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10020019, arrayOf(type))//头像页点击按钮
    }

    /**
     * 获取调用系统相机按钮的图片路径。
     *
     * @return 图片路径
     */
    private fun getCameraPicturePath(): String? {
        mCameraPicturePath = ContextUtil.getCameraCache()
        return mCameraPicturePath
    }

    /**
     * Colours the tip in two parts, with the last four characters in the second colour. For
     * example, a 10-character tip gets the first colour on 0–6 and the second on 6–10.
     */
    private fun setupTipText() {
        val secondTip = getContext().getString(R.string.complete_profile_camera_tip)
        val spannableStringBuilder = SpannableStringBuilder(secondTip)
        // Tips of four characters or fewer keep the layout's text, since the split would be empty
        // or negative.
        if (secondTip.length > 4) {
            spannableStringBuilder.setSpan(
                ForegroundColorSpan(getContext().resources.getColor(R.color.complete_profile_title_first)),
                0,
                secondTip.length - 4,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spannableStringBuilder.setSpan(
                ForegroundColorSpan(getContext().resources.getColor(R.color.complete_profile_title_second)),
                secondTip.length - 4,
                secondTip.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            val tipTitle = findViewById<TextView>(R.id.second_tip)
            tipTitle.text = spannableStringBuilder
        }
    }


    /**
     * Results other than RESULT_OK, such as a cancel, are ignored, so nothing is uploaded.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (RESULT_OK == resultCode) {
            if (requestCode == PICK_PICTURE_REQUESTCODE) {
                if (data != null) {
                    val path = data.getStringExtra("path")
                    uploadPicture(path)
                }
            } else if (requestCode == CAMERA_REQUESTCODE) {
                // The camera may report success without writing the file, so the file's existence
                // is checked before cropping. The crop result then comes back under
                // CUT_PICTURE_REQUESTCODE.
                if (StringUtil.isNotEmpty(mCameraPicturePath) && File(mCameraPicturePath!!).exists()) {
                    CutImageActivity.skipToForResult(
                        this@CompleteHeaderActivity,
                        mCameraPicturePath,
                        false,
                        CUT_PICTURE_REQUESTCODE
                    )
                } else {
                    showToast("保存图片失败！")
                }
            } else if (requestCode == CUT_PICTURE_REQUESTCODE) {
                if (data != null) {
                    val path = data.getStringExtra("path")
                    uploadPicture(path)
                }
            }
        }
    }




    /**
     * 成功选取的图片之后
     */
    private fun uploadPicture(path: String) {
        // This is the single entry point for uploads from both the gallery and the crop routes.
        // The progress dialog opened here is closed by success or fail.
        mCameraPicturePath = path
        LogUtil.i("onRecivePicture path = $path")
        showProgressDialog("头像上传中...")
        CompleteHeaderUtil.uploadHeadImage(this@CompleteHeaderActivity, path, this@CompleteHeaderActivity)
    }

    companion object {
        @JvmStatic
        fun skipTo(context: Context): Unit {
            val intent = Intent()
            intent.setClass(context, CompleteHeaderActivity::class.java)
            context.startActivity(intent)
        }
    }
}
