// Stand-in for the face-verify SDK's ID-card number check (the SDK is not in the tree): the 18-digit
// resident ID number (GB 11643: 17 digits, weighted check digit 0-9/X) or the older 15-digit number.
package com.webank.facelight.tools;

public class IdentifyCardValidate {
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECK = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    /** @return the number itself when it is valid, else a message saying what is wrong */
    public String validate_effective(String idCard) {
        if (idCard == null) {
            return "身份证号码不能为空";
        }
        String id = idCard.trim();
        if (id.length() == 15) {
            return id.matches("\\d{15}") ? idCard : "身份证号码应为数字";
        }
        if (id.length() != 18 || !id.substring(0, 17).matches("\\d{17}")) {
            return "身份证号码长度应为15位或18位";
        }
        int month = Integer.parseInt(id.substring(10, 12));
        int day = Integer.parseInt(id.substring(12, 14));
        if (month < 1 || month > 12 || day < 1 || day > 31) {
            return "身份证生日无效";
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * WEIGHTS[i];
        }
        return CHECK[sum % 11] == Character.toUpperCase(id.charAt(17)) ? idCard : "身份证号码校验位错误";
    }
}
