// Stand-in for the sign-in library's AuthCredential: the provider and the account (phone number,
// e-mail or token) to sign in with, and the name given on the sign-in screen.
package com.google.firebase.auth;

public class AuthCredential {

    private final String mProvider;
    private final String mAccount;
    private final String mDisplayName;

    public AuthCredential(String provider, String account, String displayName) {
        mProvider = provider;
        mAccount = account;
        mDisplayName = displayName;
    }

    public String getProvider() {
        return mProvider;
    }

    String getAccount() {
        return mAccount;
    }

    String getDisplayName() {
        return mDisplayName;
    }
}
