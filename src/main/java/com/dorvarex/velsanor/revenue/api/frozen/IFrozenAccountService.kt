/*
 * Declares one call taking a user id with reminder and operator type codes.
 */
package com.dorvarex.velsanor.revenue.api.frozen

/**
 * 冻结账号业务接口
 */
interface IFrozenAccountService {

    fun userFreezeRemindOperator(uid: Long, reminderType: Int, operatorType: Int)
}
