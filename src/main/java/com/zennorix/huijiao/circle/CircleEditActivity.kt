/*
 * Lets the user edit a circle's avatar, name and announcement, starting from the CircleInfo passed
 * in the launch intent and leaving upload, change detection and saving to CircleEditViewModel. An
 * avatar change goes from the action sheet to the camera (request 0) and then cropping (2), or to
 * the album (1), and ends in uploadPicture, which stores the returned URL and shows it. Name and
 * announcement edits go out to EditMultitextActivity with requests 3 and 4, and the returned text
 * is written into the views. Back and save both read those views plus avatarUrl, so the views hold
 * the pending edits.
 */
package com.zennorix.huijiao.circle

import android.app.Activity
import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import com.zennelia.baseall.imageloader.ImageLoader2
import com.zennorix.huijiao.base.BaseActivity
import com.zennorix.huijiao.circle.bean.CircleInfo
import com.zennorix.huijiao.circle.viewmodel.CircleEditViewModel
import com.zennorix.huijiao.support.selectpicture.AllFolderImagesActivity
import com.zennorix.huijiao.support.selectpicture.CutImageActivity
import com.zennorix.huijiao.support.widget.ActionSheetDialog
import com.zennorix.huijiao.support.widget.DialogToast
import com.zennorix.huijiao.ui.activity.EditMultitextActivity
import com.zennorix.huijiao.utils.ContextUtil
import com.zennorix.huijiao.utils.NewWellatoSDKUtil
import com.zennorix.huijiao.utils.PermissionUtils
import com.lorranex.renlera.R
import kotlinx.android.synthetic.main.activity_circle_edit.*
import java.io.File

class CircleEditActivity : BaseActivity() {
    private lateinit var mViewModel: CircleEditViewModel
    /**
     * Holds the camera output path from launch until the request 0 result, then the path of the
     * file being uploaded.
     */
    private var picturePath: String = ""
    /**
     * Stays null unless an upload callback delivers a URL; checkChange and save receive it as is.
     */
    private var avatarUrl: String? = null

    companion object EditLauncher {
        /**
         * The caller gets the result under requestCode, with RESULT_OK only after the save
         * callback runs.
         */
        fun skipToEdit(context: Activity, info: CircleInfo, requestCode: Int) {
            val intent = Intent(context, CircleEditActivity::class.java)
            intent.putExtra("circleInfo", info)
            context.startActivityForResult(intent, requestCode)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_circle_edit)
        title = "编辑圈子"
        setTitleFunction("保存", SaveClickListener())
        mViewModel = ViewModelProviders.of(this).get(CircleEditViewModel::class.java)

        // Without the extra, the views stay empty, mCircleInfo is not set and, since listeners are
        // attached in showCircleInfo, nothing is tappable.
        val circleInfo = intent.getSerializableExtra("circleInfo") as CircleInfo?
        if (circleInfo != null) {
            mViewModel.mCircleInfo = circleInfo
            showCircleInfo(circleInfo)
        }
        setTitleBackEnableNoFinish(true, false)
    }

    private fun showCircleInfo(info: CircleInfo) {
        ImageLoader2.getInstance().load(info.avatar)
            .error(R.drawable.default_head)
            .into(iv_avatar)
        iv_avatar.setOnClickListener {
            showAvatarPicker()
        }
        tv_circle_name.text = info.groupName
        tv_circle_name.setOnClickListener {
            val intent = Intent(this, EditMultitextActivity::class.java)
            intent.putExtra("mode", 4)
            intent.putExtra("text", tv_circle_name.text.toString())
            // Request code 3 sends the returned text to the name branch of onActivityResult, while
            // 4 below goes to the announcement.
            startActivityForResult(intent, 3)
        }
        tv_circle_notice.text = info.announcement
        tv_circle_notice.setOnClickListener {
            val intent = Intent(this, EditMultitextActivity::class.java)
            intent.putExtra("mode", 5)
            intent.putExtra("text", tv_circle_notice.text.toString())
            startActivityForResult(intent, 4)
        }
    }

    override fun onBackPressed() {
        NewWellatoSDKUtil.reportTimesEvent("1038-0023", arrayOf("1"))
        val name = tv_circle_name.text.toString()
        val notice = tv_circle_notice.text.toString()
        // The confirm dialog appears only when checkChange returns true; otherwise back behaves
        // normally.
        if (mViewModel.checkChange(name, notice, avatarUrl)) {
            // Only the positive button has a handler that finishes; cancelling keeps the user on
            // the screen.
            DialogToast(this, "提示", "确定放弃编辑？", "确定", "取消", null, object : DialogToast.OnClickDialogToastListener {
                override fun onPositiveClick() {
                    finish()
                }
            }, null)
        } else {
            super.onBackPressed()
        }
    }

    private fun showAvatarPicker() {
        val actionSheetDialog = ActionSheetDialog(
            this, arrayOf(
                getString(R.string.edit_my_info_camera),
                getString(R.string.edit_my_info_album)
            ),
            AdapterView.OnItemClickListener { _, _, i, _ ->
                if (i == 0) {
                    // The path is chosen before launching, because onActivityResult reads it back
                    // from this field rather than from the result intent.
                    picturePath = ContextUtil.getCameraCache()
                    //打开拍照
                    PermissionUtils.openCamera(this, picturePath, 0)
                } else {
                    //我的相册
                    AllFolderImagesActivity.skipToForResult(this, true, true, 1)
                }
            })
        actionSheetDialog.show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results are ignored, so the views and avatarUrl keep their earlier values.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                0 -> {
                    val imgFile = File(picturePath)
                    // An OK result does not guarantee the camera wrote the file, so it is checked
                    // before cropping.
                    if (imgFile.exists()) {
                        //跳转裁剪页
                        CutImageActivity.skipToForResult(this, picturePath, true, 2)
                    } else {
                        showToast("保存图片失败！")
                    }
                }
                1 -> {
                    //选择相册
                    val path = data!!.getStringExtra("path")
                    uploadPicture(path)
                }
                2 -> {
                    //裁剪
                    val path = data!!.getStringExtra("path")
                    uploadPicture(path)
                }
                3 -> {
                    //修改圈名
                    tv_circle_name.text = data?.getStringExtra("text")
                }
                4 -> {
                    //修改简介
                    tv_circle_notice.text = data?.getStringExtra("text")
                }
            }
        }
    }

    private fun uploadPicture(path: String) {
        picturePath = path
        // avatarUrl and the image change only inside the callback, so saving before it runs sends
        // the previous avatarUrl.
        mViewModel.uploadImage(this, picturePath) {
            avatarUrl = it
            loadAvatar(it)
        }
    }

    private fun loadAvatar(it: String) {
        ImageLoader2.getInstance().load(it)
            .error(R.drawable.default_head)
            .into(iv_avatar)
    }

    private inner class SaveClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            NewWellatoSDKUtil.reportTimesEvent("1038-0023", arrayOf("2"))
            // The result is set and the screen closed only from the save callback, so nothing
            // happens here until it runs.
            mViewModel.save(avatarUrl, tv_circle_name.text.toString(), tv_circle_notice.text.toString()){
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
    }
}
