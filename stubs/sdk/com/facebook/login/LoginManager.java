// Stand-in for com.facebook.login.LoginManager: log-in answers "cancelled" unless a test set an account with setTestAccount.
package com.facebook.login;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;

import org.json.JSONObject;

public class LoginManager {
    private static final LoginManager instance = new LoginManager();
    private static AccessToken testAccount;

    public static LoginManager getInstance() {
        return instance;
    }

    /** Test hook: the account the log-in dialog signs in with (its token and its Graph "me" profile); null token (the default) means the user cancels. */
    public static void setTestAccount(String token, JSONObject me) {
        testAccount = token == null ? null : new AccessToken(token, me);
    }

    /** What the log-in dialog started by LoginButton ends with. */
    public void logIn(FacebookCallback<LoginResult> callback) {
        if (testAccount == null) {
            callback.onCancel();
            return;
        }
        AccessToken.setCurrentAccessToken(testAccount);
        callback.onSuccess(new LoginResult(testAccount));
    }

    public void logOut() {
        // The SDK's logOut also clears the current Profile; only the token is cleared here.
        AccessToken.setCurrentAccessToken(null);
    }
}
