/*
 * Data holder for match-maker prompt settings. It pairs a shared content string and a timeout with
 * tip texts that come in separate male and female variants. It also holds a notice switch with its
 * own time, plus home-tip and dialog texts that each carry a URL.
 */
package com.dorvarex.velsanor.im.config

import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
data class MatchMakerSettingTipsConfig(
    val content: String,
    val timeout: Long,
    val maleTips: String,
    val femaleTips: String,
    val maleJumpTips: String,
    val femaleJumpTips: String,
    val maleSettingTips: String,
    val femaleSettingTips: String,
    val femaleCopyTips: String,
    val femaleCopyEdit: String,
    val openMatchMakerNoticeSwitch: Boolean,
    val openMatchMakerNoticeSwitchTime: Long,
    val openMatchMakerHomeTips: String,
    val openMatchMakerHomeTipsUrl: String,
    val openMatchMakerDialogTitle: String,
    val openMatchMakerDialogContent: String,
    val openMatchMakerDialogBtn: String,
    val openMatchMakerDialogBtnUrl: String
)
