/*
 * Inflates the mention-all layout into itself and adds no behavior beyond showing it.
 */
package com.norvino.voicegroup.chat.memberselect.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.norvino.voicegroup.R

class MentionAllView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(R.layout.groupchat_mention_all_view,this,true)
    }

}
