/*
 * Hosts both the new and the old guard entry widgets from one inflated layout and passes a guard
 * relation response to one of them, chosen by enableNew. The lambdas passed down read
 * clickGuardListen and clickInviteGuardListen only when invoked, so these listeners may be
 * assigned before or after upData.
 */
package com.dorvarex.velsanor.im.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.velsanor.proto.relation.nano.Guard
import com.dorvarex.velsanor.im.R

class GuardEntranceView @JvmOverloads constructor(context: Context,
                                                  attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    var clickGuardListen: (() -> Unit)? = null
    var clickInviteGuardListen: (() -> Unit)? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.im_guard_entrance, this, true)
    }

    /**
     * Only the chosen child receives data; the other is left as it is, and a missing child id is
     * skipped by the safe call.
     */
    fun upData(uid: Long, guardRelation: Guard.QueryGuardRelationResp) {
        if (guardRelation.enableNew) {
            findViewById<NewGuardView>(R.id.gv_new)?.upData(uid, guardRelation, {
                clickGuardListen?.invoke()
            }, {
                clickInviteGuardListen?.invoke()
            })
        } else {
            findViewById<GuardView>(R.id.gv_old)?.upData(uid, guardRelation, {
                clickGuardListen?.invoke()
            }, {
                clickInviteGuardListen?.invoke()
            })
        }
    }
}
