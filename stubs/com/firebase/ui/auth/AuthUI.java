// Stand-in for the sign-in UI library's AuthUI: the sign-in Intent opens the stand-in sign-in
// screen SignInActivity (a phone-or-e-mail field, a name field, a button), whatever providers are
// asked for; signOut signs the current user out of FirebaseAuth.
package com.firebase.ui.auth;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.FirebaseAuth;

import java.util.List;

public class AuthUI {

    private static final AuthUI sInstance = new AuthUI();

    private AuthUI() {
    }

    public static AuthUI getInstance() {
        return sInstance;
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

    public SignInIntentBuilder createSignInIntentBuilder() {
        return new SignInIntentBuilder();
    }

    public Task<Void> signOut(Context context) {
        FirebaseAuth.getInstance().signOut();
        return Tasks.forResult(null);
    }

    public static class SignInIntentBuilder {

        private int mTheme;

        private SignInIntentBuilder() {
        }

        /** The stand-in screen offers phone and e-mail sign-in for any list of providers. */
        public SignInIntentBuilder setAvailableProviders(List<IdpConfig> idpConfigs) {
            return this;
        }

        public SignInIntentBuilder setTheme(int theme) {
            mTheme = theme;
            return this;
        }

        public Intent build() {
            return new Intent(getApplicationContext(), SignInActivity.class)
                    .putExtra(SignInActivity.EXTRA_THEME, mTheme);
        }
    }

    public static class IdpConfig {

        private IdpConfig() {
        }

        public static class GoogleBuilder {

            public IdpConfig build() {
                return new IdpConfig();
            }
        }

        public static class FacebookBuilder {

            public IdpConfig build() {
                return new IdpConfig();
            }
        }

        public static class PhoneBuilder {

            /** The stand-in screen takes the number as typed, so the country is not used. */
            public PhoneBuilder setDefaultCountryIso(String iso) {
                return this;
            }

            public IdpConfig build() {
                return new IdpConfig();
            }
        }
    }
}
