/*
 * Shows a bottom-anchored grid of games and activities fetched from GameRepository, and routes a
 * tapped item to the caller's game listener, the URI service, or both. configure must run before
 * the view is created, because onViewCreated reads isVideo to pick the list, and clicks use the
 * stored listener. initView wires up the adapter, spacing, click handler and empty view. The list
 * then loads in a lifecycle-scoped coroutine and is applied only while the dialog is still added.
 */
package com.dorvarex.velsanor.game

import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import androidx.annotation.LayoutRes
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.velsanor.proto.nano.VelsanorLiveplay
import com.dorvarex.velsanor.framework.glide.GlideUtilsKt
import com.dorvarex.velsanor.framework.util.AppContext
import com.dorvarex.velsanor.framework.util.DisplayUtil
import com.dorvarex.velsanor.framework.widget.EmptyListRetryContent
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.schemalaunch.IUriService
import kotlinx.android.synthetic.main.layout_live_chat_game_list.*
import kotlinx.coroutines.launch
import app.log3.Logger2
import tv.athena.core.axis.Axis

internal class LiveChatGameDialog : BaseDialog() {

    val tagName = "LiveChatGameDialog"

    /**
     * Set only through configure and read once in onViewCreated, so changing it after the view
     * exists does not reload the list.
     */
    var isVideo: Boolean = false
        private set
    /**
     * May be null; game taps then still pass the URL to the URI service and dismiss.
     */
    private var gameSelectListener: ((GameType) -> Unit?)? = null


    /**
     * Created with the dialog, so initView and the loading coroutine work on the same adapter.
     */
    private val gameAdapter = GameListAdapter(R.layout.layout_live_chat_game_item)


    companion object {}


    override fun getDialogTag(): String {
        return tagName
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.Common_Dialog_Fullscreen)
    }

    override fun onStart() {
        super.onStart()
        // Width fills the screen and height wraps the grid. This is done in onStart, once the
        // dialog and its window exist.
        dialog?.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        dialog?.setCancelable(true)
        dialog?.window?.setGravity(Gravity.BOTTOM)
        dialog?.setCanceledOnTouchOutside(true)
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated without a parent, so the root's layout params are dropped; window sizing comes
        // from onStart instead.
        return inflater.inflate(R.layout.layout_live_chat_game_list, null, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        lifecycleScope.launch {
            // list type 4 is requested for video calls, 3 otherwise
            val gameList = if (isVideo) {
                GameRepository.queryGameplayAndActivityDetails(4)
            } else {
                GameRepository.queryGameplayAndActivityDetails(3)
            }

            // The query suspends, so the dialog may be detached by the time it returns; in that
            // case the results are discarded.
            if (this@LiveChatGameDialog.isAdded) {
                gameAdapter.setNewData(gameList)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Shown by the adapter when the list is empty; it displays the no-games text without a button.
     */
    fun createEmptyView(): View = EmptyListRetryContent(requireContext(), null, 0).apply {
        showEmptyWithoutBtn(AppContext.getString(R.string.no_games), "", -1)
    }

    /**
     * Returns this, so a caller can configure and show in one chain.
     */
    fun configure(isVideo: Boolean, gameSelectListener: ((GameType) -> Unit?)?): LiveChatGameDialog {
        this.isVideo = isVideo
        this.gameSelectListener = gameSelectListener

        return this
    }

    private fun onGameItemClick(adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
        val list = adapter.data
        // Out-of-range positions are ignored; the cast holds because the adapter only holds
        // GameplayAndActivityDetail items.
        if (i < list.size) {
            val model = list[i] as VelsanorLiveplay.GameplayAndActivityDetail
            var jumpUri = model.jumpUrl

            // An empty or null URL leaves the dialog open and does nothing else.
            if (TextUtils.isEmpty(jumpUri)) {
                Logger2.info(tagName, "the jump url is null, ignored.")
                return
            }

            // Also calls the listener as a side effect when the URL names a game.
            val isGame = handleGameJump(jumpUri)

            val uri = Uri.parse(jumpUri)

            // Only non-game URLs whose host equals sweetKissDialogHost get "?from=1v1" appended.
            // If the service is missing, the comparison is false.
            if (!isGame && uri.host == Axis.getService(IUriService::class.java)?.sweetKissDialogHost) {
                jumpUri += "?from=1v1"
            }

            // Game URLs reach the URI service too, and the dialog dismisses whether or not the
            // service exists.
            Axis.getService(IUriService::class.java)?.handlerUri(jumpUri)

            dismiss()
        }
    }

    /**
     * Matches the whole URL against each type's value. For example, a URL equal to
     * GameType.DICE.value calls the listener with DICE and returns true, even when the listener is
     * null. Any other URL returns false.
     */
    fun handleGameJump(jumpUri: String): Boolean {
        var isGame = true
        when (jumpUri) {
            GameType.BAG_SHEAR.value -> gameSelectListener?.invoke(GameType.BAG_SHEAR)
            GameType.DICE.value -> gameSelectListener?.invoke(GameType.DICE)
            else -> isGame = false
        }
        return isGame
    }

    fun initView() {
        // Four items per row.
        val layoutManager = GridLayoutManager(requireContext(), 4)
        game_list.layoutManager = layoutManager
        game_list.adapter = gameAdapter
        game_list.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                // Adds 12 dp, converted to pixels, above every item only; there is no side or
                // bottom spacing.
                val space = DisplayUtil.dipToPx(12)
                outRect.top = space
            }
        })

        gameAdapter.setOnItemClickListener(this::onGameItemClick)
        gameAdapter.setEmptyView(createEmptyView())
    }


    /**
     * Binds each detail's name to the text view and loads its imageUrl into the icon.
     */
    private class GameListAdapter(@LayoutRes layout: Int) : BaseQuickAdapter<VelsanorLiveplay.GameplayAndActivityDetail, BaseViewHolder>(layout) {
        override fun convert(helper: BaseViewHolder, data: VelsanorLiveplay.GameplayAndActivityDetail) {
            helper.setText(R.id.game_name, data.name)
            GlideUtilsKt.loadImageWithListener(helper.getView<ImageView>(R.id.game_icon), data.imageUrl)
        }
    }

}
