/*
 * Shows a full-screen popup listing image folders that slides down from the top over a fading
 * mask, and reports the folder the user tapped. The first global layout, when the list's height is
 * known, starts the enter animation; later showAtLocation calls start it directly. Every
 * dismissal, whether from a row tap, a tap on the content or the window framework, runs the exit
 * animation first and only then closes the window through the superclass.
 */
package com.yy.imagepicker.image.picker.view

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import android.widget.PopupWindow

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.yy.imagepicker.image.bean.FolderItem
import com.yy.imagepicker.image.picker.adapter.FolderItemAdapter
import com.yy.imagepicker.image.util.CommonUtil
import com.yy.imagepciker.image.R

import java.util.ArrayList

/**
 * <pre>
 *     desc  : 文件夹选择弹窗
 * </pre>
 */
class FolderPopupWindow(context: Context) : PopupWindow(context) {
    /**
     * Becomes true after the first global layout, so the enter animation runs there once and from
     * showAtLocation afterwards, when the list already has a height.
     */
    private var isAddGlobal:Boolean = false
    private val folderItemAdapter by lazy {
        FolderItemAdapter()
    }
    private val listRv by lazy {
        contentView.findViewById<RecyclerView>(R.id.rv_folder)
    }
    private val maskVw by lazy {
        contentView.findViewById<View>(R.id.vw_mask)
    }

    init {
        contentView = LayoutInflater.from(context).inflate(R.layout.image_layout_folder_pop,null)
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.MATCH_PARENT
        isFocusable = true
        isOutsideTouchable = true
        // A transparent background with no window animation style leaves only the mask and list
        // animators visible.
        setBackgroundDrawable(ColorDrawable(0))
        animationStyle = 0
        contentView.findViewById<RecyclerView>(R.id.rv_folder).apply {
            adapter = folderItemAdapter
            layoutManager = LinearLayoutManager(context).apply {
                orientation = LinearLayoutManager.VERTICAL
            }
        }
        // A row tap forwards the position to checkFolderPosition, then closes the popup through
        // the animated dismiss.
        folderItemAdapter.checkFolderPosition = {
            checkFolderPosition?.invoke(it)
            dismiss()
        }
        contentView.findViewById<FrameLayout>(R.id.fl_folder).apply {
            // Caps the list container at two thirds of the screen height; for example, a 1600 px
            // screen gives 1066 px after integer division.
            layoutParams.height = CommonUtil.getScreenHeight() * 2 / 3
        }
        // Taps that reach the root content view close the popup.
        contentView.setOnClickListener {
            dismiss()
        }
        contentView.viewTreeObserver.addOnGlobalLayoutListener {
            if (!isAddGlobal) {
                enterAnimator()
            }
            isAddGlobal = true
        }
    }
    var checkFolderPosition:((position:Int)->Unit)? = null

    private fun enterAnimator() {
        val alphaAni = ObjectAnimator.ofFloat(maskVw,"alpha",0f,1f)
        // Slides the list from one full height above its place down to 0 while the mask fades in;
        // for example, a 900 px list starts at -900.
        val transitionAni = ObjectAnimator.ofFloat(listRv,"translationY",listRv.height * -1f,0f)
        AnimatorSet().apply {
            duration = 400
            playTogether(alphaAni,transitionAni)
            interpolator = AccelerateDecelerateInterpolator()
        }.start()
    }
    private fun exitAnimator() {
        val alphaAni = ObjectAnimator.ofFloat(maskVw,"alpha",1f,0f)
        val transitionAni = ObjectAnimator.ofFloat(listRv,"translationY",0f,listRv.height * -1f)
        AnimatorSet().apply {
            duration = 300
            playTogether(alphaAni,transitionAni)
            interpolator = AccelerateDecelerateInterpolator()
            addListener(object :Animator.AnimatorListener{
                override fun onAnimationRepeat(animation: Animator?) {
                }

                // The window closes only after the 300 ms exit animation ends, calling
                // PopupWindow.dismiss directly so the override isn't re-entered.
                override fun onAnimationEnd(animation: Animator?) {
                    super@FolderPopupWindow.dismiss()
                }

                override fun onAnimationCancel(animation: Animator?) {
                }

                override fun onAnimationStart(animation: Animator?) {
                }

            })
        }.start()
    }
    /**
     * Hands the folders and selected index to the adapter and scrolls the selected folder into
     * view.
     */
    fun setData(dataList: ArrayList<FolderItem>,selectedPosition:Int) {
        folderItemAdapter.setData(dataList,selectedPosition)
        listRv.scrollToPosition(selectedPosition)
    }

    override fun showAtLocation(parent: View?, gravity: Int, x: Int, y: Int) {
        super.showAtLocation(parent, gravity, x, y)
        if (isAddGlobal) {
            enterAnimator()
        }
    }
    /**
     * Replaces immediate closing with the exit animation, which closes the window when it ends.
     */
    override fun dismiss() {
        exitAnimator()
    }
}
