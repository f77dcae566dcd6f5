/*
 * Static registry that runs the null/empty check on every input. If that passes and a type is
 * given, it then runs the validator registered for that type. The static initializer registers the
 * phone-number validator. Any later registration for a type already present is ignored.
 */
package com.yy.platform.loginlite.validation;

import java.util.HashMap;
import java.util.Map;

public class ValidationManager {
    public static Map<ValidateType, IValidator> validators = new HashMap<>();
    public static NullOrEmptyValidator basicValidator = new NullOrEmptyValidator();

    static {
        register(new PhoneNumberValidator());
    }

    public static ValidateResult validate(ValidateType type, String input) {
        ValidateResult result = null;
        do {
            result = basicValidator.validate(input);
            // A null type returns the null/empty result alone.
            if (type == null) {
                break;
            }

            // A null or empty input never reaches the type validator; its 1001/1002 result is
            // returned.
            if (result.valid) {
                IValidator v = validators.get(type);
                if (v != null) {
                    ValidateResult r = v.validate(input);
                    // A null result from the type validator leaves the passing basic result in
                    // place.
                    if (r != null) {
                        result = r;
                    }
                }
            }

            break;
        } while (false);

        return result;
    }

    public static void register(IValidator validator) {
        do {
            if (validator == null) {
                break;
            }

            ValidateType type = validator.handleType();
            // Validators that report no type, such as the null/empty one, are not stored.
            if (type == null) {
                break;
            }

            // First registration wins; a duplicate type is dropped without replacing the existing
            // one.
            if (validators.containsKey(type)) {
                break;
            }

            validators.put(type, validator);
        } while (false);
    }

    public static class ValidatorStub {
    }
}
