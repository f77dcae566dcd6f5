/*
 * Loads a Session together with its peer User, an InvisibleRecord and the last Msg through Room
 * relations, and tells a paged list adapter how to diff such rows. When the
 * SESSION_INTIMATE_PAYLOAD_ENABLE config flag is on, rows are matched by user uid. In that case a
 * change confined to the session's intimateValue is reported as a Bundle payload carrying the
 * other row's value. When the flag is off, identity and content both compare the custom toString.
 * Two nullable-receiver extensions read the invisibility flags from the InvisibleRecord.
 */
package com.dorvarex.velsanor.im.data.db.relation

import android.os.Bundle

import androidx.room.Embedded
import androidx.room.Ignore
import androidx.room.Relation

import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.widget.paging.adapter.DifferData
import com.dorvarex.velsanor.im.data.entity.InvisibleRecord
import com.dorvarex.velsanor.im.data.entity.Msg
import com.dorvarex.velsanor.im.data.entity.Session
import com.dorvarex.velsanor.im.data.entity.User

/**
 * This is the Bundle key under which getChangePayload stores data's intimateValue.
 */
val PL_INTIMATE_VALUE = "intimate_value"

class SessionWithUsers(
        @Embedded
        var session: Session,
        @Relation(
                parentColumn = "sessionUid",
                entityColumn = "uid"
        )
        var user: User?,
        @Relation(
                parentColumn = "sessionUid",
                entityColumn = "relativeUid"
        )
        val invisibleRecord: InvisibleRecord? = null,
        @Relation(
            parentColumn = "lastMsgId",
            entityColumn = "msgId"
        )
        val lastMsg: Msg? = null): DifferData {

    /**
     * Room ignores this field, so it is never read from or written to the table.
     */
    @Ignore
    var showDeleteSessionTips: Boolean? = false

    override fun getChangePayload(data: DifferData): Any? {
        if (data !is SessionWithUsers) {
            return super.getChangePayload(data)
        }
        if (AppConfigV2.getBoolean(AppConfigKey.SESSION_INTIMATE_PAYLOAD_ENABLE)) {
            val payload = Bundle()
            // A payload is built only when user, lastMsg and showDeleteSessionTips are unchanged.
            // User and lastMsg are compared by string form, so two nulls match.
            if (data.user.toString() == user.toString() && data.lastMsg.toString() == lastMsg.toString() &&
                    data.showDeleteSessionTips == showDeleteSessionTips) {

                if (data.session.intimateValue != session.intimateValue) {
                    val oldIntimate = data.session.intimateValue
                    // This step copies this row's intimateValue into data's session so that the
                    // equality check tests whether intimateValue is the only differing Session
                    // field. The value is restored right after, so data ends up unmodified.
                    data.session.intimateValue = session.intimateValue

                    if (data.session == this.session) {
                        // For example, with data at 30, this row at 45 and everything else equal,
                        // the sessions compare equal after the copy and the payload holds 30.
                        payload.putInt(PL_INTIMATE_VALUE, oldIntimate)
                    }

                    data.session.intimateValue = oldIntimate
                }
            }
            // Any other kind of change leaves the Bundle empty and falls back to the default
            // payload.
            if (payload.isEmpty) {
                return super.getChangePayload(data)
            }
            return payload
        } else {
            return super.getChangePayload(data)
        }
    }

    override fun getItemType(): Int {
        return 1
    }

    override fun areContentsTheSame(data: DifferData): Boolean {
        if (data !is SessionWithUsers) {
            return super.areItemsTheSame(data)
        }

        return toString() == data.toString()
    }

    override fun areItemsTheSame(data: DifferData): Boolean {
        if (data !is SessionWithUsers) {
            return super.areContentsTheSame(data)
        }
        if (AppConfigV2.getBoolean(AppConfigKey.SESSION_INTIMATE_PAYLOAD_ENABLE)) {
            // With the flag on, identity is the peer uid alone, so two rows with a null user match
            // each other.
            return user?.uid == data.user?.uid
        } else {
            return toString() == data.toString()
        }
    }

    override fun toString(): String {
        // This string omits showDeleteSessionTips, so that field alone never changes the
        // string-based comparisons.
        return "SessionWithUsers(user=$user, session=$session, lastMsg=$lastMsg, invisibleRecord=$invisibleRecord)"
    }
}

/* 对方是不可见状态 */
fun SessionWithUsers?.isInvisible2Him(): Boolean {
    // A null receiver or a missing record yields false, and only a stored value of 1 counts as
    // invisible.
    return this?.invisibleRecord?.isInvisible2Him == 1
}

/* 自己是不可见状态 */
fun SessionWithUsers?.isInvisible2Me(): Boolean {
    // This uses the same null handling as isInvisible2Him but reads isInvisible2Me instead.
    return this?.invisibleRecord?.isInvisible2Me == 1
}
