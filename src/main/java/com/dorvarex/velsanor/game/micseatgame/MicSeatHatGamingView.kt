/*
 * Shows a clickable hat game entry in the living room. A click opens an intro dialog, and
 * confirming it starts game type 0 through the main view's mic-seat game manager. setMainView must
 * be called before clicks can reach the manager. Detaching from the window drops that link and
 * blocks further clicks.
 */
package com.dorvarex.velsanor.game.micseatgame

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.game.micseatgame.dialog.HatGameIntroDialog
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.video.living.contracts.ILivingRoomMainView
import tv.athena.core.axis.Axis

/**
 * 帽子玩法引导View
 */
class MicSeatHatGamingView(
        context: Context?,
        attrs: AttributeSet?
) : ConstraintLayout(context!!, attrs), View.OnClickListener {

    private lateinit var mRootView: ViewGroup
    /**
     * Set once on detach and never cleared, so a reattached view stays inert to clicks.
     */
    private var mIsDetached = false

    private var mLivingMainView: ILivingRoomMainView? = null

    init {
        mRootView = LayoutInflater.from(context).inflate(R.layout.widget_hat_gaming_view, this, true) as ViewGroup
        setupClickListener()
    }

    fun setMainView(view: ILivingRoomMainView?) {
        mLivingMainView = view
    }

    private fun setupClickListener() {
        setOnClickListener(this)
    }

    /**
     * Created once and reused; the confirm listener is bound only at creation, but the game info
     * is refreshed on every call.
     */
    private var mIntroDialog: HatGameIntroDialog? = null
    private fun getIntroDialog(): HatGameIntroDialog {
        if (mIntroDialog == null) {
            mIntroDialog = HatGameIntroDialog.newInstance(false).also {
                it.setOnConfirmListener(object : BaseDialog.OnConfirmListener {
                    override fun onConfirm() {
                        mLivingMainView?.getMicSeatGameManager()?.startGame(0)
                    }
                })
            }
        }
        val gameInfo = mLivingMainView?.getMicSeatGameManager()?.currentGameData()
        mIntroDialog!!.updateGameInfo(gameInfo)
        return mIntroDialog!!
    }

    override fun onClick(v: View?) {
        // Clicks after detach are ignored, so no dialog opens for a view that has left the window.
        if (!mIsDetached) {
            Axis.getService(IWellato::class.java)?.sendEvent("20705", "0003")
            getIntroDialog().show(context)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        mIsDetached = true
        mLivingMainView = null
    }
}
