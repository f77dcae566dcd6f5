/*
 * Shows a dialog that explains why starting a live stream or chat is blocked, with its text chosen
 * from a JSON payload. Callers call setData before the view is created, and may set closeListener
 * and confirmListener. onViewCreated reads dataJson once, parses it into LivePermissionDuration
 * and picks title, content and button text by its code. Close and confirm clicks notify their
 * listener and then dismiss. Every dismissal, including the fallback when setup fails, reaches
 * onDismiss, which calls dismissCallback with true.
 */
package com.dorvarex.velsanor.commonresource.dialog

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.dorvarex.velsanor.commonresource.R
import com.dorvarex.velsanor.framework.util.DontProguardClass
import com.dorvarex.velsanor.framework.util.JsonUtil
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.wellato.api.IWellato
import tv.athena.core.axis.Axis
import crash.trycatch.TryCatchUtils

class NoLivePermissionDialog : BaseDialog() {
    /**
     * Written only through setData. Because onViewCreated reads it just once, a later setData does
     * not change a dialog that is already showing.
     */
    var dataJson: String? = ""
        private set
    /**
     * May be null, in which case dismissing notifies no one. setData replaces it, so calling
     * setData without a callback clears an earlier one.
     */
    private var dismissCallback: ((Boolean) -> Unit)? = null
    /**
     * Public and read only inside the click handlers, so it can be assigned any time before the
     * user taps close.
     */
    var closeListener: OnCloseListener? = null
    var confirmListener: OnConfirmListener? = null

    interface OnConfirmListener {
        fun onConfirmClick(code: Int)
    }

    interface OnCloseListener {
        fun onCloseClick()
    }

    /**
     * Model for the JSON payload. code picks the branch in onViewCreated, the duration fields are
     * read only for code 100, and title and content are shown only for codes outside the listed
     * cases.
     */
    @DontProguardClass
    open class LivePermissionDuration(
        var code: Int,
        var liveDuration: Long = 0,
        var liveDurationThreshold: Long = 0,
        var liveDurationCheckStartTime: Long = 0,
        var title: String = "",
        var content: String = ""
    )


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        /**
         * Applies the no-title style with R.style.LoadingDialog in onCreate, before the dialog is
         * built from it.
         */
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.LoadingDialog)
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        var layoutId = R.layout.dialog_no_live_permission

        // The layout is inflated without attaching it to container, so the fragment machinery can
        // attach it later.
        val data = inflater.inflate(layoutId, container, false)
        return data
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs after the base dismissal for the close button, every confirm path and the failure
        // fallback, and the argument is always true.
        dismissCallback?.invoke(true);
    }
    
    /**
     * Returns a fixed tag for BaseDialog to use.
     */
    override fun getDialogTag(): String {
        return "NoLivePermissionDialog"
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        TryCatchUtils.tryCatch({
            // closeListener runs before dismiss, so it sees the dialog still showing.
            requireView().findViewById<ImageView>(R.id.iv_close)?.setOnClickListener {
                closeListener?.onCloseClick()
                dismiss()
            }
            // Null or empty dataJson, including the default "", shows the blacklist text. Here
            // confirm only dismisses and confirmListener is never called.
            if (TextUtils.isEmpty(dataJson)) {
                requireView().findViewById<TextView>(R.id.tv_title)?.setText(R.string.startlive_sorry_blacklist)
                requireView().findViewById<TextView>(R.id.tv_content)?.setText(R.string.startlive_sorry_blacklist_text1)
                requireView().findViewById<TextView>(R.id.tv_confirm)?.setText(R.string.startlive_sorry_blacklist_botton)
                requireView().findViewById<TextView>(R.id.tv_confirm)?.setOnClickListener {
                    dismiss()
                }
            } else {
                // If the parse yields null, none of the branches below run and tv_confirm gets no
                // listener here, so the layout's own text and behaviour remain.
                var data = JsonUtil.fromJson(dataJson, LivePermissionDuration::class.java)
                if (data != null) {
                    when (data.code) {
                        104 -> {
                            requireView().findViewById<TextView>(R.id.tv_title).setText(R.string.stattlive_female_1_20_title)
                            requireView().findViewById<TextView>(R.id.tv_content).setText(R.string.stattlive_female_1_20_text1)
                            requireView().findViewById<TextView>(R.id.tv_confirm).setText(R.string.stattlive_female_1_20_botton)
                        }
                        // Only this branch reads the durations, and it shows them divided by 60.
                        // For example, liveDuration 1830 and liveDurationThreshold 3600 format the
                        // strings with "30" and "60".
                        100 -> {
                            requireView().findViewById<TextView>(R.id.tv_title).setText(R.string.startlive_sorry_unreachtarget)
                            requireView().findViewById<TextView>(R.id.tv_content).setText(
                                getString(
                                    R.string.startlive_sorry_unreachtarget_text1,
                                    (data.liveDurationThreshold / 60).toString()
                                )
                            )
                            requireView().findViewById<TextView>(R.id.tv_progress).setText(
                                getString(
                                    R.string.startlive_sorry_unreachtarget_text2,
                                    (
                                            data.liveDuration / 60
                                            ).toString()
                                )
                            )
                            requireView().findViewById<TextView>(R.id.tv_confirm).setText(R.string.startlive_sorry_unreachtarget_button)


                            // The bar uses the raw values, not the divided ones. With the numbers
                            // above, max is 3600 and progress is 1830.
                            requireView().findViewById<ProgressBar>(R.id.pb_live_time)
                                .setMax(data.liveDurationThreshold.toInt())
                            requireView().findViewById<ProgressBar>(R.id.pb_live_time).setProgress(
                                data.liveDuration.toInt())
                            // Only code 100 makes the bar and tv_progress visible. Other codes
                            // leave them as the layout defines them.
                            requireView().findViewById<ProgressBar>(R.id.pb_live_time).setVisibility(View.VISIBLE)
                            requireView().findViewById<TextView>(R.id.tv_progress).setVisibility(View.VISIBLE)
                        }
                        // Shows the same texts as the empty-payload case. Unlike that case,
                        // confirmListener still gets notified, because the listener set after the
                        // when replaces the one set here.
                        106 -> {
                            requireView().findViewById<TextView>(R.id.tv_title)?.setText(R.string.startlive_sorry_blacklist)
                            requireView().findViewById<TextView>(R.id.tv_content)?.setText(R.string.startlive_sorry_blacklist_text1)
                            requireView().findViewById<TextView>(R.id.tv_confirm)?.setText(R.string.startlive_sorry_blacklist_botton)
                            requireView().findViewById<TextView>(R.id.tv_confirm)?.setOnClickListener {
                                dismiss()
                            }
                        }
                        108 -> {
                            requireView().findViewById<TextView>(R.id.tv_title)?.setText(R.string.startlive_sorry_notinwhite)
                            requireView().findViewById<TextView>(R.id.tv_content)
                                ?.setText(R.string.startlive_sorry_notinwhite_text1)
                            requireView().findViewById<TextView>(R.id.tv_confirm)
                                ?.setText(R.string.startlive_sorry_notinwhite_botton)
                            requireView().findViewById<TextView>(R.id.tv_confirm)?.setOnClickListener {
                                dismiss()
                            }
                        }
                        107 -> {
                            // INVISIBLE hides the title but keeps its space. Codes 107, 222 and
                            // 223 do this, and all three show the same certification button text.
                            requireView().findViewById<TextView>(R.id.tv_title).visibility = View.INVISIBLE
                            requireView().findViewById<TextView>(R.id.tv_content)
                                .setText(R.string.start_live_certification_text)
                            requireView().findViewById<TextView>(R.id.tv_confirm)
                                .setText(R.string.start_live_goto_certification)
                        }
                        // Same layout as 107, but the content text comes from the video chat
                        // certification string.
                        222 -> {
                            requireView().findViewById<TextView>(R.id.tv_title).visibility = View.INVISIBLE
                            requireView().findViewById<TextView>(R.id.tv_content)
                                .setText(R.string.video_chat_certification_text)
                            requireView().findViewById<TextView>(R.id.tv_confirm)
                                .setText(R.string.start_live_goto_certification)
                            // The event is sent only for 222, and it is skipped when no IWellato is
                            // registered.
                            var iWellato = Axis.getService(IWellato::class.java);
                            iWellato?.sendEvent("30501", "0002")
                        }
                        // Audio chat variant. Unlike 222, it sends no event.
                        223 -> {
                            requireView().findViewById<TextView>(R.id.tv_title).visibility = View.INVISIBLE
                            requireView().findViewById<TextView>(R.id.tv_content)
                                .setText(R.string.audio_chat_certification_text)
                            requireView().findViewById<TextView>(R.id.tv_confirm)
                                .setText(R.string.start_live_goto_certification)
                        }
                        else -> {
                            // Any other code shows the title and content carried in the payload,
                            // with the not-in-whitelist button text.
                            requireView().findViewById<TextView>(R.id.tv_title)?.setText(data.title)
                            requireView().findViewById<TextView>(R.id.tv_content)
                                ?.setText(data.content)
                            requireView().findViewById<TextView>(R.id.tv_confirm)
                                ?.setText(R.string.startlive_sorry_notinwhite_botton)
                            requireView().findViewById<TextView>(R.id.tv_confirm)?.setOnClickListener {
                                dismiss()
                            }
                        }
                    }
                    // Runs after the when for every parsed code. It replaces the dismiss-only
                    // confirm listeners set in the 106, 108 and else branches, so confirmListener
                    // always receives data.code before the dialog closes.
                    requireView().findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
                        confirmListener?.onConfirmClick(data.code)
                        dismiss()
                    }


                }


            }
        }, {
            // Fallback passed to TryCatchUtils.tryCatch. It closes the dialog instead of leaving
            // it half filled, and this still goes through onDismiss and dismissCallback.
            dismiss()
        })

    }

    /**
     * Stores the payload and the callback for onViewCreated and onDismiss. It must be called
     * before the dialog's view is created for the text to take effect.
     */
    @SuppressLint("StringFormatInvalid")
    fun setData(dataJson: String, dismissCallback: ((Boolean) -> Unit)? = null) {
        this.dataJson = dataJson
        this.dismissCallback = dismissCallback
    }

}
