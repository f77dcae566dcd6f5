/*
 * Shows an 8-column grid of emoji read from the asset EmojiList.json, plus a delete button, inside
 * a FrameLayout. The grid is built on the first attach to a window by setupEmojiViews, which
 * parses the JSON with parseEmojiList and fills an EmojiAdapter. Taps on an emoji or on the delete
 * button go to the IEmoticonsCallback given to setCallback. The callback is read at tap time, so
 * it can be set before or after setup.
 */
package com.dorvarex.velsanor.commonresource.widget.emoji

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import com.dorvarex.velsanor.commonresource.R
import com.dorvarex.velsanor.framework.util.FileUtils2
import com.dorvarex.velsanor.framework.widget.GridItemDecoration
import com.dorvarex.velsanor.framework.widget.adapters.BaseRecycleAdapter
import com.dorvarex.velsanor.framework.widget.adapters.BaseViewHolder
import kotlinx.android.synthetic.main.common_layout_view_emoticons.view.*
import model.Emoji
import org.json.JSONException
import org.json.JSONObject
import tv.athena.util.common.SizeUtils

/**
 * 自定义的表情展示容器
 */
class FunViewEmoticons @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Null until setCallback; taps made while it is null do nothing.
     */
    private var emotionViewCallback: IEmoticonsCallback? = null

    init {
        // Inflates with this as parent, so the layout's views become children of this FrameLayout
        // and the synthetic ids resolve against them.
        LayoutInflater.from(context).inflate(R.layout.common_layout_view_emoticons, this)
    }

    /**
     * Skipped in the layout editor preview. The adapter check matters because setupEmojiViews adds
     * an item decoration each time it runs, so a second run would stack the spacing.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // 防止在EditModel中被预览的坑
        if (!this.isInEditMode && rv_emoji_list.adapter == null) {
            // This runs on the first attach only, once per view.
            setupEmojiViews()
        }
    }

    /**
     * Reads the array under "emoji_list". Malformed JSON or a missing array gives an empty list,
     * and it never returns null. Entries that are not objects are skipped, and missing fields
     * default to "" and 0; for example [{"name":"a","unicode":1}, 5] yields one Emoji.
     */
    fun parseEmojiList(emojiListString: String?): List<Emoji>? {
        val emojiList = ArrayList<Emoji>()
        // A file that could not be read arrives as null.
        if (emojiListString == null) return emojiList
        try {
            val jsonOb = JSONObject(emojiListString)
            val emojiArray = jsonOb.optJSONArray("emoji_list")
            emojiArray?.let {
                for (i in 0 until emojiArray.length()) {
                    val currentItem = emojiArray.optJSONObject(i)
                    currentItem?.let {
                        val emo = Emoji()
                        emo.setName(currentItem.optString("name", ""))
                        emo.setUnicode(currentItem.optInt("unicode", 0))
                        emojiList.add(emo)
                    }
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return emojiList
    }

    fun setupEmojiViews() {
        // emoji set
        val mAdapterEmo = EmojiAdapter(context)
        rv_emoji_list.adapter = mAdapterEmo
        // The span count 8 must match the column count passed to GridItemDecoration below.
        rv_emoji_list.layoutManager = GridLayoutManager(context, 8)
        mAdapterEmo.setData(parseEmojiList(FileUtils2.readAssetFile(context, "EmojiList.json")))

        rv_emoji_list.addItemDecoration(
            GridItemDecoration(
                SizeUtils.dp2px(5F),
                8
            )
        )

        // emoji delete
        iv_delete_emoji.setOnClickListener {
            emotionViewCallback?.onDelete()
        }

        // Set in code after inflation, so it replaces any background the layout gave the
        // container.
        fl_container?.setBackgroundColor(Color.parseColor("#F7F4F8"))
    }

    fun setCallback(emotionViewCallback: IEmoticonsCallback) {
        this.emotionViewCallback = emotionViewCallback
    }

    // inner class
    inner class EmojiAdapter(context: Context) :
        BaseRecycleAdapter<Emoji>(context) {
        /**
         * Each cell is a centred 30sp TextView built in code, with no layout inflation.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            val tv = TextView(context)
            tv.textSize = 30f
            tv.setTextColor(Color.BLACK)
            tv.gravity = Gravity.CENTER
            return EmojiViewHolder(
                tv
            )
        }

        // inner class
        inner class EmojiViewHolder(itemView: View) :
            BaseViewHolder(itemView) {
            override fun bind(position: Int) {
                val item = dataList[position]
                val view = itemView as TextView
                view.text = item.unicode
                // A new listener is set on every bind, so a recycled cell reports the emoji it
                // currently shows.
                itemView.setOnClickListener {
                    onEmojiClicked(item, it)
                }
            }

            /**
             * Passes the same unicode text that the cell displays.
             */
            private fun onEmojiClicked(item: Emoji, it: View) = emotionViewCallback?.onSelect(item.unicode)

        }
    }

    /**
     * Implemented by the host to receive the text of a tapped emoji and presses of the delete
     * button.
     */
    interface IEmoticonsCallback {
        fun onSelect(emotiCon: String)
        fun onDelete()
    }
}
