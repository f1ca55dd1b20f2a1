/*
 * Lets the user edit the email and mobile number on their account, then sends them to the server
 * as a profile update along with settings stored in shared preferences. onCreate calls init, which
 * reads the Firebase user, binds the views, fills the fields and then attaches listeners. Each
 * field is filled from the Firebase user when it has a value, which also locks that field, and
 * otherwise from a Profile passed in the launching intent. Submitting builds the request, checks
 * the email and posts it asynchronously, finishing with RESULT_OK once the server returns data;
 * back press returns RESULT_CANCELED.
 */
package com.torrivia.torrivia.views;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.torrivia.torrivia.R;
import com.torrivia.torrivia.base.BaseActivity;
import com.torrivia.torrivia.phonenumber.CountryInfo;
import com.torrivia.torrivia.phonenumber.CountryListSpinner;
import com.torrivia.torrivia.phonenumber.PhoneNumber;
import com.torrivia.torrivia.phonenumber.PhoneNumberUtils;
import com.torrivia.torrivia.pojo.Profile;
import com.torrivia.torrivia.pojo.request.ReqUpdateProfile;
import com.torrivia.torrivia.pojo.response.ResUpdateProfile;
import com.torrivia.torrivia.service.ApiClient;
import com.torrivia.torrivia.utils.SharedPrefUtils;
import com.torrivia.torrivia.utils.Utils;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Locale;

import pl.droidsonroids.gif.GifImageView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EditAccountDetails extends BaseActivity {

    private static final String TAG = "EditProfileDetails";

    private Toolbar mToolbar;

    private EditText mEmailET;
    private EditText mMobileET;
    private AppCompatButton mSubmitBtn;

    private FirebaseAuth mAuth;
    /**
     * Null when no one is signed in to Firebase, in which case inData fills both fields from
     * mProfile alone.
     */
    private FirebaseUser mCurrentUser = null;

    /**
     * Read from preferences in inData with a default of 0, then copied into every update request.
     */
    private int mUserId;
    private int mUserTypeRole;
    /**
     * Stays 0 if the package lookup fails, so the request then carries the string "0".
     */
    private int mAppVersion = 0;

    /**
     * Set only when the launching intent carries the "PROFILE_DATA" extra.
     */
    private Profile mProfile = null;

    GifImageView powerup;
    GifImageView premium_tag;
    ImageView kbTvImage;
    TextView doubleuptext;
    LinearLayout doubleupintent;
    int doubleupbalance;
    /**
     * Read once in initView; the premium click handler uses this cached value, so a preference
     * change made while the screen is open is not seen.
     */
    int userSubscriptionFlag;
    private CountryListSpinner mCountryListSpinner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_account_details);
        init();
    }

    /**
     * inData writes into views that initView binds, so this call order must hold.
     */
    private void init() {
        mAuth = FirebaseAuth.getInstance();
        mCurrentUser = mAuth.getCurrentUser();
        initView();
        inData();
        initListeners();
    }

    private void initView() {
        mEmailET = findViewById(R.id.email_ed);
        mMobileET = findViewById(R.id.mobile_ed);
        mSubmitBtn = findViewById(R.id.submit_btn);
        mCountryListSpinner = findViewById(R.id.country_list);
        mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        powerup = mToolbar.findViewById(R.id.powerup);
        kbTvImage = mToolbar.findViewById(R.id.kb_tv);
        // A value of 0 shows the animated icon and 1 the static one; any other value leaves the
        // layout's own image in place.
        int subscribeflag = SharedPrefUtils.getInstance(getApplicationContext()).fetchIntegerPrefernce("subscribeflag", 0);
        if(subscribeflag == 0){
            powerup.setImageResource(R.drawable.powerupheadericonanimated);
        }else if(subscribeflag == 1){
            powerup.setImageResource(R.drawable.powerup_header);
        }
        doubleuptext = mToolbar.findViewById(R.id.doubleuptext);
        doubleupbalance= SharedPrefUtils.getInstance(getApplicationContext()).fetchIntegerPrefernce("doubleupBalance", 0);
        doubleuptext.setText(String.valueOf(doubleupbalance));
        doubleupintent = mToolbar.findViewById(R.id.doubleupintent);
        userSubscriptionFlag = SharedPrefUtils.getInstance(this).fetchIntegerPrefernce("userSubscriptionFlag", 0);
        premium_tag = mToolbar.findViewById(R.id.premium_tag);
        // Only an exact 1 gets the static icon; every other value, including the default 0, gets
        // the blinking one.
        if(userSubscriptionFlag == 1){
            premium_tag.setImageResource(R.drawable.premium_header_icon_static);
        }else{
            premium_tag.setImageResource(R.drawable.premium_header_blinking_icon);
        }
    }

    private void inData() {
        setupCountrySpinner();
        // Must run before the checks below, because they fall back to mProfile.
        handleIntent(getIntent());
        // An email from Firebase wins and is locked, while an email taken from the profile stays
        // editable.
        if (mCurrentUser != null && !TextUtils.isEmpty(mCurrentUser.getEmail())) {
            mEmailET.setText(mCurrentUser.getEmail());
            mEmailET.setEnabled(false);
        } else if (mProfile != null && !TextUtils.isEmpty(mProfile.getUserEmail())) {
            mEmailET.setText(mProfile.getUserEmail());
        }
        // A Firebase phone number also locks the country spinner, so neither the number nor its
        // country code can be changed.
        if (mCurrentUser != null && !TextUtils.isEmpty(mCurrentUser.getPhoneNumber())) {
            setMobileOnView(mCurrentUser.getPhoneNumber());
            mMobileET.setEnabled(false);
            mCountryListSpinner.setEnabled(false);
        } else if (mProfile != null && !TextUtils.isEmpty(mProfile.getUserMobile())) {
            setMobileOnView(mProfile.getUserMobile());
        }
        mUserId = SharedPrefUtils.getInstance(this).fetchIntegerPrefernce("SERVER_USER_UID",0);
        mUserTypeRole = SharedPrefUtils.getInstance(this).fetchIntegerPrefernce("APP_USER_TYPE",0);
        try {
            PackageManager manager = mApp.getPackageManager();
            PackageInfo info = manager.getPackageInfo(mApp.getPackageName(), 0);
            mAppVersion = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG,e.getMessage(),e);
        }
    }

    private void setMobileOnView(String userMobile) {
        // A no-argument Handler uses the calling thread's looper, here the main thread, so parsing
        // and filling the views run on a later pass of the main loop after onCreate has returned.
        android.os.Handler h = new android.os.Handler();
        h.post(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG," Inside run " + userMobile);
                PhoneNumber phoneNumber = PhoneNumberUtils.getPhoneNumber(userMobile);
                // The number and the country are applied by separate checks, so a valid number can
                // fill the field while the spinner keeps its current country, or the reverse.
                setPhoneNumber(phoneNumber);
                setCountryCode(phoneNumber);
            }
        });
    }

    private void setPhoneNumber(PhoneNumber phoneNumber) {
        if (PhoneNumber.isValid(phoneNumber)) {
            mMobileET.setText(phoneNumber.getPhoneNumber());
            // Puts the cursor at the end of the inserted number.
            mMobileET.setSelection(phoneNumber.getPhoneNumber().length());
        } else {
            Log.d(TAG," setPhoneNumber invalid phone");
        }
    }

    private void setCountryCode(PhoneNumber phoneNumber) {
        if (PhoneNumber.isCountryValid(phoneNumber)) {
            // Builds a Locale with an empty language and the parsed ISO country, and passes it
            // with the dial code to the spinner.
            mCountryListSpinner.setSelectedForCountry(new Locale("", phoneNumber.getCountryIso()), phoneNumber.getCountryCode());
        } else {
            Log.d(TAG,"setCountryCode invalid phone");
        }
    }

    private void setupCountrySpinner() {
        mCountryListSpinner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d(TAG,"Set error");
            }
        });
    }

    private void initListeners() {
        mSubmitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateProfile();
            }
        });
        doubleupintent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(EditAccountDetails.this, DoubleupActivity.class);
                startActivity(i);
            }
        });
        powerup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(EditAccountDetails.this, PowerupActivity.class);
                startActivity(i);
            }
        });
        kbTvImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(EditAccountDetails.this, BrowserActivity.class);
                intent.putExtra("URL", "https://payments.example/tv");
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);
            }
        });
        premium_tag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(userSubscriptionFlag == 1){
                    Intent i = new Intent(EditAccountDetails.this, ReviewSubcriptionPlans.class);
                    startActivity(i);
                }else{
                    Intent i = new Intent(EditAccountDetails.this, ArticleSubscriptionActivity.class);
                    startActivity(i);
                }
            }
        });
    }

    private void handleIntent(Intent intent) {
        if (intent.hasExtra("PROFILE_DATA")) {
            mProfile  = intent.getParcelableExtra("PROFILE_DATA");
        }
    }

    private void updateProfile() {
        // Each preference read below uses a default when nothing is stored: autoplay 1, pitch 1.0,
        // speech rate 1.0, notifications 1.
        String sessionId = SharedPrefUtils.getInstance(this).fetchStringPrefernce("sessionId","");
        ReqUpdateProfile reqUserProfile = new ReqUpdateProfile();
        reqUserProfile.setuId(mUserId);
        reqUserProfile.setSessionId(sessionId);
        reqUserProfile.setDeviceType(1);
        reqUserProfile.setUserType(mUserTypeRole);
        reqUserProfile.setAppVersion(String.valueOf(mAppVersion));
        int autoPlayFlag = SharedPrefUtils.getInstance(this).fetchIntegerPrefernce("AUTOPLAY_VIDEO_KEY",1);
        reqUserProfile.setVideoAutoplay(autoPlayFlag);
        float pitchRate = SharedPrefUtils.getInstance(this).fetchFloatPrefernce("DEFAULT_PITCH_RATE_KEY", 1.0F);
        // Floats are sent as text, so a stored pitch of 1.5F becomes "1.5".
        reqUserProfile.setPitch(String.valueOf(pitchRate));
        float speechRate = SharedPrefUtils.getInstance(this).fetchFloatPrefernce("DEFAULT_SPEECH_RATE_KEY",1.0F);
        reqUserProfile.setSpeechRate(String.valueOf(speechRate));
        int allowNotification = SharedPrefUtils.getInstance(this).fetchIntegerPrefernce("NOTIFICATION_ALLOW_KEY",1);
        reqUserProfile.setNewsNotification(allowNotification);
        // Whole seconds, truncated by integer division: 12345678 ms becomes "12345".
        reqUserProfile.setTimestamp(String.valueOf(System.currentTimeMillis()/1000));
        reqUserProfile.setUserIp(Utils.getIPAddress(true));
        // An empty email is left out of the request. A non-empty invalid email stops the whole
        // submit with a toast, before any network call.
        if (!TextUtils.isEmpty(mEmailET.getText().toString())) {
            if (Utils.isValidEmail(mEmailET.getText().toString())) {
                reqUserProfile.setEmailId(mEmailET.getText().toString());
            } else {
                Toast.makeText(this,getString(R.string.invalid_email), Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // The mobile number has no validity check here; it is formatted using the CountryInfo held
        // in the spinner's tag.
        if (!TextUtils.isEmpty(mMobileET.getText().toString())) {
            CountryInfo cInfo = (CountryInfo) mCountryListSpinner.getTag();
            String phone = PhoneNumberUtils.format(mMobileET.getText().toString(), cInfo);
            reqUserProfile.setMobileNo(phone);
        }
        // enqueue returns at once. Retrofit on Android runs these callbacks on the main thread, so
        // they can show toasts and finish the activity directly.
        ApiClient.getInstance().updateProfile(reqUserProfile).enqueue(new Callback<ResUpdateProfile>() {
            @Override
            public void onResponse(Call<ResUpdateProfile> call, Response<ResUpdateProfile> response) {
                // An HTTP error with an error body shows a generic toast and leaves the screen
                // open.
                if (response != null && !response.isSuccessful() && response.errorBody() != null) {
                    Log.d(TAG,"Error Response:" + response.errorBody().toString());
                    hideLoader();
                    Toast.makeText(EditAccountDetails.this, getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
                } else {
                    hideLoader();
                    ResUpdateProfile resUpdateProfile = response.body();
                    if (resUpdateProfile != null && resUpdateProfile.getData() != null) {
                        // When isUpdated is 1, the server's isProfileUpdated value is saved under
                        // "UPDATE_PROFILE_FLAG". Any other value shows the failure toast, yet the
                        // activity still finishes with RESULT_OK.
                        if (resUpdateProfile.getData().getIsUpdated() == 1) {
                            SharedPrefUtils.getInstance(EditAccountDetails.this).saveIntegerPrefernce("UPDATE_PROFILE_FLAG", resUpdateProfile.getData().getIsProfileUpdated());
                            Toast.makeText(EditAccountDetails.this, getString(R.string.profile_details_updated), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(EditAccountDetails.this, getString(R.string.update_profile_failed), Toast.LENGTH_SHORT).show();
                        }
                        finishThisActivity();
                    } else {
                        // With no body or no data the screen stays open, so the user can submit
                        // again.
                        Toast.makeText(EditAccountDetails.this, getString(R.string.update_profile_failed), Toast.LENGTH_SHORT).show();
                        Log.e(TAG,"Updating profile failed");
                    }
                }
            }

            @Override
            public void onFailure(Call<ResUpdateProfile> call, Throwable t) {
                hideLoader();
                // Only timeouts and unknown hosts get a toast; every other failure is just logged.
                if (t instanceof SocketTimeoutException || t instanceof UnknownHostException) {
                    Toast.makeText(EditAccountDetails.this, getString(R.string.error_fetching_article), Toast.LENGTH_SHORT).show();
                }
                Log.e(TAG,t.getMessage(),t);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Hides the loader before the base class tears the activity down.
        hideLoader();
        super.onDestroy();
    }

    private void finishThisActivity() {
        // The caller gets RESULT_OK whenever the server returned data, even when isUpdated was not
        // 1.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Set before super.onBackPressed, which finishes the activity, so the caller sees the
        // cancel result.
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }


}
