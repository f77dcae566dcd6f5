/*
 * Checks a phone number string in three stages and stops at the first failure: digits only (1100),
 * a leading "00" (1101), then the region code right after the "00" against CountryHelper's current
 * region (1102). The input must not be null. ValidationManager ensures this by calling this
 * validator only after the null/empty check has passed.
 */
package com.yy.platform.loginlite.validation;

import com.yy.platform.loginlite.utils.CountryHelper;

/* package */class PhoneNumberValidator implements IValidator {
    public PhoneNumberValidator() {
    }

    @Override
    public ValidateType handleType() {
        return ValidateType.PHONENUMBER;
    }

    @Override
    public ValidateResult validate(String input) {
        ValidateResult result = new ValidateResult();
        do {
            result.valid = true;
            // matches tests the whole string, so "00a1" fails, and an empty string fails because
            // of the +.
            if (!input.matches("^[0-9]+$")) {
                result.valid = false;
                result.errorCode = 1100;
                result.errorMessage = "phone number must be all number";
                break;
            }

            if (!input.startsWith("00")) {
                result.valid = false;
                result.errorCode = 1101;
                result.errorMessage = "phone number must be start with 00";
                break;
            }

            // 国家地区
            checkRegion(result, input);
            break;
        } while (false);

        return result;
    }

    /**
     * Only sets fields on a failure. A missing or empty current region, or a phone too short to
     * hold it, leaves the result unchanged.
     */
    public final void checkRegion(ValidateResult result, String phone) {
        String region = CountryHelper.getCurrentRegionCode();
        if (region == null || region.length() == 0) {
            // no region, skip the check
            return;
        }

        int len = region.length();
        // Example: a region of length 2 with "0012345" compares substring(2, 4) = "12". With "001"
        // only one digit follows "00", so 2 > 1 and the check is skipped.
        if (len > phone.length() - 2) {
            // phone too short, skip the check
            return;
        }

        String regionInPhone = phone.substring(2, 2 + len);
        if (!region.equals(regionInPhone)) {
            // region mismatch
            result.valid = false;
            // On a region mismatch errorMessage stays unset, so the result carries only code 1102.
            result.errorCode = 1102;
        }
    }
}
