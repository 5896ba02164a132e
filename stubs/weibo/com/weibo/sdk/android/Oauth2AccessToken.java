// Stand-in for the Sina Weibo SDK's Oauth2AccessToken: a token and the time it expires.
package com.weibo.sdk.android;

public class Oauth2AccessToken {
    private final String token;
    private final long expiresTime;

    /** expiresIn is the token's lifetime in seconds from now. */
    public Oauth2AccessToken(String token, String expiresIn) {
        this.token = token;
        expiresTime = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000;
    }

    /** Valid while there is a token and it has not expired. */
    public boolean isSessionValid() {
        return token != null && token.length() > 0 && System.currentTimeMillis() < expiresTime;
    }

    public String getToken() {
        return token;
    }
}
