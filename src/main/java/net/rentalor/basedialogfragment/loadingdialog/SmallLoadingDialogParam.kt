/*
 * Parameters for SmallLoadingDialog: the DialogParam2 settings without a label, pointing at the
 * small loading layout, and Parcel-annotated so Parceler can parcel them.
 */
package net.rentalor.basedialogfragment.loadingdialog

import android.view.WindowManager

import androidx.annotation.LayoutRes

import com.lorranex.renlera.R

import org.parceler.Parcel

/**
 * Defaults match LoadingDialogParam: a 5000 ms auto-close, WRAP_CONTENT width and height,
 * dimAmount 0.3, gravity 0 and cancelable.
 */
@Parcel
class SmallLoadingDialogParam @JvmOverloads constructor(timeout: Long = 5000L,
                              @LayoutRes layoutResource:Int = R.layout.small_loading_dialog_layout,
                              dialogWidth:Int = WindowManager.LayoutParams.WRAP_CONTENT,
                              dialogHeight:Int = WindowManager.LayoutParams.WRAP_CONTENT,
                              dimAmount:Float = 0.3f,
                              gravity:Int = 0,
                              cancelable: Boolean = true): DialogParam2(timeout, layoutResource, dialogWidth, dialogHeight, dimAmount, gravity, cancelable)
