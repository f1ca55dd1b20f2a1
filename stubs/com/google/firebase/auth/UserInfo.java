// Stand-in for the sign-in library's UserInfo: what one sign-in provider knows of the user.
package com.google.firebase.auth;

import android.net.Uri;

public interface UserInfo {

    String getUid();

    /** "firebase" for the account itself, else the provider used: "phone", "password" or "google.com". */
    String getProviderId();

    String getDisplayName();

    Uri getPhotoUrl();

    String getEmail();

    String getPhoneNumber();

    boolean isEmailVerified();
}
