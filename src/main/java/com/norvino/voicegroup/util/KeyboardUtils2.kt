/*
 * Keeps a soft keyboard height in memory and in default shared preferences, and shows or hides the
 * input method for a view. getKeyboardHeight starts from a 300 dp estimate and lets any positive
 * stored value win. saveKeyboardHeight writes a new height to both places, so later reads return
 * it.
 */
package com.norvino.voicegroup.util

import android.app.Activity
import android.content.Context
import android.preference.PreferenceManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

object KeyboardUtils2 {
    private var keyboardHeight = -1
    private const val SP_KEY_BOARD_HEIGHT = "SP_KEY_BOARD_HEIGHT"

    fun getKeyboardHeight(context: Context): Int {
        if (keyboardHeight < 0) {
            keyboardHeight = dipToPx(context, 300f)
        }
        // Preferences are read on every call, so a saved height replaces the in-memory value; a
        // stored 0 or negative keeps the current one.
        val preference = PreferenceManager.getDefaultSharedPreferences(context)
        val height = preference.getInt(SP_KEY_BOARD_HEIGHT, 0)
        if (height > 0) {
            keyboardHeight = height
        }
        return keyboardHeight
    }

    /**
     * @Desc 显示键盘
     */
    fun showKeyboard(et: EditText?) {
        if (et == null) {
            return
        }
        et.isFocusable = true
        et.isFocusableInTouchMode = true
        et.requestFocus()
        // Puts the cursor after the last character before asking the input method to show.
        et.setSelection(et.text.length)
        (et.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(et, 0)
    }

    /**
     * @Desc 隐藏键盘
     *
     */
    fun hideKeyboard(context: Context?) {
        if (context !is Activity || context.currentFocus == null) {
            return
        }
        try {
            val currentFocus = context.currentFocus
            val manager = currentFocus
                ?.context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            manager ?: return
            manager.hideSoftInputFromWindow(currentFocus?.windowToken, 0)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * @Desc 保持键盘高度
     */
    fun saveKeyboardHeight(context: Context?, i: Int) {
        // Skips the preference write when the height is unchanged.
        if (keyboardHeight == i) {
            return
        }
        val pre = PreferenceManager.getDefaultSharedPreferences(context)
        pre.edit().putInt(SP_KEY_BOARD_HEIGHT, i).apply()
        keyboardHeight = i
    }

    fun dipToPx(context: Context?, dipValue: Float): Int {
        val scale: Float = context!!.resources.displayMetrics.density
        // Adding 0.5 before truncating rounds to the nearest pixel: 9 dp at density 1.5 is 13.5,
        // becomes 14.0 and then 14.
        return (dipValue * scale + 0.5f).toInt()
    }
}
