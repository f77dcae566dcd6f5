// Stand-in for the Weibo SDK (com.sina.weibo.sdk): no Weibo client is present on this machine.
package com.sina.weibo.sdk.auth;

/** A token and its expiry ("expires_in" seconds from now). */
public class Oauth2AccessToken {
    private final String token;
    private final long expiresTime;

    public Oauth2AccessToken(String token, String expiresIn) {
        this.token = token;
        long seconds = 0;
        try {
            seconds = expiresIn == null ? 0 : Long.parseLong(expiresIn.trim());
        } catch (NumberFormatException ignored) {
        }
        this.expiresTime = System.currentTimeMillis() + seconds * 1000L;
    }

    public String getToken() {
        return token;
    }

    public long getExpiresTime() {
        return expiresTime;
    }

    public boolean isSessionValid() {
        return token != null && !token.isEmpty() && expiresTime > System.currentTimeMillis();
    }
}
