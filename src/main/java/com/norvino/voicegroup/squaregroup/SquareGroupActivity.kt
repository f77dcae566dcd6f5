/*
 * Open, subclassable activity that displays the square-group layout when created.
 */
package com.norvino.voicegroup.squaregroup

import android.os.Bundle
import com.norvino.voicegroup.R
import com.norvino.voicegroup.base.BaseActivity

open class SquareGroupActivity: BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after super.onCreate, so the base class's creation steps finish first.
        setContentView(R.layout.groupchat_activity_squregroup)
    }
}
