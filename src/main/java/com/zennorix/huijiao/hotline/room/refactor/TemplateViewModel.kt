/*
 * Holds the observable state shared by a room template screen: each field is a LiveData holder
 * that producers set and views observe. There is no logic here; values flow in through setValue or
 * postValue and out to observers. Every holder is created lazily on first access and then reused
 * for the ViewModel's lifetime.
 */
package com.zennorix.huijiao.hotline.room.refactor

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel

import bilin.Templatecommon
import bilin.mktemplate.Templatemakefriend

import com.zennorix.huijiao.hotline.room.event.BigExpression
import com.zennorix.huijiao.hotline.room.event.PluginStageEvent
import com.zennorix.huijiao.hotline.room.bean.GamePluginConfigInfo
import com.zennorix.huijiao.hotline.room.bean.StageUser

class TemplateViewModel: ViewModel() {
    /**
     * Starts with no value, so observers get no callback until something sets it; the same applies
     * to every lazy holder below.
     */
    val myRole: MutableLiveData<Int> by lazy { MutableLiveData<Int>() }
    val liveSdkSuccess: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }
    /**
     * A plain field, not LiveData, so changing it notifies no observer; readers must poll it.
     */
    var isHeardSelected = false
    val templateInfo: MutableLiveData<Templatecommon.TemplateInfo> by lazy { MutableLiveData<Templatecommon.TemplateInfo>() }
    val stepInfo: MutableLiveData<Templatecommon.StageStep> by lazy { MutableLiveData<Templatecommon.StageStep>() }
    val mkTemplateInfo: MutableLiveData<Templatemakefriend.MKTemplateInfoResp> by lazy { MutableLiveData<Templatemakefriend.MKTemplateInfoResp>() }
    val roomType: MutableLiveData<Int> by lazy { MutableLiveData<Int>() }
    //电台刷新关注
    val refreshAttetionView: MutableLiveData<Boolean> by lazy{ MutableLiveData<Boolean>() }
    val stageUser: MutableLiveData<List<StageUser>> by lazy { MutableLiveData<List<StageUser>>() }
    /**
     * Each update replaces the whole map, so observers receive the full map rather than changes.
     */
    val stageUserVolume: MutableLiveData<Map<Int, Int>> by lazy { MutableLiveData<Map<Int, Int>>() }
    val stopWaveViewById: MutableLiveData<Int> by lazy { MutableLiveData<Int>() }
    val bigExpressionEvent: MutableLiveData<BigExpression> by lazy { MutableLiveData<BigExpression>() }
    val gamePluginInfo: MutableLiveData<GamePluginConfigInfo.Data> by lazy { MutableLiveData<GamePluginConfigInfo.Data>() }
    val stagePluginInfo: MutableLiveData<PluginStageEvent> by lazy { MutableLiveData<PluginStageEvent>() }
    //视频聊刷新关注
    val refreshVideoAttentionView: MutableLiveData<Boolean> by lazy{ MutableLiveData<Boolean>() }
}
