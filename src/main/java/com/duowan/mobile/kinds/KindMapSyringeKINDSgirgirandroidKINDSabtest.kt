/*
 * Fills the two maps a KindMapSyringe receives. featureMap links eleven string keys to kind
 * classes, and wrapperMap links each of those kind classes to its wrapper class. Entries are
 * written in pairs, key to kind and then kind to wrapper, so each feature's three names sit
 * together.
 */
package com.duowan.mobile.kinds

import com.duowan.mobile.main.kinds.Kind
import com.duowan.mobile.main.kinds.KindMapSyringe
import com.duowan.mobile.main.kinds.wrapper.KindWrapper
import com.dorvarex.velsanor.abtest.chargedialog.ChargeDialogPricePositionStyle
import com.dorvarex.velsanor.abtest.chargedialogproduct.ChargeDialogProductUIStyle
import com.dorvarex.velsanor.abtest.mainheartbeat.MainRecomStyleText
import com.dorvarex.velsanor.abtest.mainheartcallstyle.MainHeartCallStyle
import com.dorvarex.velsanor.abtest.mainrecomdirectchat.MainRecomDirectChatText
import com.dorvarex.velsanor.abtest.mainstyle.TCDuiAiMainStyleABText
import com.dorvarex.velsanor.abtest.maintab.MainTabABTest
import com.dorvarex.velsanor.abtest.messagedialog.MessageNotifyDialogABTest
import com.dorvarex.velsanor.abtest.register.RegisterBirthday
import com.dorvarex.velsanor.abtest.shortvideo.ShortVideoTab
import com.dorvarex.velsanor.abtest.videomatch.VideoMatchChargeTipConfirm

class KindMapSyringeKINDSgirgirandroidKINDSabtest : KindMapSyringe {
  /**
   * Adds to the maps passed in without clearing them. An existing entry with the same key or class
   * is replaced, and the eleven keys here are all distinct.
   */
  override fun injectFeatureInto(featureMap: MutableMap<String, Class<out Kind>>,
      wrapperMap: MutableMap<Class<out Kind>, Class<out KindWrapper<*, *>>>) {
    featureMap["im_message_notify_dialog"] = MessageNotifyDialogABTest::class.java
    wrapperMap[MessageNotifyDialogABTest::class.java] = MessageNotifyDialogABTestWrapper::class.java
    featureMap["renlera_video_match_charge_tip_confirm"] = VideoMatchChargeTipConfirm::class.java
    wrapperMap[VideoMatchChargeTipConfirm::class.java] = VideoMatchChargeTipConfirmWrapper::class.java
    featureMap["renlera_main_style_tcduiai"] = TCDuiAiMainStyleABText::class.java
    wrapperMap[TCDuiAiMainStyleABText::class.java] = TCDuiAiMainStyleABTextWrapper::class.java
    featureMap["renlera_heart_or_call_style"] = MainHeartCallStyle::class.java
    wrapperMap[MainHeartCallStyle::class.java] = MainHeartCallStyleWrapper::class.java
    featureMap["register_birthday"] = RegisterBirthday::class.java
    wrapperMap[RegisterBirthday::class.java] = RegisterBirthdayWrapper::class.java
    featureMap["renlera_main_tab_random_event"] = MainTabABTest::class.java
    wrapperMap[MainTabABTest::class.java] = MainTabABTestWrapper::class.java
    // This key, like those for ChargeDialogProductUIStyleWrapper, MainHeartCallStyleWrapper,
    // MainRecomDirectChatTextWrapper and MainTabABTestWrapper, is the same string the wrapper
    // passes to LayerKindWrapper, so both places hold the same text.
    featureMap["renlera_charge_dialog_diamond_position"] = ChargeDialogPricePositionStyle::class.java
    wrapperMap[ChargeDialogPricePositionStyle::class.java] = ChargeDialogPricePositionStyleWrapper::class.java
    featureMap["charge_dialog_product_ui"] = ChargeDialogProductUIStyle::class.java
    wrapperMap[ChargeDialogProductUIStyle::class.java] = ChargeDialogProductUIStyleWrapper::class.java
    featureMap["renlera_main_recom_direct_chat"] = MainRecomDirectChatText::class.java
    wrapperMap[MainRecomDirectChatText::class.java] = MainRecomDirectChatTextWrapper::class.java
    // The key is used exactly as spelled here, and MainRecomStyleTextWrapper passes the same
    // spelling.
    featureMap["findyout_main_recom_heart_beat_sylte"] = MainRecomStyleText::class.java
    wrapperMap[MainRecomStyleText::class.java] = MainRecomStyleTextWrapper::class.java
    featureMap["short_video_tab"] = ShortVideoTab::class.java
    wrapperMap[ShortVideoTab::class.java] = ShortVideoTabWrapper::class.java
  }
}
