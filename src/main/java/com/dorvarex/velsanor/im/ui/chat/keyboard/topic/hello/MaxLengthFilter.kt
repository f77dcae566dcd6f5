/*
 * Caps text length by reusing the platform's LengthFilter unchanged.
 */
package com.dorvarex.velsanor.im.ui.chat.keyboard.topic.hello

import android.text.InputFilter

class MaxLengthFilter(maxLength: Int) : InputFilter.LengthFilter(maxLength)
