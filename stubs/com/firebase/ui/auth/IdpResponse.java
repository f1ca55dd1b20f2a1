// Stand-in for the sign-in UI library's IdpResponse: what the stand-in sign-in screen
// (SignInActivity) hands back in its result Intent: the provider used and the phone number or
// e-mail, or an error.
package com.firebase.ui.auth;

import android.content.Intent;

import java.io.Serializable;

public class IdpResponse implements Serializable {

    private static final String EXTRA_IDP_RESPONSE = "com.firebase.ui.auth.EXTRA_IDP_RESPONSE";

    private final String mProviderType;
    private final String mEmail;
    private final String mPhoneNumber;
    private final FirebaseUiException mError;

    IdpResponse(String providerType, String email, String phoneNumber, FirebaseUiException error) {
        mProviderType = providerType;
        mEmail = email;
        mPhoneNumber = phoneNumber;
        mError = error;
    }

    /** The response in a result Intent, or null when there is none (the user backed out). */
    public static IdpResponse fromResultIntent(Intent resultIntent) {
        if (resultIntent == null)
            return null;
        return (IdpResponse) resultIntent.getSerializableExtra(EXTRA_IDP_RESPONSE);
    }

    /** The error of a failed sign-in, null after a successful one. */
    public FirebaseUiException getError() {
        return mError;
    }

    Intent toIntent() {
        return new Intent().putExtra(EXTRA_IDP_RESPONSE, this);
    }

    @Override
    public String toString() {
        return "IdpResponse{providerType=" + mProviderType + ", email=" + mEmail
                + ", phoneNumber=" + mPhoneNumber + ", error=" + mError + "}";
    }
}
