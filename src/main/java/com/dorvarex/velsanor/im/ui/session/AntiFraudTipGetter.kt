package com.dorvarex.velsanor.im.ui.session

import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.appconfig.bean.AntiFraudTip

/**
 * 从应用配置中读取防诈骗提示
 *
 */
internal val antiFraudTip by lazy { AppConfigV2.get2(AppConfigKey.ANIT_FRAUD_TIP, AntiFraudTip::class.java) }
