/*
 * Lets the user pick one mic-seat game, hat or boom, from the MIC_SEAT_GAME_CONFIG app config and
 * start it. onCreateView loads the config, wires the start and cancel buttons, and fills each game
 * item only when its config entry exists, attaching the click listener to that item alone.
 * Clicking an item moves the highlight, records its type (0 for hat, 1 for boom) and shows that
 * game's name and introduction in the tips area. The boom item is clicked in code so it starts
 * selected. Start passes the type to the OperateListener, and both buttons report a click event.
 */
package com.dorvarex.velsanor.game.micseatgame.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.util.DensityUtils
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.game.beans.MicSeatGameConfig
import com.dorvarex.velsanor.wellato.api.IWellato
import com.lorranex.renlera.R
import com.yy.hiidostatis.defs.obj.Property
import tv.athena.core.axis.Axis

class MicSeatGameSelectDialog : BaseDialog(), View.OnClickListener {
    companion object {
        /**
         * Callback for the start button. It receives 0 for hat or 1 for boom.
         */
        interface OperateListener {
            fun onStartGame(gameType: Int)
        }
    }

    private var rootView: View? = null
    /**
     * Stays null until an item is clicked. If neither item got a listener it remains null, and
     * start then sends 0.
     */
    private var selectedType: Int? = null
    /**
     * The setter keeps one item highlighted by clearing isSelected on the previous view and
     * setting it on the new one. Reassigning the same view changes nothing.
     */
    private var selectedView: View? = null
        set(view) {
            if (view != field) {
                field?.isSelected = false
                view?.isSelected = true
            }
            field = view
        }
    private var config: MicSeatGameConfig? = null
    private var operateListener: OperateListener? = null

    override fun getDialogTag(): String = "HatGameIntroDialog"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, 2131755753)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(2131428009, container, false)
        // Runs after rootView is assigned, because every lookup in binding goes through it.
        loadConfig()
        return rootView
    }

    private fun loadConfig() {
        config = AppConfigV2.getConfig(AppConfigKey.MIC_SEAT_GAME_CONFIG, MicSeatGameConfig::class.java)
        rootView?.apply {
            findViewById<TextView>(R.id.mic_seat_game_list_cancel_btn)?.setOnClickListener(this@MicSeatGameSelectDialog)
            findViewById<TextView>(R.id.mic_seat_game_list_ensure_btn)?.setOnClickListener(this@MicSeatGameSelectDialog)
        }
        bindGameItems(config)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.hat_game_item -> {
                selectedView = v
                selectedType = 0
                showGameTips(config?.hatGame)
            }
            R.id.boom_game_item -> {
                selectedView = v
                selectedType = 1
                showGameTips(config?.boomGame)
            }
            R.id.mic_seat_game_list_cancel_btn -> {
                dismiss()
                sendClickEvent(2)
            }
            R.id.mic_seat_game_list_ensure_btn -> {
                // Falls back to 0 (hat) when nothing is selected, while sendClickEvent reports
                // that case as "2" because it only checks for 1. The dialog is not dismissed in
                // this branch.
                operateListener?.onStartGame(selectedType ?: 0)
                sendClickEvent(1)
            }
        }
    }

    private fun bindGameItems(gameConfig: MicSeatGameConfig?) {
        gameConfig?.let {
            it.boomGame?.let { boomGame ->
                rootView?.apply {
                    findViewById<View>(R.id.boom_game_item)?.apply {
                        findViewById<ImageView>(R.id.mic_seat_game_icon)?.apply {
                            setImageResource(2131165729)
                        }
                        findViewById<TextView>(R.id.mic_seat_game_name)?.apply {
                            text = boomGame.name
                        }
                    }
                    // The listener is attached only when boomGame exists, so the default
                    // performClick below reaches onClick only in that case.
                    findViewById<View>(R.id.boom_game_item)?.setOnClickListener(this@MicSeatGameSelectDialog)
                }
            }
            it.hatGame?.let { hatGame ->
                rootView?.apply {
                    findViewById<View>(R.id.hat_game_item)?.apply {
                        findViewById<ImageView>(R.id.mic_seat_game_icon)?.apply {
                            setImageResource(2131165806)
                        }
                        findViewById<TextView>(R.id.mic_seat_game_name)?.apply {
                            text = hatGame.name
                        }
                    }
                    // Without a hatGame entry, this item gets no listener and can never become
                    // selected.
                    findViewById<View>(R.id.hat_game_item)?.setOnClickListener(this@MicSeatGameSelectDialog)
                }
            }
        }
        // Boom game is selected by default
        rootView?.findViewById<View>(R.id.boom_game_item)?.performClick()
    }

    private fun showGameTips(game: MicSeatGameConfig.GameConfigBase?) {
        game?.apply {
            rootView?.findViewById<TextView>(R.id.mic_seat_game_list_tips_content)?.apply {
                text = introduction
            }
            rootView?.findViewById<TextView>(R.id.mic_seat_game_list_tips_title)?.apply {
                // Uses the fragment's getString, with the name as the format argument, for the
                // same title pattern the intro dialog uses.
                text = getString(2131691405, name)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            setLayout(DensityUtils.dp2px(300), ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        dialog?.setCancelable(false)
        // Together with the previous line, this blocks back press and outside taps, so only the
        // two buttons close or act on the dialog.
        dialog?.setCanceledOnTouchOutside(false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the listener along with the view, so after a view is recreated setOperateListener
        // must be called again for start to reach anyone.
        operateListener = null
    }

    fun setOperateListener(operateListener: OperateListener) {
        this.operateListener = operateListener
    }

    // op: 1 = start, 2 = cancel; key2 is "1" only when the selected type is 1 (boom)
    private fun sendClickEvent(op: Int) {
        val property = Property()
        // For example, a start with selectedType 1 sends key1 "1" and key2 "1", while a cancel
        // with selectedType 0 or null sends key1 "2" and key2 "2".
        val game = if (selectedType == 1) "1" else "2"
        property.putString("key1", "$op")
        property.putString("key2", game)
        Axis.getService(IWellato::class.java)?.sendEvent("20705", "0002", property)
    }
}
