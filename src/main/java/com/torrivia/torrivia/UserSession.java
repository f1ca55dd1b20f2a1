package com.torrivia.torrivia;

import android.content.Context;

import com.torrivia.torrivia.utils.SharedPrefUtils;

/**
 * The signed-in user's provider and details, kept in the app's preferences (so sign-out's
 * clearAllData removes them too).
 */
public class UserSession {

    private static final String KEY_LOGIN_AS = "LOGIN_AS";
    private static final String KEY_UID = "SESSION_USER_UID";
    private static final String KEY_NAME = "SESSION_USER_NAME";
    private static final String KEY_EMAIL = "SESSION_USER_EMAIL";
    private static final String KEY_NUMBER = "SESSION_USER_NUMBER";

    private SharedPrefUtils mSharedPrefUtils;

    public UserSession(Context context) {
        mSharedPrefUtils = SharedPrefUtils.getInstance(context);
    }

    /**
     * "facebook", "google" or "phone".
     */
    public void setLoginAs(String loginAs) {
        mSharedPrefUtils.saveStringPrefernce(KEY_LOGIN_AS, loginAs);
    }

    /**
     * The provider set last, or "" when none was set; never null.
     */
    public String getLoginAs() {
        String loginAs = mSharedPrefUtils.fetchStringPrefernce(KEY_LOGIN_AS, "");
        return loginAs == null ? "" : loginAs;
    }

    public void savedata(String uid, String displayName, String email) {
        mSharedPrefUtils.saveStringPrefernce(KEY_UID, uid);
        mSharedPrefUtils.saveStringPrefernce(KEY_NAME, displayName);
        mSharedPrefUtils.saveStringPrefernce(KEY_EMAIL, email);
    }

    public void saveNumber(String phone) {
        mSharedPrefUtils.saveStringPrefernce(KEY_NUMBER, phone);
    }
}
