/*
 * A base activity that gives subclasses one-call helpers: a short toast of a message, and showing
 * or hiding the loading dialog through LoadingDialogUtil for this activity.
 */
package com.yy.imagepicker.image.base

import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.yy.imagepicker.image.loadingdialog.LoadingDialogUtil

open class BaseActivity : AppCompatActivity() {

    fun showTipDialog(msg: String) {
    }

    fun showToast(msg:String){
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
    }

    fun showLoadingDialog(){
        LoadingDialogUtil.showLoadingDialog(this)
    }

    fun hideLoadingDialog(){
        LoadingDialogUtil.hideLoadingDialog(this)
    }
}
