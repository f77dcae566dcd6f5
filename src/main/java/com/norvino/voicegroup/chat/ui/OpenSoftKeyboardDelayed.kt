/*
 * Suspends for 200 ms, then asks KeyboardUtils2 to show the keyboard for the given field and logs
 * a debug line.
 */
package com.norvino.voicegroup.chat.ui

import android.widget.EditText
import com.norvino.voicegroup.util.KeyboardUtils2
import kotlinx.coroutines.delay
import app.log3.Logger2

/**
 * 延迟 200ms 后弹出软键盘
 */
suspend fun openSoftKeyboardDelayed(inputDialog: EditText) {
    delay(200L)
    KeyboardUtils2.showKeyboard(inputDialog)
    Logger2.debug("GroupChatFragment", "resume inputDialog")
}
