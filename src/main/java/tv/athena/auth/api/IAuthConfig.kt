/*
 * Declares a fluent configuration contract for the auth service: every setter returns IAuthConfig
 * so calls can be chained, and apply() ends the chain with a Boolean result.
 */
package tv.athena.auth.api

import com.irpcservice.IRPCService
import com.yy.platform.loginlite.LoginRequestType

/**
 * The settings include on/off flags, identifiers, a nullable extension map, email and SMS lengths
 * passed as strings, IP and URL lists (URLs come with a useDefault flag), a LoginRequestType and
 * an IRPCService channel. setAutoInitService and setOverseas are deprecated; the former's note
 * says the business now initializes the channel instance and passes it in.
 */
public interface IAuthConfig {
    /**
     * 设置appid
     */
    public fun setAppId(appId: String): IAuthConfig

    /**
     * 设置是否自动登录
     */
    public fun isAutoLogin(flag: Boolean): IAuthConfig

    /**
     * 设置是否在kickout后自动退出
     */
    public fun isAutoLogoutWhenKickOut(isAutoLogoutWhenKickOut: Boolean): IAuthConfig

    /**
     * 设置扩展字段
     */
    public fun setExt(extMap: Map<String, String>?): IAuthConfig

    /**
     * 设置sCode
     */
    public fun setSCode(sCode: Int): IAuthConfig

    /**
     * 设置语言
     */
    public fun setLanguage(language: String): IAuthConfig

    /**
     * 设置是否自动绑定服务
     */
    public fun setAutoBindService(flag: Boolean): IAuthConfig

    /**
     * 启用反作弊业务
     */
    public fun enableAntiBiz(antiBizName: String): IAuthConfig

    /**
     * 设置是否自动初始化服务
     */
    @Deprecated("使用通道 SDK 后，需要业务初始化通道实例后传递进来")
    public fun setAutoInitService(flag: Boolean): IAuthConfig

    /**
     * 设置邮箱类型
     */
    public fun setEmailLength(length: String): IAuthConfig

    /**
     * 设置短信类型
     */
    public fun setSmsLength(length: String): IAuthConfig

    /**
     * 设置是否启用Pcid
     */
    public fun setEnablePcid(enablePcid: Boolean): IAuthConfig

    /**
     * 设置登录请求类型
     */
    public fun setRequestType(requestType: LoginRequestType): IAuthConfig

    /**
     * IP请求链接
     */
    public fun setBizRequestIps(ips: List<String>): IAuthConfig

    /**
     * 设置域名链接
     */
    public fun setBizRequestUrls(urls: List<String>, useDefault: Boolean): IAuthConfig

    /**
     * 设置是否海外
     */
    @Deprecated("not need")
    public fun setOverseas(flag: Boolean): IAuthConfig

    /**
     * 设置是否启用验证视图
     */
    public fun setVerifyViewEnable(flag: Boolean): IAuthConfig
    /**
     * 设置SdkAccomplish标记
     */
    public fun setSdkAccomplish(flag: Boolean): IAuthConfig
    /**
     * 是否启用风控
     */
    public fun setEnableRisk(flag: Boolean): IAuthConfig

    /**
     * 设置HDID
     */
    fun setHdid(hdid: String): IAuthConfig

    /**
     * 通道sdk
     */
    fun setRpcService(rpcService: IRPCService) : IAuthConfig

    /**
     * Ends the chain, and the Boolean it returns is the only result this contract exposes.
     */
    fun apply(): Boolean
}
