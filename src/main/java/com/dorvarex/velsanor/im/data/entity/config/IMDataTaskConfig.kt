package com.dorvarex.velsanor.im.data.entity.config

import com.dorvarex.velsanor.framework.util.DontProguardClass

/**
 * <p>IM数据任务相关配置
 *
 */
@DontProguardClass
data class IMDataTaskConfig(
        val blockTaskRequestUserInfo : Boolean, //是否的任务处理，去同步用户信息
        val requestEmptyUser : Boolean, //获取空用户的时候是否走请求流程
        val filterDuplicateUuidMsg : Boolean, //Uuid相同的消息去重处理
        val hummerOptionSeqManualMode : Boolean, //手动调整OptionSeq，关闭是之前之前内置的方式
        val printDatabaseData : Boolean,  //是否打印写入数据库的数据
        val timeoutJobJudge : Boolean, //请求超时判定
        val openTimeoutJob : Boolean  //是否开启心跳超时任务
)
