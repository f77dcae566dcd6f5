/*
 * Holds a user from an online notice, built from the protobuf login notice bean.
 */
package com.dorvarex.velsanor.im.data.entity

import com.velsanor.proto.nano.VelsanorNotice

data class OnlineNoticeUser(
    var uid: Long = 0L,
    var nickname: String = "",
    var hasClicked: Boolean = false
) {

    companion object {
        /**
         * Copies only uid and nickname; hasClicked stays false.
         */
        fun covertFromLoginUserNoticeBean(input: VelsanorNotice.LoginUserNoticeBean): OnlineNoticeUser {
            return OnlineNoticeUser().apply {
                uid = input.uid
                nickname = input.nickName
            }
        }
    }

    /**
     * Prints under the name OnlineNotice and leaves out hasClicked.
     */
    override fun toString(): String {
        return "OnlineNotice(uid=$uid, nickname='$nickname')"
    }
}
