/*
 * Parameter bundle for LoadingDialog that adds label text to the DialogParam2 settings and is
 * annotated for Parceler so it can be written to and restored from a Parcel.
 */
package net.rentalor.basedialogfragment.loadingdialog

import android.view.WindowManager

import androidx.annotation.LayoutRes

import com.lorranex.renlera.R

import kotlin.jvm.JvmField

import org.parceler.Parcel

@Parcel
class LoadingDialogParam @JvmOverloads constructor(@JvmField var loadingText:String = "Loading...",
                         timeout: Long = 5000L,
                         @LayoutRes layoutResource:Int = R.layout.loading_dialog_fragment_layout,
                         dialogWidth:Int = WindowManager.LayoutParams.WRAP_CONTENT,
                         dialogHeight:Int = WindowManager.LayoutParams.WRAP_CONTENT,
                         dimAmount:Float = 0.3f,
                         gravity:Int = 0,
                         cancelable: Boolean = true): DialogParam2(timeout, layoutResource, dialogWidth, dialogHeight, dimAmount, gravity, cancelable)
