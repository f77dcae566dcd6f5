/*
 * Serializable description of what to share, such as title, cover, link, text, scheme URI and
 * display kind, passed to IShareService. Being Serializable, it can be put into an Intent or
 * Bundle.
 */
package com.dorvarex.velsanor.share.api

import java.io.Serializable

class ShareData (
    var shareTitle: String?,//分享标题
    var imageUrl: String?,//分享封面图
    var shareLink: String?,//分享链接
    var topSid: Long = 0L,//分享用户sid
    var categaryId: Int = 0,//分享用户小组id
    var type: Int = 0,//分享类型
    var description: String?,//分享内容描述
    var schemeUri: String?,//app端分享链接的schemeUri
    var showType: ShowType = ShowType.LINK,//分享消息类型
    var isFromLiveRoom: Boolean? = false,
    var isFromInvite: Boolean? = false,
    var roomSid: Long = 0,
    var linkDesc: String = "")
    : Serializable {

    object Constants
}
