// Stand-in for the sign-in UI library's FirebaseUiException: a sign-in error with its ErrorCodes code.
package com.firebase.ui.auth;

public class FirebaseUiException extends Exception {

    private final int mErrorCode;

    public FirebaseUiException(int errorCode, String message) {
        super(message);
        mErrorCode = errorCode;
    }

    public int getErrorCode() {
        return mErrorCode;
    }
}
