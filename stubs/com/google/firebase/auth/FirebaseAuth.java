// Stand-in for the sign-in library's FirebaseAuth: no sign-in service here. signInWithCredential
// signs in the person named by the credential (the stand-in sign-in screen in com.firebase.ui.auth
// builds one from what was typed); the user is kept in the app's own preferences file
// "stub_firebase_auth", so getCurrentUser returns them until signOut, also after a restart. The
// uid is derived from the provider and the phone number / e-mail / token, so the same person
// always gets the same uid.
package com.google.firebase.auth;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.UUID;

public class FirebaseAuth {

    private static final String TAG = "FirebaseAuth";
    private static final String PREFS_NAME = "stub_firebase_auth";
    private static final String KEY_UID = "uid";
    private static final String KEY_PROVIDER = "provider";
    private static final String KEY_EMAIL = "email";
    private static final String KEY_PHONE = "phone";
    private static final String KEY_NAME = "displayName";
    private static final String KEY_PHOTO = "photoUrl";

    private static final FirebaseAuth sInstance = new FirebaseAuth();

    private FirebaseAuth() {
    }

    public static FirebaseAuth getInstance() {
        return sInstance;
    }

    /** The signed-in user, read from the preferences each time; null when nobody is signed in. */
    public FirebaseUser getCurrentUser() {
        SharedPreferences prefs = getPrefs();
        String uid = prefs.getString(KEY_UID, null);
        if (uid == null)
            return null;
        String photo = prefs.getString(KEY_PHOTO, null);
        return new FirebaseUser(uid, prefs.getString(KEY_PROVIDER, null),
                prefs.getString(KEY_EMAIL, null), prefs.getString(KEY_PHONE, null),
                prefs.getString(KEY_NAME, null),
                photo != null ? Uri.parse(photo) : null);
    }

    /**
     * Signs in the person the credential names: "phone" with a phone number, "password" with an
     * e-mail, "google.com" with an ID token. A name already stored for the same uid is kept when
     * the credential brings none, and so is the photo.
     */
    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        String provider = credential.getProvider();
        String account = credential.getAccount();
        if (provider == null || account == null || account.trim().isEmpty())
            return Tasks.forException(new IllegalArgumentException("The credential names no account"));
        account = account.trim();
        if (!"phone".equals(provider))
            account = account.toLowerCase(Locale.ROOT);
        String uid = UUID.nameUUIDFromBytes((provider + ":" + account).getBytes(StandardCharsets.UTF_8))
                .toString().replace("-", "");

        SharedPreferences prefs = getPrefs();
        String name = credential.getDisplayName();
        String photo = null;
        if (uid.equals(prefs.getString(KEY_UID, null))) {
            if (name == null || name.trim().isEmpty())
                name = prefs.getString(KEY_NAME, null);
            photo = prefs.getString(KEY_PHOTO, null);
        }
        boolean isPhone = "phone".equals(provider);
        boolean isPassword = "password".equals(provider);
        final FirebaseUser user = new FirebaseUser(uid, provider,
                isPassword ? account : null, isPhone ? account : null,
                name == null || name.trim().isEmpty() ? null : name.trim(),
                photo != null ? Uri.parse(photo) : null);
        updateUser(user);
        Log.d(TAG, "Signed in " + uid + " with " + provider);
        return Tasks.<AuthResult>forResult(new AuthResult() {
            @Override
            public FirebaseUser getUser() {
                return user;
            }
        });
    }

    public void signOut() {
        getPrefs().edit().clear().commit();
        Log.d(TAG, "Signed out");
    }

    /** Stores the user as the signed-in one. */
    void updateUser(FirebaseUser user) {
        getPrefs().edit()
                .putString(KEY_UID, user.getUid())
                .putString(KEY_PROVIDER, user.getSignInProvider())
                .putString(KEY_EMAIL, user.getEmail())
                .putString(KEY_PHONE, user.getPhoneNumber())
                .putString(KEY_NAME, user.getDisplayName())
                .putString(KEY_PHOTO, user.getPhotoUrl() != null ? user.getPhotoUrl().toString() : null)
                .commit();
    }

    private SharedPreferences getPrefs() {
        return getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** The running application (this stand-in has no app object of its own to take it from). */
    private static Context getApplicationContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No running application", e);
        }
    }
}
