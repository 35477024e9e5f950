// Stand-in for com.facebook.AccessToken: the token of a test account (see LoginManager.setTestAccount), carrying the profile the Graph "me" request answers; no token is current by default.
package com.facebook;

import org.json.JSONObject;

public final class AccessToken {
    private static AccessToken currentAccessToken;
    private final String token;
    final JSONObject me;

    /**
     * The SDK's AccessToken constructor also needs an application id and a user id; this one takes
     * only the token and a profile.
     */
    public AccessToken(String token, JSONObject me) {
        this.token = token;
        this.me = me;
    }

    public String getToken() {
        return token;
    }

    public static AccessToken getCurrentAccessToken() {
        return currentAccessToken;
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        currentAccessToken = accessToken;
    }

    // Tokens of the stand-in do not expire, so there is nothing to refresh.
    public static void refreshCurrentAccessTokenAsync() {
    }
}
