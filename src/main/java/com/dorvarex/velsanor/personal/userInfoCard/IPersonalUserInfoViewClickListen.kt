/*
 * Declares the callbacks the profile card raises on taps, plus one query deciding whether the
 * followers tip should appear.
 */
package com.dorvarex.velsanor.personal.userInfoCard

interface IPersonalUserInfoViewClickListen {
    fun gotoMeProfile()
    fun gotoEditProfile()
    fun gotoEditProfileAvatar()
    /**
     * 粉丝点击
     * */
    fun gotoFollowers()


    /**
     * 关注点击
     * */
    fun gotoFollowing()

    /**
     * 好友点击
     * */
    fun gotoFriends()
    fun clickAvatar(url: String)

    /**
     * return true 表示需要展示粉丝提示
     * */
    fun checkFollowersNeedShowTip(sum: Long) : Boolean

    fun clickCustomerService()

    fun gotoVip()
}
