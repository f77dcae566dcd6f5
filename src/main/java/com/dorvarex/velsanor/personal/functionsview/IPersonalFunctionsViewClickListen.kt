/*
 * Receives clicks from an IPersonalFunctionsView panel. Methods taking a url get the address that
 * was given when the entry was configured, not a value looked up at click time.
 */
package com.dorvarex.velsanor.personal.functionsview

/**
 * Describe : 通用的功能布局点击回调
 * */
interface IPersonalFunctionsViewClickListen {
    fun clickMallItem(url: String);
    fun clickInviteFriends();
    fun clickFamily(url: String);
    fun clickGuardList();
    fun clickPartnerItem();
    fun clickShowIndex(show : Boolean);
    fun clickShowIndexInfo();
    fun clickRank();
    fun clickTopic();
    fun clickTaskCenterItem(url: String);
    fun clickCreateLiveRoom();
    fun clickCustomerService();
    fun clickFreeBack();
    fun clickInfoVerifyEntry()
    fun clickSetting();
}
