/*
 * Declares the operations a host uses to configure a personal-page panel of function entries. It
 * shows or hides each entry, hands over the address an entry should open when clicked, and wires
 * click handling. Clicks go to the single IPersonalFunctionsViewClickListen registered through
 * setFunctionsClickListen. Some methods also pass config items or a notice payload to the
 * implementation.
 */
package com.dorvarex.velsanor.personal.functionsview

import com.velsanor.proto.svc.notice.nano.Notice
import com.dorvarex.velsanor.commonresource.bean.InviteFriendsConfig
import com.dorvarex.velsanor.framework.appconfig.bean.PersonTabConfig

/**
 * Describe : 通用布局方法接口
 * */
interface IPersonalFunctionsView {
    fun setFunctionsClickListen(listen: IPersonalFunctionsViewClickListen);
    fun initMallItem(show: Boolean, url: String);
    fun initInvite(show: Boolean, config: InviteFriendsConfig?);
    fun initFamily(show: Boolean, url: String);
    fun initGuardian(show: Boolean);
    fun upDataPartnerItem(show: Boolean);
    fun upDataDashboard(item : PersonTabConfig.JumpItem);
    fun upDataGuild(item : PersonTabConfig.JumpItem);
    fun upDataShowIndex(show : Boolean);
    fun upDataShowIndexItem(show : Boolean)
    fun upDataRank(show: Boolean);
    fun upDataTopic(show : Boolean);
    fun upDataTaskData(show : Boolean);
    fun upDataTaskCenterItem(show: Boolean, url: String);
    fun upDataCreateLiveRoom(show: Boolean);
    fun initCreateLiveRoom();
    fun initCustomerService();
    fun initFreeBack();
    fun initInfoVerifyEntry()
    fun initSetting();
    fun upDataCusRed(notice: Notice.CustomerServerRedDotTipsUniCast);

}
