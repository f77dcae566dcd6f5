// Stand-in for the IRPC SDK (not served): the sign-in token handed to IRPCService.login.
package com.irpcservice;

public class Token {
    private final byte[] value;

    private Token(byte[] value) {
        this.value = value;
    }

    /** A one-time-password token, as the sign-in SDK issues it. */
    public static Token createOTPToken(byte[] value) {
        return new Token(value);
    }

    public byte[] getValue() {
        return value;
    }
}
