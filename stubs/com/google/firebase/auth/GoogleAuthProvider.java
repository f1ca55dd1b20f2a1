// Stand-in for the sign-in library's GoogleAuthProvider: wraps an ID token in an AuthCredential.
package com.google.firebase.auth;

public class GoogleAuthProvider {

    public static final String PROVIDER_ID = "google.com";

    private GoogleAuthProvider() {
    }

    public static AuthCredential getCredential(String idToken, String accessToken) {
        return new AuthCredential(PROVIDER_ID, idToken, null);
    }
}
