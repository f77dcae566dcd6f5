/*
 * Declares the contract a personal profile card view meets: it takes relationship statistics, user
 * info and a click listener, while VIP and customer-service updates default to doing nothing.
 */
package com.dorvarex.velsanor.personal.userInfoCard

import com.velsanor.proto.nano.VelsanorUser
import com.velsanor.proto.nano.VelsanorVip
import com.velsanor.proto.svc.revenue.nano.Revenue
import com.yy.spf.proto.nano.SpfRelationshipchain

interface IPersonalUserInfoView {
    fun updateRelationData (resp: SpfRelationshipchain.QueryRelationshipStatisticsInfoResp?)
    fun updateUserInfo (user : VelsanorUser.UserInfo)
    fun setPersonalUserInfoViewClickListen (listen : IPersonalUserInfoViewClickListen)

    /**
     * Empty default bodies let implementers skip VIP and customer-service updates.
     */
    fun upDataVip(notice : VelsanorVip.UserVipClientNotice) {}
    fun updateCustomerService(info :  Revenue.QueryCustomerServiceResp) {

    }
}
