/*
 * Validator contract: the type a validator handles, and a check of one input string.
 */
package com.yy.platform.loginlite.validation;

/* package */abstract interface IValidator {
    public ValidateType handleType();

    public ValidateResult validate(String input);
}
