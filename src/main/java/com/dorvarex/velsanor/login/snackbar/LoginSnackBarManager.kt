/*
 * Shows one login-related snackbar at a time, anchored to the given view. showSnackBar picks one
 * of three lazily created content holders by the range of the type code. It fills that holder with
 * the type and a message taken from string resources or the caller's args. It then hides any
 * snackbar still visible and shows a new one. The last snackbar is kept in one field so
 * dismissSnackBar can hide it later.
 */
package com.dorvarex.velsanor.login.snackbar

import android.content.Context
import android.view.View
import com.dorvarex.velsanor.login.R
import com.yy.simpleui.snackbar.TSnackbar
import login.snackbar.AlertSnackbar
import login.snackbar.FeedbackSnackbar
import login.snackbar.VerificationCodeSnackbar
import app.log3.Logger2

class LoginSnackBarManager(private val mContext: Context, private val anchor: View) {
    /**
     * Each holder is built on first use and then reused across calls, so it keeps whatever content
     * was last set on it.
     */
    private val tipHolder: VerificationCodeSnackbar by lazy {
        VerificationCodeSnackbar(mContext)
    }
    private val feedbackHolder: FeedbackSnackbar by lazy {
        FeedbackSnackbar(mContext)
    }
    private val alertHolder: AlertSnackbar by lazy {
        AlertSnackbar(mContext)
    }

    /**
     * Still refers to the last snackbar after it hides, which is why dismissSnackBar checks
     * isShown before dismissing.
     */
    private var snackbar: TSnackbar? = null
    /**
     * 引导层消失
     */
    fun dismissSnackBar() {
        snackbar?.apply {
            if (this.isShown) this.dismiss()
        }
    }

    fun showSnackBar(type: Int, vararg args: String) {
        // Negative types use the feedback holder, 0 to 999 the tip holder, and 1000 or more the
        // alert holder. For example, -3 goes to feedbackHolder, 5 to tipHolder and 1000 to
        // alertHolder.
        val holder = when {
            type < 0 -> {
                feedbackHolder
            }
            type < 1000 -> {
                tipHolder
            }
            else -> {
                alertHolder
            }
        }
        when (type) {
            1 -> {
                var sendCoolTime = mContext.resources.getString(R.string.login_tip_verifycode_send)
                // The two values are appended only when at least two args are given. For example,
                // args "60" and "s" give the resource text followed by " 60 s". Any further args
                // are ignored.
                if (args.size > 1) {
                    sendCoolTime = String.format(sendCoolTime + " %s %s", args[0], args[1])
                }
                holder.setData(sendCoolTime).setType(1)
            }
            2 -> {
                holder.setType(2).setData(mContext.resources.getString(
                                R.string.login_tip_verifycode_resend
                ))
            }
            3 -> {
                holder.setType(3).setData(mContext.resources.getString(
                                R.string.login_tip_verifycode_expired
                                ))
            }
            4 -> {
                holder.setType(4).setData(mContext.resources.getString(
                                R.string.login_tip_telephonecode
                                ))
            }
            -2 -> {
                holder.setType(-2).setData(mContext.resources.getString(
                                R.string.login_tip_verifycode_error
                                ))
            }
            5 -> {
                holder.setType(5).setData(mContext.resources.getString(
                                R.string.login_tip_invalid_phone
                                ))
            }
            6 -> {
                holder.setType(6)
                         .setData(mContext.resources.getString(R.string.network_error))

            }
            7 -> {
                holder.setType(7)
                    .setData(mContext.resources.getString(R.string.login_tip_no_google_service))
            }
            8 -> {
                holder.setType(8)
                         .setData(mContext.resources.getString(R.string.login_fail_password_error))
            }
            9 -> {
                holder.setType(9)
                         .setData(mContext.resources.getString(R.string.login_fail_user_not_exist))
            }
            // The message is the caller's first arg, or an empty string when no args are passed.
            1000 -> {
                holder.setType(1000)
                         .setData(if (args.isNotEmpty()) args[0] else "")
            }
            -1 -> {
                // A caller-supplied message takes priority over the generic failure text.
                val cons = if (args.isNotEmpty()) {
                    args[0]
                } else {
                    mContext.resources.getString(R.string.login_tip_fail)
                }
                holder.setType(-1).setData(cons)
            }
            -3 -> {
                // Expects args in the order message, from, jump. The button gets from and jump
                // only when exactly three args are given and both are non-empty. Otherwise it gets
                // the default label and an empty jump.
                if (holder == feedbackHolder) {
                    if (args.size == 3) {
                        val from = args[1]
                        val jump = args[2]
                        if (from.isNotEmpty() && jump.isNotEmpty()) {
                            feedbackHolder.setButton(from, jump)
                        } else {
                            feedbackHolder.setButton("反馈", "")
                        }
                    } else {
                        feedbackHolder.setButton("反馈", "")
                    }
                }
                holder.setType(-3)
                         .setData(if (args.isNotEmpty()) args[0] else "")

            }
        }
        // Type codes with no branch leave the chosen holder's previous content in place, yet a
        // snackbar is still shown. The earlier snackbar is hidden first so only one is visible at
        // a time.
        dismissSnackBar()
        // Passes 5000 as the display duration and stores the returned instance so dismissSnackBar
        // can reach it.
        snackbar = TSnackbar.make(anchor, holder.getRootView(), 5000).show()
        Logger2.info("snackBar", "showType snackbarInfo")
    }
}
