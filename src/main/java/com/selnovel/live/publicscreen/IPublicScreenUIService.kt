/*
 * Contract for the public chat screen: place a chat room view in a layout, remove it, scroll it,
 * and swap the outside view holder binders and the message filter. The initChatRoomView overloads
 * take either a component manager or the binders and message callback at creation.
 */
package com.selnovel.live.publicscreen

import android.content.Context

/**
 * 公屏消息展示
 */
interface IPublicScreenUIService {
    /**
     * 在xml布局文件实例化一个chatRoomView
     */
    fun initChatRoomView(yyTopId: Int, context: Context)

    /**
     * 在xml布局文件实例化一个chatRoomView，用于房间的组件管理器 [componentManager] 已就绪之后
     */
    fun initChatRoomView(parentId: Int, context: Context, componentManager: tv.athena.live.base.manager.ComponentManager)

    /**
     * 在xml布局文件实例化一个chatRoomView
     * @param externalViewHolderBinder 外面的特殊ViewHolder创建者
     * @param interruptMsgCallback 外面的消息拦截处理者
     */
    fun initChatRoomView(yyTopId: Int,
                         context: Context,
                         externalViewHolderBinder: IExternalViewHolderBinder?,
                         entranceWaterBinder: IEntranceWaterViewHolderBinder?,
                         interruptMsgCallback: IInterruptMsgCallback?)

    /**
     * 清除chatroomview
     */
    fun removeChatRoomView()

    fun setScrollToEndFlag()

    /**
     * 跳转到尾部
     */
    fun scrollToEnd()

    /**
     * 退出账号，清除本地的公屏数据
     */
    fun userLogout(newUid: Long, logoutTask: () -> Unit)

    /**
     * Each of these setters accepts null in its signature, so a binder or callback can be cleared
     * after creation as well as replaced.
     */
    fun setInterruptMsgCallback(interruptMsgCallback: IInterruptMsgCallback?)

    fun setExternalMessageBinder(externalViewHolderBinder: IExternalViewHolderBinder?)

    fun setEntranceWaterBinder(entranceWaterBinder: IEntranceWaterViewHolderBinder?)
    fun setSystemNoticeBinder(systemNoticeBinder: ISystemNoticeViewHolderBinder?)

    fun setMessageFromSourceToRoaming()

    /**
     * Empty companion object, which lets extension members be declared on the interface name.
     */
    companion object
}
