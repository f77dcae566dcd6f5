/*
 * Refreshes the current user's real-name verification status through UserRepository.
 */
package com.dorvarex.velsanor.repository

import app.account.AccountManager

/**
 * 获取/刷新实名认证信息
 */
suspend fun selfRealNameVerifyStatus() {
    UserRepository.fetchUserRealNameVerifyStatusSuspend(AccountManager.getCurrentUserId())
}
