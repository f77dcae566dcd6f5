package app.report2;

import com.yy.platform.loginlite.validation.ValidateResult;
import com.yy.platform.loginlite.validation.ValidateType;
import com.yy.platform.loginlite.validation.ValidationManager;

/**
 * 对手机号进行有效性检查，如果检查不通过，通过 WellatoReporter 进行打点统计
 */
public class PhoneNumberChecker {


    /**
     * 检查手机号的合法性
     * @param account 上报使用的接口名
     * @param phoneNum 待检查的手机号
     */
    public static void checkPhoneNumber(String account, String phoneNum ) {
        ValidateResult result = ValidationManager.validate(ValidateType.PHONENUMBER, phoneNum);
        // Only an invalid number is reported. An empty account makes WellatoReporter drop the
        // report, since it becomes the interface name.
        if (!result.valid) {
            WellatoReporter.reportCount("check_phone_number", account, result.errorMessage, result.errorCode);
        }
    }
}
