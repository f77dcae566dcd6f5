/*
 * Checks that a string is present: null fails with code 1001, zero length with 1002, and anything
 * else is valid. handleType returns null, so ValidationManager.register never stores it in its
 * map.
 */
package com.yy.platform.loginlite.validation;

/* package */class NullOrEmptyValidator implements IValidator {
    public NullOrEmptyValidator() {
    }

    @Override
    public ValidateType handleType() {
        return null;
    }

    @Override
    public ValidateResult validate(String input) {
        ValidateResult result = new ValidateResult();
        // The do/while(false) lets each failed check break to the single return.
        do {
            if (input == null) {
                result.valid = false;
                result.errorCode = 1001;
                result.errorMessage = "null";
                break;
            }
            if (input.length() == 0) {
                result.valid = false;
                result.errorCode = 1002;
                result.errorMessage = "empty";
                break;
            }

            result.valid = true;
        } while (false);

        return result;
    }
}
