package com.platform.riskcontrol.sdk.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.platform.riskcontrol.sdk.core.anti.OnDeviceIdUpdatedListener;
import com.platform.riskcontrol.sdk.core.anti.yidun.IGetYidunTokenCallback;

import java.util.Map;

/**
 * Entry point of the risk-control SDK; call init before the other methods. In RiskImpl,
 * doRiskCheck, getPcid and syncPcid throw UnInitException when called before init, and
 * getPcidAsync runs getPcid on a pool thread, so its callback never fires there. Verification
 * challenges are shown one at a time, and a repeat of the same methods and purpose within
 * ApiInterval is refused with code -4.
 */
public interface IRisk {


    /**
     * 进行验证页面显示，验证结束后会通过数据回调结果
     *
     * @param differentParameter 业务传过来的json字符
     * @param iVerifyResult      数据回调
     */
    void showVerifyViewWithInfoString(String differentParameter, IVerifyResult<String> iVerifyResult);


    /**
     * 初始化Risk
     *
     * @param riskConfig sdk配置项
     */
    void init(SdkConfig riskConfig);

    /**
     * 设置通道类型
     *
     * @param livesdk 1：使用 RpcService，其他：不使用
     */
    void setChannelType(int livesdk);

    /**
     * 对数据进行风控校验
     *
     * @param appName        业务名
     * @param aid            业务ID
     * @param timeOut        超时时间 ms
     * @param reqContentData 请求数据 byte数组
     * @param channelType    通道类型
     */

    void doRiskCheck(@NonNull String appName, @NonNull String aid, long timeOut, byte[] reqContentData, int channelType);

    /**
     * 对数据进行风控校验，带 noneOnline 参数
     */
    void doRiskCheck(@NonNull String appName, @NonNull String aid, long timeOut, byte[] reqContentData, int channelType, int noneOnline);

    /**
     * 获取默认扩展字段， 示例键值对 riskmp_ext：{"riskSDKVer": "", "hdid": "xxxxxx"}
     *
     * @return key为riskmp_ext value为json字符串
     */
    Map<String, String> getDefaultExt();

    /**
     * 获取PCID
     *
     * @return 由SDK生成的设备ID，可能为空
     */
    @Nullable
    String getPcid();

    /**
     * 对指定场景的行为进行风控检测
     *
     * @param bizId 业务ID
     * @param scene 场景值，必填
     * @param force true：直接异步上报易盾token，false：交给定时任务处理
     */
    void doRiskCheckHf(long bizId, String scene, boolean force);

    /**
     * 异步获取易盾token
     */
    void getYiDunToken(IGetYidunTokenCallback getYiDunTokenCallback);

    /**
     * 获取缓存的易盾token
     */
    @Nullable
    String getYiDunTokenCache();

    /**
     * 启动定时任务
     *
     * @param scene 场景值
     */
    void startRiskSchedule(long bizId, String scene);

    /**
     * 异步在指定场景中走易盾流程
     *
     * @param scene 场景值
     */
    void doYiDunReportAsync(long bizId, String scene);

    /**
     * 同步Pcid，bizId 为 0，无监听器
     *
     * @param scene 当前场景-必填
     */
    void syncPcid(@NonNull String scene);

    /**
     * 同步Pcid，获取成功后会通过{@link OnDeviceIdUpdatedListener#onDeviceIdUpdated(String)}回调
     *
     * @param scene    当前场景-必填
     * @param bizId    业务ID
     * @param listener 返回的监听器
     */
    void syncPcid(@NonNull String scene, long bizId, @Nullable OnDeviceIdUpdatedListener listener);

    /**
     * 同步Pcid，获取成功后会通过{@link OnDeviceIdUpdatedListener#onDeviceIdUpdated(String)}回调
     *
     * @param scene 风控场景值
     * @param bizId 业务ID
     * @param type  同步类型
     */
    void syncPcid(@NonNull String scene, long bizId, int type, @Nullable OnDeviceIdUpdatedListener listener);


    /**
     * 将获取PCID的任务放入线程池中异步调用
     *
     * @param iGetRiskDeviceId 返回的监听器，会在线程池的线程中进行回调。
     */
    void getPcidAsync(@NonNull RiskImpl.IGetRiskDeviceId iGetRiskDeviceId);

    /**
     * return SDK配置项
     */
    SdkConfig getRiskConfig();

    /**
     * 设置为测试环境。
     */
    void setTestEnv(boolean isTestEnv);

    /**
     * 停止定时任务
     */
    void stopRiskSchedule();

}
