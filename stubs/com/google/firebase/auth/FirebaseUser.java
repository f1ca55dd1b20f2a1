// Stand-in for the sign-in library's FirebaseUser: the signed-in user as FirebaseAuth keeps it
// (see FirebaseAuth); updateProfile stores a new name / photo Uri with it.
package com.google.firebase.auth;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;

public class FirebaseUser implements UserInfo {

    static final String FIREBASE_PROVIDER_ID = "firebase";

    private final String mUid;
    private final String mSignInProvider;
    private final String mEmail;
    private final String mPhoneNumber;
    private String mDisplayName;
    private Uri mPhotoUrl;

    FirebaseUser(String uid, String signInProvider, String email, String phoneNumber,
                 String displayName, Uri photoUrl) {
        mUid = uid;
        mSignInProvider = signInProvider;
        mEmail = email;
        mPhoneNumber = phoneNumber;
        mDisplayName = displayName;
        mPhotoUrl = photoUrl;
    }

    @Override
    public String getUid() {
        return mUid;
    }

    @Override
    public String getProviderId() {
        return FIREBASE_PROVIDER_ID;
    }

    @Override
    public String getDisplayName() {
        return mDisplayName;
    }

    @Override
    public Uri getPhotoUrl() {
        return mPhotoUrl;
    }

    @Override
    public String getEmail() {
        return mEmail;
    }

    @Override
    public String getPhoneNumber() {
        return mPhoneNumber;
    }

    /** No mail is sent here, so no e-mail address is ever verified. */
    @Override
    public boolean isEmailVerified() {
        return false;
    }

    String getSignInProvider() {
        return mSignInProvider;
    }

    /** The account entry ("firebase") first, then the entry of the provider used to sign in. */
    public List<UserInfo> getProviderData() {
        List<UserInfo> providerData = new ArrayList<>();
        providerData.add(new ProviderUserInfo(FIREBASE_PROVIDER_ID, mUid));
        // For a token sign-in this entry's uid is the account uid, not the user id the provider
        // itself would give.
        providerData.add(new ProviderUserInfo(mSignInProvider,
                mPhoneNumber != null ? mPhoneNumber : mEmail != null ? mEmail : mUid));
        return providerData;
    }

    public Task<Void> updateProfile(UserProfileChangeRequest request) {
        FirebaseUser current = FirebaseAuth.getInstance().getCurrentUser();
        if (current == null || !mUid.equals(current.getUid()))
            return Tasks.forException(new IllegalStateException("This user is no longer signed in"));
        if (request.getDisplayName() != null)
            mDisplayName = request.getDisplayName();
        if (request.getPhotoUri() != null)
            mPhotoUrl = request.getPhotoUri();
        // The change is written to local preferences at once and the task returned is already
        // complete, whereas the real call goes to the sign-in service and completes later.
        FirebaseAuth.getInstance().updateUser(this);
        return Tasks.forResult(null);
    }

    private class ProviderUserInfo implements UserInfo {

        private final String mProviderId;
        private final String mProviderUid;

        ProviderUserInfo(String providerId, String providerUid) {
            mProviderId = providerId;
            mProviderUid = providerUid;
        }

        @Override
        public String getUid() {
            return mProviderUid;
        }

        @Override
        public String getProviderId() {
            return mProviderId;
        }

        @Override
        public String getDisplayName() {
            return mDisplayName;
        }

        @Override
        public Uri getPhotoUrl() {
            return mPhotoUrl;
        }

        @Override
        public String getEmail() {
            return mEmail;
        }

        @Override
        public String getPhoneNumber() {
            return mPhoneNumber;
        }

        @Override
        public boolean isEmailVerified() {
            return false;
        }
    }
}
