/*
 * A Room-stored user record that converts to and from the protobuf UserInfo message.
 * covertFromUserInfo overwrites this instance from a received message, while covertToUserInfo
 * builds a new message from the current fields. Fields marked @Ignore are not stored as columns,
 * so they hold data only in memory. covertToUserInfo leaves out several of them (height, weight,
 * photoWall, aboutMe, job, city, price, logOff), as well as age, onlineStatus and userStatus.
 */
package com.dorvarex.velsanor.im.data.entity

import android.text.TextUtils
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.velsanor.proto.nano.RenleRaPrivilege
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.im.data.entity.info.MedalInfo
import com.dorvarex.velsanor.im.data.entity.info.VipLevelInfo
import com.dorvarex.velsanor.im.impl.InvisibleManager

@Entity
class User {

    @PrimaryKey
    var uid: Long = 0L

    var nickname: String = ""

    var avatarUrl: String = ""

    var gender: Int = 0

    var age: Int = 0

    var userType: Int = 0

    /**
     * 在线状态，1为在线，0为离线
     */
    var onlineStatus: Int = 0

    var userStatus: Int = 3

    var medals: List<MedalInfo>? = null

    var vipLevelInfo: VipLevelInfo? = null

    var identificationStatus: Int = 0

    var createTime: Long = 0

    var avatarFrame: String = ""

    var chatBubble: String = ""

    var privilegeAvatar: String = ""

    var privilegeBubble: String = ""

    var recommendTagUrl: String = ""

    /**
     * Stored as an Int: covertFromUserInfo writes 1 for true and 0 for false. covertToUserInfo
     * turns only 1 back into true.
     */
    var partner:Int = 0 //1表示是伴聊

    @Ignore
    var logOff: Boolean = false

    /** 详细信息 */
    @Ignore
    var height: Int = 0
    @Ignore
    var weight: Int = 0
    @Ignore
    var photoWall: List<String>? = null
    @Ignore
    var aboutMe: String = ""
    @Ignore
    var job: String = ""
    @Ignore
    var city: String = ""

    /**
     * sid and weChat are not columns, but covertToUserInfo still sends them, so a User loaded from
     * the database sends 0 and an empty string.
     */
    @Ignore
    var sid: Long = 0

    @Ignore
    var weChat: String = ""

    @Ignore
    var price: Int = 0


    /**
     * Mutates this instance and returns it, so a call can be chained, as in
     * User().covertFromUserInfo(info).
     */
    fun covertFromUserInfo(userInfo: VelsanorUser.UserInfo): User {
        uid = userInfo.uid
        // A non-empty remark name wins. For example, remarkName "" with nickName "Ann" gives
        // "Ann", while remarkName "Boss" gives "Boss".
        nickname = if (TextUtils.isEmpty(userInfo.remarkName)) {
            userInfo.nickName
        } else {
            userInfo.remarkName
        }
        gender = userInfo.gender
        age = userInfo.age
        weight = userInfo.weight
        job = userInfo.occupation?.occupationDesc ?: ""
        city = userInfo.hometown
        height = userInfo.height
        recommendTagUrl = userInfo.tag?.iconUrl ?: ""
        // Only the first frame is kept. A null or empty array leaves avatarFrame unchanged, so a
        // reused instance keeps its earlier value.
        userInfo.avatarFrames?.takeIf { it.isNotEmpty() }?.first()?.let {
            avatarFrame = it.frameUrl
        }
        // Same rule as the frame: take the first bubble, or keep the existing chatBubble.
        userInfo.chatBubbles?.takeIf { it.isNotEmpty() }?.first()?.let {
            chatBubble = it.effectUrl
        }

        aboutMe = userInfo.aboutMe
        avatarUrl = userInfo.avatarUrl

        userType = userInfo.userType
        userStatus = userInfo.userStatus
        // The message carries no online flag; it comes from InvisibleManager, and any result other
        // than true becomes 0 (offline).
        onlineStatus = if (InvisibleManager.isOnlineAndVisible(userInfo.uid, userInfo.userStatus) == true) 1 else 0
        vipLevelInfo = VipLevelInfo.covertFromPb(userInfo.vipLevelInfo)
        // A null list in the message stays null here rather than becoming empty.
        medals = userInfo.medals?.map { MedalInfo.convertFromPb(it) }
        photoWall = userInfo.photoWall?.map { it.thumbnailUrl }
        identificationStatus = userInfo.identificationStatus
        createTime = userInfo.createTime
        sid = userInfo.sid
        weChat = userInfo.weChat
        partner = if(userInfo.partner) 1 else 0
        logOff = userInfo.logOff
        return this
    }

    /**
     * Builds a fresh message each call; fields not set below keep the message defaults.
     */
    fun covertToUserInfo(): VelsanorUser.UserInfo {
        val userInfo = VelsanorUser.UserInfo()
        userInfo.uid = this.uid
        userInfo.nickName = this.nickname
        userInfo.gender = this.gender
        userInfo.avatarUrl = avatarUrl

        userInfo.userType = userType

        // The frame array is only set when a URL exists, so an empty avatarFrame sends no frame at
        // all.
        if (!TextUtils.isEmpty(avatarFrame)) {
            val frame = VelsanorUser.AvatarFrame()
            frame.frameUrl = avatarFrame
            userInfo.avatarFrames = arrayOf(frame)
        }

        if (!TextUtils.isEmpty(chatBubble)) {
            val bubble = RenleRaPrivilege.ChatBubble()
            bubble.effectUrl = chatBubble
            userInfo.chatBubbles = arrayOf(bubble)
        }

        userInfo.vipLevelInfo = VipLevelInfo.covertFromDB(vipLevelInfo)

        // Unlike frames and bubbles, a tag is always attached, even when recommendTagUrl is empty.
        userInfo.tag = RenleRaPrivilege.Tag().apply { iconUrl = recommendTagUrl }
        userInfo.medals = medals?.map { MedalInfo.convertFromDB(it) }?.toTypedArray()
        userInfo.identificationStatus = identificationStatus
        userInfo.sid = sid
        userInfo.createTime = createTime
        userInfo.weChat = weChat
        userInfo.partner = partner == 1
        return userInfo
    }

    override fun toString(): String {
        return "User(uid=$uid, nickname='$nickname', gender=$gender, avatarUrl='$avatarUrl', userType=$userType, medals=$medals, vipLevelInfo=$vipLevelInfo, identificationStatus=$identificationStatus, createTime=$createTime, userStatus=$userStatus, age=$age, avatarFrame='$avatarFrame', chatBubble='$chatBubble', privilegeAvatar='$privilegeAvatar', privilegeBubble='$privilegeBubble', recommendTagUrl='$recommendTagUrl', photoWall=$photoWall, aboutMe='$aboutMe', job='$job', city='$city', height=$height, sid=$sid, weChat='$weChat', weight=$weight,partner=$partner ,price=$price)"
    }


}
