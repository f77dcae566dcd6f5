/*
 * Dialog parameters holding a URL, built on DialogParam with the web view dialog layout; @Parcel
 * lets the $$Parcelable wrapper write them to an Android Parcel.
 */
package com.dorvarex.velsanor.webview.fragment

import com.dorvarex.velsanor.webview.R
import kotlin.jvm.JvmField
import net.rentalor.basedialogfragment.DialogParam
import org.parceler.Parcel

@Parcel
class DelayShowWebDialogParam(
    @JvmField
    var url: String = ""
):
    DialogParam(
        R.layout.webview_layout_dialog,
        -1,
        -1,
        0f
    )
