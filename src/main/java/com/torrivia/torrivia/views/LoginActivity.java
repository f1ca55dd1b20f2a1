/*
 * Runs a sign-in screen: buttons start FirebaseUI sign-in flows for Google, Facebook or phone, and
 * two text links open the terms and privacy pages in BrowserActivity. Each flow returns to
 * onActivityResult. That method reads the current Firebase user's first provider entry to choose a
 * provider type and login label, logs an analytics event, and passes the user to LoginPresenter
 * for server registration. It also stores user details in UserSession. The presenter is attached
 * in init and detached in onDestroy, and the LoginContract.View methods here let it show errors,
 * save server values to shared preferences and open the dashboard, role or plan screens.
 */
package com.torrivia.torrivia.views;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.firebase.ui.auth.AuthUI;
import com.firebase.ui.auth.ErrorCodes;
import com.firebase.ui.auth.IdpResponse;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.auth.UserInfo;
import com.torrivia.torrivia.R;
import com.torrivia.torrivia.UserSession;
import com.torrivia.torrivia.base.BaseActivity;
import com.torrivia.torrivia.contracts.LoginContract;
import com.torrivia.torrivia.dialogs.AuthenticationDialogFragment;
import com.torrivia.torrivia.listeners.AlertDialogListener;
import com.torrivia.torrivia.listeners.OnCredentialListener;
import com.torrivia.torrivia.pojo.DataRegisterUser;
import com.torrivia.torrivia.presenter.LoginPresenter;
import com.torrivia.torrivia.utils.SharedPrefUtils;

import java.util.Arrays;

public class LoginActivity extends BaseActivity implements View.OnClickListener,
    OnCredentialListener, LoginContract.View
{
    private static final String TAG = "LoginActivity";

    private Button mFacebookLogin, mGoogleLogin, mPhoneLogin, mEmailLogin, mEmailRegister;
    private FirebaseAuth mAuth;
    private Toolbar mToolbar;
    /**
     * Created fresh by each showLoginDialog call; the dialog sends entered credentials back
     * through onCredentialInput.
     */
    private AuthenticationDialogFragment mDialogFragment;
    /**
     * Points at this activity, so the dialog's callback lands in onCredentialInput below.
     */
    private OnCredentialListener mOnCredentialListener = this;
    /**
     * The Facebook flow is started with this code (101), Google with 100 and phone with 103;
     * onActivityResult handles all of them the same way.
     */
    public static final int RC_EMAIL_REGISTRATION = 101;
    public static final int RC_EMAIL_LOGIN = 102;
    private LoginPresenter mPresenter;
    private Window mWindow;
    private TextView mTermsConditionTv, mPolicyTv;

    /**
     * Built in onCreate; onActivityResult uses it to keep the login label, the Google user details
     * or the phone number.
     */
    UserSession session;

    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        mWindow = getWindow();
        // Clearing the translucent flag and adding FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS are what let
        // setStatusBarColor take effect on the window.
        mWindow.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        session = new UserSession(LoginActivity.this);
        mWindow.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        mWindow.setStatusBarColor(ContextCompat.getColor(LoginActivity.this, R.color.black));
        // The layout must be set before init, because initView looks up its views with
        // findViewById and would get null otherwise.
        setContentView(R.layout.activity_login);
        init();
    }

    private void init()
    {
        // The presenter is attached before the views and listeners are wired, so it is in place
        // before any button can start a sign-in.
        mAuth = FirebaseAuth.getInstance();
        mPresenter = new LoginPresenter();
        mPresenter.attach(this);
        initView();
        initListener();
    }

    private void initView()
    {
        mGoogleLogin = findViewById(R.id.google_sign_in_button);
        mFacebookLogin = findViewById(R.id.fb_sign_in_button);
        mPhoneLogin = findViewById(R.id.phone_sign_in_button);
        mToolbar = findViewById(R.id.toolbar);
        mTermsConditionTv = findViewById(R.id.t_c);
        mPolicyTv = findViewById(R.id.privacy_policy);

        // Makes the layout toolbar the action bar; the title is hidden so the toolbar carries no
        // activity label.
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    private void initListener()
    {
        // All five clickable views share this activity as listener, and onClick tells them apart
        // by view id.
        mGoogleLogin.setOnClickListener(this);
        mFacebookLogin.setOnClickListener(this);
        mPhoneLogin.setOnClickListener(this);
        mTermsConditionTv.setOnClickListener(this);
        mPolicyTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View view)
    {
        // Unknown ids fall to the default branch and do nothing.
        switch (view.getId())
        {
            case R.id.google_sign_in_button:
                performGoogleSignIn();
                break;
            case R.id.fb_sign_in_button:
                performFBLogin();
                break;
            case R.id.phone_sign_in_button:
                performPhoneLogin();
                break;
            case R.id.t_c:
                showBrowserActivity("https://www.learnapp.example/terms-conditions.html");
                break;
            case R.id.privacy_policy:
                showBrowserActivity("https://www.learnapp.example/privacy.html");
                break;
            default:
                break;
        }
    }

    private void performGoogleSignIn()
    {
        // Starts FirebaseUI with Google as its only provider, request code 100; the outcome
        // arrives in onActivityResult.
        startActivityForResult(AuthUI.getInstance()
                .createSignInIntentBuilder()
                .setAvailableProviders(Arrays.asList
                        (
                                new AuthUI.IdpConfig.GoogleBuilder().build()
                        ))
                .build(), 100);
    }

    private void performFBLogin()
    {
        // Same FirebaseUI flow with only the Facebook provider, under request code 101.
        startActivityForResult(AuthUI.getInstance()
                .createSignInIntentBuilder()
                .setAvailableProviders(Arrays.asList
                        (
                                new AuthUI.IdpConfig.FacebookBuilder().build()
                        ))
                .build(), RC_EMAIL_REGISTRATION);
    }

    private void performPhoneLogin()
    {
        // Phone-only FirebaseUI flow with its own theme, under request code 103.
        startActivityForResult(AuthUI.getInstance()
                .createSignInIntentBuilder()
                .setTheme(R.style.phone_theme)
                .setAvailableProviders(Arrays.asList
                        (
                                new AuthUI.IdpConfig.PhoneBuilder()
                                        .setDefaultCountryIso("in") //sets a default country code
                                        .build()
                        ))
                .build(), 103);
    }

    /**
     * Passes the request code and the credential listener to the dialog before showing it with the
     * fragment manager from BaseActivity.
     */
    private void showLoginDialog(int requestCode)
    {
        mDialogFragment = new AuthenticationDialogFragment();
        mDialogFragment.seRequestCode(requestCode);
        mDialogFragment.setOnCredentialListeners(mOnCredentialListener);
        if (!mDialogFragment.isVisible())
            mDialogFragment.show(mFragmentManager, "AuthenticationDialogFragment");
    }

    @Override
    public void onCredentialInput(Bundle data)
    {
        // A null bundle is ignored. An empty or missing email or password is only logged, and
        // nothing else happens here.
        if (data != null)
        {
            String emailId = data.getString("EMAIL");
            String password = data.getString("PASSWORD");
            data.getInt("REQUEST_CODE");
            if (TextUtils.isEmpty(emailId) || TextUtils.isEmpty(password))
            {
                Log.e(TAG, "onCredentialInput Email error");
            }
        }
    }

    private void firebaseAuthWithGoogle(GoogleSignInAccount acct)
    {
        // Builds a Firebase credential from the Google ID token; the access token argument is left
        // null.
        AuthCredential credential = GoogleAuthProvider.getCredential(acct.getIdToken(), null);
        // The progress dialog is shown before the async sign-in and hidden first thing in
        // onComplete, on success and on failure alike.
        showProgressDialog("");
        // Passing the activity scopes the listener to it, so it is removed when the activity
        // stops.
        mAuth.signInWithCredential(credential).addOnCompleteListener(this, new OnCompleteListener<AuthResult>()
        {
            @Override
            public void onComplete(@NonNull Task<AuthResult> task)
            {
                hideProgressDialog();
                if (task.isSuccessful())
                {
                    // Sign in success, log the signed-in user's information
                    Log.d(TAG, "signInWithCredential:success");
                    // After a successful task, getCurrentUser returns the account that just signed
                    // in; its details are only logged.
                    FirebaseUser user = mAuth.getCurrentUser();
                    Log.d("display id", user.getProviderId());
                    Log.d(TAG, "Display Name:" + user.getDisplayName());
                    Log.d(TAG, "Display Email:" + user.getEmail());
                } else
                {
                    // If sign in fails, display a message to the user.
                    Log.w(TAG, "signInWithCredential:failure", task.getException());
                    // On a failed task both listeners run, so this toast and the one in onFailure
                    // each appear.
                    Toast.makeText(LoginActivity.this, getString(R.string.authentication_failed),
                            Toast.LENGTH_SHORT).show();
                }
            }
        }).addOnFailureListener(new OnFailureListener()
        {
            @Override
            public void onFailure(@NonNull Exception e)
            {
                Toast.makeText(LoginActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                Log.e(TAG, e.getMessage(), e);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // fromResultIntent returns null when there is no result intent; the else branch treats
        // that as the user backing out.
        IdpResponse response = IdpResponse.fromResultIntent(data);
        Log.d("facebookresponse", String.valueOf(resultCode) + response);
        // Only the result code is checked, so the Google, Facebook and phone flows share this
        // path.
        if (resultCode == RESULT_OK)
        {
            Log.d(TAG, "signIn: Success");
            FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
            // Each provider test reads entry 0 of the current user's provider data and compares it
            // against a provider string.
            UserInfo facebook = FirebaseAuth.getInstance().getCurrentUser().getProviderData().get(0);

            if (facebook.equals("facebook.com")){
                session.setLoginAs("facebook");
                Bundle bundle = new Bundle();
                mFirebaseAnalytics.logEvent("fb_sign",bundle);
            }

            // The type starts at 1 and is only replaced when a branch matches. For example, a
            // matching Google entry makes it 2, a matching phone entry makes it 4, and otherwise 1
            // is sent to the presenter.
            int providerType = 1;
            UserInfo google = FirebaseAuth.getInstance().getCurrentUser().getProviderData().get(0);
            if (google.equals("google.com"))
            {
                providerType = 2;
                session.setLoginAs("google");
                Log.d("google", "yes");
                Bundle bundle = new Bundle();
                mFirebaseAnalytics.logEvent("ggle_click",bundle);
            }
            UserInfo facebook1 = FirebaseAuth.getInstance().getCurrentUser().getProviderData().get(0);
            if (facebook1.equals("phone"))
            {
                providerType = 4;
                session.setLoginAs("phone");

                Bundle bundle = new Bundle();
                mFirebaseAnalytics.logEvent("phone_sign",bundle);
            }

            // Registration is requested before the session checks below, using the type chosen
            // above and this activity as the last argument.
            mPresenter.registerUserOnServer(FirebaseAuth.getInstance().getCurrentUser(), providerType, true,this);
            // These checks read the label stored by the branches above. Google stores uid, display
            // name and email, and phone stores the number.
            if (session.getLoginAs().equals("google")){
                session.savedata(FirebaseAuth.getInstance().getCurrentUser().getUid(),FirebaseAuth.getInstance().getCurrentUser().getDisplayName(),FirebaseAuth.getInstance().getCurrentUser().getEmail());
                Log.d("displayid", FirebaseAuth.getInstance().getCurrentUser().getProviderId());

            }
            if (session.getLoginAs().equals("phone")){
                session.saveNumber(FirebaseAuth.getInstance().getCurrentUser().getPhoneNumber());
            }

        } else
        { //Login Failed
            // A null response means no result intent came back, so a cancel toast is shown and
            // error handling is skipped.
            if (response == null)
            { //User pressed back button
                //Just show a toast
                Toast.makeText(LoginActivity.this, getString(R.string.user_cancelled), Toast.LENGTH_SHORT).show();
                return;
            }
            // Only NO_NETWORK and UNKNOWN_ERROR produce a message; any other error code ends here
            // silently.
            if (response.getError().getErrorCode() == ErrorCodes.NO_NETWORK)
                showNetworkError();
            else if (response.getError().getErrorCode() == ErrorCodes.UNKNOWN_ERROR)
                showError();
        }
    }

    @Override
    public void showNetworkError()
    {
        // Network failure message, shown both for FirebaseUI's NO_NETWORK code and through the
        // view contract.
        Toast.makeText(LoginActivity.this, getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLoginError()
    {
        Toast.makeText(LoginActivity.this, getString(R.string.authentication_failed), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showError()
    {
        Toast.makeText(LoginActivity.this, getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showRegisterUserError()
    {
        Toast.makeText(LoginActivity.this, getString(R.string.failed_to_update_user_server), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void navigateToDashboard()
    {
        Intent intent = new Intent(LoginActivity.this, DashboardActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
        finish();
    }

    @Override
    public void showUserCreationError()
    {
        Toast.makeText(LoginActivity.this, getString(R.string.registration_failed), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showUserDoesNotExistsError()
    {
        Toast.makeText(LoginActivity.this, getString(R.string.user_not_found), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showNoInternetDialog()
    {
        // Skips the dialog when the activity is already finishing, since a dialog cannot be
        // attached to a closing window.
        if (isFinishing())
            return;
        // Title and message come from resources; both button labels are passed as empty strings
        // and the last argument is false.
        showAlertDialog(new AlertDialogListener()
        {
            @Override
            public void negativeButtonClikced(DialogInterface dialogInterface, int i)
            {
                dialogInterface.dismiss();
            }

            @Override
            public void positiveButtonClicked(DialogInterface dialogInterface, int i)
            {
                // The positive button closes the dialog and then leaves the screen with
                // onBackPressed.
                dialogInterface.dismiss();
                onBackPressed();
            }
        }, getString(R.string.alert), getString(R.string.no_internet_connection), "", "", false);
    }

    @Override
    public void saveUid(int uid)
    {
        Log.d(TAG, "Storing UID:" + uid);
        // Stores the server-side user id as an integer under SERVER_USER_UID.
        SharedPrefUtils.getInstance(LoginActivity.this).saveIntegerPrefernce("SERVER_USER_UID", uid);
    }

    @Override
    public void saveUserType(int userType)
    {
        // Stores the user type as an integer under APP_USER_TYPE.
        SharedPrefUtils.getInstance(LoginActivity.this).saveIntegerPrefernce("APP_USER_TYPE", userType);
    }

    @Override
    public void navigateToRoleActivity()
    {
        // Calling finish removes the login screen from the back stack, so Back from the role
        // screen does not return here; the same holds for the other navigation methods.
        startActivity(new Intent(LoginActivity.this, RoleActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
        finish();
    }

    @Override
    public void navigateToPlanSelectActivity()
    {
        startActivity(new Intent(LoginActivity.this,
                SelectPlanActivity.class).setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
        finish();
    }

    @Override
    public void saveDetailsToSharedPref(DataRegisterUser data)
    {
        // A null payload leaves every stored value unchanged.
        if (data != null)
        {
            // The referral code is written only when non-empty, so a blank code from the server
            // does not overwrite one already saved.
            if (!TextUtils.isEmpty(data.getReferralCode()))
            {//Save referral code to shared pref
                SharedPrefUtils.getInstance(LoginActivity.this).saveStringPrefernce("APP_USER_REFERRAL_CODE", data.getReferralCode());
            }
            // The referral-verify and profile-update flags are always written, even when they are
            // zero.
            SharedPrefUtils.getInstance(LoginActivity.this).saveIntegerPrefernce("SHOW_REFERRAL_VERIFY_FIELD",
                    data.getReferralVerifyFlag());

            SharedPrefUtils.getInstance(LoginActivity.this).saveIntegerPrefernce(
                    "UPDATE_PROFILE_FLAG",
                    data.getUpdateProfilePopupStatus());

            // These popup and leaderboard flags are set on mApp rather than in preferences.
            mApp.setShowAttendanceDialog(data.getAttendancePopupStatus());
            mApp.setAttendancePointsDialog(data.getAttendancePopupPoints());
            mApp.setShowReferralDialog(data.getReferralPopupStatus());
            mApp.setReferralPointsDialog(data.getReferralPopupPoints());
            mApp.setShowLastWeekLeaderBoardScreen(data.getLastWeekDisplayFlag());
            mApp.setShowWelcomeDialog(data.getNewUserReferralFlag());
            // These writes use the application context, while the earlier ones use the activity.
            SharedPrefUtils.getInstance(getApplicationContext()).saveIntegerPrefernce
                    (
                            "subscribeflag",
                            data.getIsPowerupSubscribed()
                    );
            SharedPrefUtils.getInstance(getApplicationContext()).saveIntegerPrefernce
                    (
                            "userSubscriptionFlag",
                            data.getIsUserSubscribed()
                    );
            // SubscriptionResumeFlag is written with the same getIsUserSubscribed value as
            // userSubscriptionFlag above.
            SharedPrefUtils.getInstance(getApplicationContext()).saveIntegerPrefernce
                    (
                            "SubscriptionResumeFlag",
                            data.getIsUserSubscribed()
                    );
        }
    }

    @Override
    public void setDemoGuideFlags() {
        // Turns on all three demo-guide flags by setting each to 1.
        mApp.setHomeScreenDemo(1);
        mApp.setAchivementScreenDemo(1);
        mApp.setArtcileScreenDemo(1);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Pairs with attach in init; the null check covers a destroy that happens before init has
        // run.
        if (mPresenter != null)
            mPresenter.detach();
    }

    private void showBrowserActivity(String url)
    {
        // The page address goes in the URL extra for BrowserActivity, and this screen stays open
        // underneath it.
        Intent intent = new Intent(LoginActivity.this, BrowserActivity.class);
        intent.putExtra("URL", url);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
    }
}
