/*
 * Refetches users stored locally with empty info, but only when the remote config flag
 * requestEmptyUser is true. Their ids are read from the local source, requested from the remote
 * source in chunks of 10, and each non-empty result is inserted back through the repository. Any
 * exception is logged and swallowed, so callers never see a failure.
 */
package com.dorvarex.velsanor.im.data

import app.log3.Logger2
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.util.ListSplitUtil
import com.dorvarex.velsanor.framework.util.isTrueValue
import com.dorvarex.velsanor.im.data.entity.config.IMDataTaskConfig

// 检查是否出现了异常的用户数据
suspend fun checkUserInfo() {
    try {
        val imDataTaskConfig = AppConfigV2.get2(AppConfigKey.IM_DATA_TASK_CONFIG, IMDataTaskConfig::class.java)
        Logger2.info(IMDataRepository.TAG, "checkUserInfo ${imDataTaskConfig?.requestEmptyUser}")

        // A missing config, or a flag that is null or false, skips the whole check.
        if (imDataTaskConfig?.requestEmptyUser == true) {
            Logger2.info(IMDataRepository.TAG, "checkUserInfo start")

            // 1. 获取信息为空的用户
            val userInfoList = IMDataRepository.localDataSouce.getEmptyUsers()
            // 2. 取出这些用户的id
            val illegalUserList = userInfoList?.map { it.uid }
            Logger2.info(IMDataRepository.TAG, "checkUserInfo illegalUserList: $illegalUserList")

            // A null or empty id list leaves nothing to fetch.
            if (illegalUserList != null && illegalUserList.isNotEmpty().isTrueValue()) {
                // 3. 拉取用户信息
                val splitList = ListSplitUtil.partition(illegalUserList, 10)
                Logger2.info(IMDataRepository.TAG, "checkUserInfo splitList size:${splitList?.size}")

                if ((splitList?.isNotEmpty()).isTrueValue()) {
                    for(v in splitList){
                        // Chunks are requested one after another; a null remote source gives a
                        // null result, which the empty check below skips.
                        val result = IMDataRepository.remotelDataSouce?.getUsers(v)
                        Logger2.info(IMDataRepository.TAG, "checkUserInfo result ${result?.size}")

                        if (!result.isNullOrEmpty()) {
                            // 4. 更新用户信息到db
                            IMDataRepository.insertUser(result.toTypedArray())
                        }
                    }
                }
            }
        }
    } catch (e: Exception) {
        // An exception in one chunk stops the remaining chunks, while chunks already inserted stay
        // in the database.
        Logger2.info(IMDataRepository.TAG, "checkUserInfo exception:$e")
        e.printStackTrace()
    }
}
