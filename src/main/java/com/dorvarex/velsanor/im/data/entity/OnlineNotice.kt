/*
 * Room table of online-user notices, each row holding a read flag, the user list and an insert
 * time.
 */
package com.dorvarex.velsanor.im.data.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
class OnlineNotice {

    /**
     * With autoGenerate, an id of 0 counts as unset, so each new notice gets its id from Room when
     * it is inserted.
     */
    @PrimaryKey(autoGenerate = true)
    var noticeId: Long = 0
    //是否已经看过了
    var hasReaded: Int = 0
    var noticeUserList : List<OnlineNoticeUser>? = null
    var insertTime: Long = 0

    override fun toString(): String {
        // insertTime is not included in the text.
        return "OnlineNotice(noticeId=$noticeId, hasReaded=$hasReaded, noticeUserList=$noticeUserList)"
    }
}
