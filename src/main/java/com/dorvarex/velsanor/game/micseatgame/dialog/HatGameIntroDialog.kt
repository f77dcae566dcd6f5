/*
 * Shows a non-cancelable introduction for a mic-seat game, either with a single ok button or, in
 * confirm mode, with ensure and cancel buttons. newInstance fixes the mode, updateGameInfo picks
 * the hat or boom entry from the MIC_SEAT_GAME_CONFIG app config, and onCreateView then fills the
 * title and introduction from that entry. updateGameInfo therefore has to run before the view is
 * created for the game text to appear. Ensure notifies onConfirmListener from BaseDialog and
 * closes the dialog, and in confirm mode each button also reports an event through the IWellato
 * service.
 */
package com.dorvarex.velsanor.game.micseatgame.dialog

import android.graphics.Color
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.velsanor.proto.nano.RenleRaHatGame
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.util.DensityUtils
import com.dorvarex.velsanor.framework.util.ResourceUtil
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.game.beans.MicSeatGameConfig
import com.dorvarex.velsanor.wellato.api.IWellato
import com.lorranex.renlera.R
import tv.athena.core.axis.Axis
import app.log3.Logger2

class HatGameIntroDialog : BaseDialog(), View.OnClickListener {
    companion object {
        private const val TAG = "HatGameIntroDialog"

        /**
         * The mode is set on the new instance before it is shown, because bindButtons reads it
         * only once while building the view.
         */
        fun newInstance(isConfirmMode: Boolean): HatGameIntroDialog {
            return HatGameIntroDialog().also {
                it.setConfirmMode(isConfirmMode)
            }
        }
    }

    private var rootView: View? = null

    /**
     * True shows ensure and cancel, and false shows only room_member_ensure_btn. It also gates the
     * events sent in onClick.
     */
    private var confirmMode: Boolean = false

    /**
     * Config entry whose name and introduction fill the tips. It stays null until updateGameInfo
     * finds a config, and then the layout's own text is kept.
     */
    private var selectedGame: MicSeatGameConfig.GameConfigBase? = null

    private fun setConfirmMode(isConfirmMode: Boolean) {
        confirmMode = isConfirmMode
    }

    override fun getDialogTag(): String = TAG

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, 2131755753)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(2131427426, container, false)
        rootView!!.apply {
            bindButtons(this)
        }
        return rootView
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            setLayout(DensityUtils.dp2px(300), ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        // Together with the next line, this keeps the dialog open on back press and outside taps,
        // so only a button closes it.
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
    }

    /**
     * A null info leaves any earlier selection untouched. Otherwise gameType 1 picks boomGame and
     * any other value, such as 0, keeps hatGame. Both are null when the config lookup returns
     * null.
     */
    fun updateGameInfo(gameInfo: RenleRaHatGame.HatGameInfo?) {
        if (gameInfo == null) {
            Logger2.i(TAG, "ignore empty hatgame info.")
            return
        }
        val gameConfig = AppConfigV2.getConfig(AppConfigKey.MIC_SEAT_GAME_CONFIG, MicSeatGameConfig::class.java)
        selectedGame = gameConfig?.hatGame
        if (gameInfo.gameType == 1) {
            selectedGame = gameConfig?.boomGame
        }
    }

    private fun bindButtons(root: View) {
        // Confirm mode shows ensure/cancel buttons, otherwise only a single ok button
        if (confirmMode) {
            root.findViewById<TextView>(R.id.room_member_ensure_btn).apply {
                visibility = View.GONE
            }
            root.findViewById<TextView>(R.id.hat_game_intro_ensure_btn).apply {
                visibility = View.VISIBLE
            }
            root.findViewById<TextView>(R.id.hat_game_intro_cancel_btn).apply {
                visibility = View.VISIBLE
            }
            root.findViewById<TextView>(R.id.hat_game_intro_ensure_btn).apply {
                setOnClickListener(this@HatGameIntroDialog)
            }
            root.findViewById<TextView>(R.id.hat_game_intro_cancel_btn).apply {
                setOnClickListener(this@HatGameIntroDialog)
            }
        } else {
            root.findViewById<TextView>(R.id.room_member_ensure_btn).apply {
                visibility = View.VISIBLE
            }
            root.findViewById<TextView>(R.id.hat_game_intro_ensure_btn).apply {
                visibility = View.GONE
            }
            root.findViewById<TextView>(R.id.hat_game_intro_cancel_btn).apply {
                visibility = View.GONE
            }
            root.findViewById<TextView>(R.id.room_member_ensure_btn).apply {
                setOnClickListener(this@HatGameIntroDialog)
            }
        }
        selectedGame?.let { hatGame ->
            rootView?.findViewById<TextView>(R.id.hat_game_tips_title)?.let {
                // The resource string is used as a format pattern, with the game name as its only
                // argument.
                it.text = String.format(ResourceUtil.getString(2131691405), hatGame.name)
            }
            rootView?.findViewById<TextView>(R.id.hat_game_tips_content)?.let {
                it.text = hatGame.introduction
            }
        }
        // This is applied whether or not a game was selected. The scrolling movement method lets a
        // long introduction scroll within the TextView's bounds.
        root.findViewById<TextView>(R.id.hat_game_tips_content).apply {
            setLinkTextColor(Color.parseColor("#666666"))
        }
        root.findViewById<TextView>(R.id.hat_game_tips_content).apply {
            movementMethod = ScrollingMovementMethod()
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.hat_game_intro_ensure_btn -> {
                if (confirmMode) {
                    // The value "1" marks a confirm, and "2" in the other branch marks a cancel,
                    // under the same two event ids.
                    Axis.getService(IWellato::class.java)?.sendEvent("20705", "0002", "1")
                }
                onConfirmListener?.onConfirm()
                dismiss()
            }
            // The cancel button and the single ok button share this branch. The event goes out
            // only in confirm mode, where the ok button is hidden, so it records cancels only.
            R.id.hat_game_intro_cancel_btn,
            R.id.room_member_ensure_btn -> {
                if (confirmMode) {
                    Axis.getService(IWellato::class.java)?.sendEvent("20705", "0002", "2")
                }
                dismiss()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
