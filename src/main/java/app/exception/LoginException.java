package app.exception;

import cc.quicklogin.common.exception.SdkException;

/**
 * 一键登录异常
 *
 */
public class LoginException extends SdkException {

}
