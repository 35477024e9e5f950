// Stand-in for com.google.android.gms.auth.api.signin.GoogleSignInApi: sign-in answers "cancelled" unless a test set an account with setTestAccount.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public class GoogleSignInApi {
    private static final int SIGN_IN_CANCELLED = 12501;
    private static GoogleSignInAccount testAccount;

    /** Test hook: the account the sign-in screen returns; null (the default) means the user cancels. */
    public static void setTestAccount(GoogleSignInAccount account) {
        testAccount = account;
    }

    public Intent getSignInIntent(GoogleApiClient client) {
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
    }

    /**
     * The intent is ignored; the answer depends only on the test account.
     */
    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        if (testAccount == null) {
            return new GoogleSignInResult(null, new Status(SIGN_IN_CANCELLED));
        }
        return new GoogleSignInResult(testAccount, Status.RESULT_SUCCESS);
    }

    public PendingResult<Status> signOut(GoogleApiClient client) {
        return new PendingResult<>(Status.RESULT_SUCCESS);
    }
}
