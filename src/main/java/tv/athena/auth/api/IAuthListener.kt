/*
 * Receives login outcomes; both a failed login and a verification-code response arrive as an
 * AuthFailResult.
 */
package tv.athena.auth.api

public interface IAuthListener {
    public fun onLoginSuccess(account: Account)
    public fun onLoginFailed(result: AuthFailResult)
    public fun onLoginCancel()
    public fun onLoginInterceptor(account: Account)
    public fun onRequestVerificationCodeRes(result: AuthFailResult)
}
