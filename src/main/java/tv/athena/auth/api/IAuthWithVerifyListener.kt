/*
 * A deprecated IAuthListener extension that adds one callback receiving a VerifyInfo.
 */
package tv.athena.auth.api

// ----------------------------- 短信验证码登录回调 ----------------------------//
@Deprecated("use new interface")
public interface IAuthWithVerifyListener : IAuthListener {
    public fun onLoginNextVerify(verify: VerifyInfo)
}
