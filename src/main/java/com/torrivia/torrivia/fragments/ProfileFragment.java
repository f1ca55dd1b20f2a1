/*
 * Runs the profile screen: init reads the stored user id and role, binds the views, fills the role
 * spinner and rate bars from local preferences, then asks the server for the profile and copies
 * the answer into the fields, toggles, rate preferences and avatar. Settings the user changes are
 * written to shared preferences at once, and onPause sends all of them back in one update request,
 * so the preferences are the state shared by the click handlers, the profile response and the
 * upload. Edit screens and the avatar dialog answer through onActivityResult: an edit refetches
 * the profile, and a new avatar is shown and then uploaded to S3 under a key built from the user
 * id, the same key the profile image URL reads. Other entries open a browser screen, the store, an
 * email chooser or the sign-out flow, and most of them log an analytics event first.
 */
package com.torrivia.torrivia.fragments;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.cardview.widget.CardView;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.fragment.app.FragmentManager;

import com.amazonaws.auth.AWSCredentialsProvider;
import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.mobile.auth.core.IdentityHandler;
import com.amazonaws.mobile.auth.core.IdentityManager;
import com.amazonaws.mobile.client.AWSMobileClient;
import com.amazonaws.mobile.client.AWSStartupHandler;
import com.amazonaws.mobile.client.AWSStartupResult;
import com.amazonaws.mobile.config.AWSConfiguration;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.services.s3.AmazonS3Client;
import com.facebook.FacebookSdk;
import com.firebase.ui.auth.AuthUI;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.UserProfileChangeRequest;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageMetadata;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.torrivia.torrivia.R;
import com.torrivia.torrivia.app.App;
import com.torrivia.torrivia.base.BaseFragment;
import com.torrivia.torrivia.dialogs.ChangeAvatarDialogFragment;
import com.torrivia.torrivia.dialogs.UpdateProfileDialog;
import com.torrivia.torrivia.dialogs.profileCompletedPoints;
import com.torrivia.torrivia.pojo.Profile;
import com.torrivia.torrivia.pojo.UserSubcptnPlanPlansPanel;
import com.torrivia.torrivia.pojo.UserType;
import com.torrivia.torrivia.pojo.request.ReqUpdateProfile;
import com.torrivia.torrivia.pojo.request.ReqViewProfile;
import com.torrivia.torrivia.pojo.response.ResProfile;
import com.torrivia.torrivia.pojo.response.ResUpdateProfile;
import com.torrivia.torrivia.service.ApiClient;
import com.torrivia.torrivia.utils.SharedPrefUtils;
import com.torrivia.torrivia.utils.Utils;
import com.torrivia.torrivia.views.ArticleSubscriptionActivity;
import com.torrivia.torrivia.views.BrowserActivity;
import com.torrivia.torrivia.views.EditAccountDetails;
import com.torrivia.torrivia.views.EditProfileDetails;
import com.torrivia.torrivia.views.LoginActivity;
import com.torrivia.torrivia.views.ReferFriendActivity;
import com.torrivia.torrivia.views.ReviewSubcriptionPlans;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Profile Fragment Class
 * Allows the user to change profile image
 * Allows the user to configure speech rate and pitch rate
 * Allows the user to configure video autoplay option
 * Allows the user to configure news notification option
 * Allows the user to change user type
 */
public class ProfileFragment extends BaseFragment implements View.OnClickListener {

    private static final String TAG = ProfileFragment.class.getSimpleName();
    /**
     * Rebuilt by each call to uploadWithTransferUtility or downloadWithTransferUtility from the
     * key pair kept in shared preferences.
     */
    AmazonS3Client s3Client;
    /**
     * Request code used by both edit activities; onActivityResult refetches the profile when
     * either of them returns RESULT_OK.
     */
    private static int REQUEST_CODE_UPDATE_PROFILE = 1111;

    /**
     * Uri of the Logged in User Profile
     */
    private Uri mProfileImageUri;
    /**
     * Last profile received from the server; it is null until the first response arrives, and it
     * is passed as an extra to both edit screens.
     */
    private Profile mReceivedProfile = null;
    /**
     * Display fields filled by updateProfileDetails, which writes an empty string whenever the
     * matching profile value is empty.
     */
    private EditText mEmailET, mMobileET, mGradeET, mFullNameET, mGenderET, mBirthdayET, mSchoolNameET, mSchoolLocationET, mCityET, mReadingLevelET;
    /**
     * The plus and minus buttons move the stored speech and pitch rates in steps of 0.2;
     * mProfileImage shows the avatar from the server or the dialog.
     */
    private ImageView mPlusSpeechRateIv, mMinusSpeechRateIv, mPlusPitchRateIv, mMinusPitchRateIv, mProfileImage;
    /**
     * Their checked state mirrors the AUTOPLAY_VIDEO_KEY and NOTIFICATION_ALLOW_KEY preferences,
     * stored as 1 for on and 0 for off.
     */
    private ToggleButton mVideoAutoPlay, mNewsNotificationSetting;
    /**
     * Signed-in Firebase user, read once in init; while it is null, updateProfileDetails skips the
     * avatar and most fields, and initView leaves the version label untouched.
     */
    private FirebaseUser mFirebaseUser;
    /**
     * The three plan views get their captions from the plan panels in the profile response; the
     * other views are plain click targets.
     */
    private TextView mAppVersionTV, mSignoutTv, mTermConditionTv, mPrivacyTv, mFeedbackTV, mReferFriendTV, mRateAppTV, mGoPremium, mPlanOne, mPlanTwo, mPlanThree;
    /**
     * Created once in init so that its isAdded state lasts across refetches and keeps the popup
     * from being shown twice.
     */
    UpdateProfileDialog profileDialog;
    File profilefile;
    /**
     * Static text fields to access the stored values from shared pref class
     */
    private static final String KEY_PREF_SPEECH_RATE = "DEFAULT_SPEECH_RATE_KEY";
    /**
     * Both rate keys hold floats that the step methods keep between 0.2 and 2.0, and every read
     * falls back to 1.0 when nothing has been stored yet.
     */
    private static final String KEY_PREF_PITCH_RATE = "DEFAULT_PITCH_RATE_KEY";

    /**
     * Constants that identifies the source from where the image has been selected
     */
    public static int RESULT_CODE_IMAGE_SOURCE_GALLERY = 1112, RESULT_CODE_IMAGE_SOURCE_DRAWABLE = 1113;
    /**
     * Speeech Rate and Pitch Rate indicator arrays
     */
    private ArrayList<TextView> mSpeechRateVolumeList = new ArrayList<>(), mPitchRateVolumeList = new ArrayList<>();

    /**
     * Value to get the App Version Name,
     * Most useful for the user to know and upgrade the app version when there is a need,
     * And useful for the app in knowing the user app version for API calls.
     */
    private int mAppVersion = 0;
    /**
     * Version name shown after the app name in the footer label; mAppVersion, the version code, is
     * sent as a string in the update request.
     */
    private String mAppVersionName = "";

    /**
     * FirebaseStorage instance
     */
    private FirebaseStorage mFirebaseStorage;
    /**
     * StorageReference
     */
    private StorageReference mStorageRef;
    /**
     * Both open fixed pages in the browser screen after logging their own analytics event.
     */
    private TextView mContTV, mJuniorTV;

    /**
     * A Spinner to select the role of the User and fill  the the respective data
     */
    private AppCompatSpinner mRoleSpinner;

    /**
     * Role selection array list to filer the array list from string names and ids fetched from the server and shared pref
     */
    private ArrayList<String> mUserTypeList;
    /**
     * Role list taken from the App object; mUserTypeList holds its names in the same order, so one
     * spinner position indexes both lists.
     */
    private ArrayList<UserType> mUserTypeMaster;

    /**
     * variables to hold the logged in User Type and User ID
     */
    private int mUserTypeRole, mUserId;

    /**
     * Set on the avatar dialog together with this fragment as its target, so the dialog's answer
     * comes back to onActivityResult with this request code.
     */
    private static final int SHOW_AVATAR_DIALOG_REQUEST = 9000;

    /**
     * Created once in initView and shown again on each tap of the avatar card.
     */
    private ChangeAvatarDialogFragment mChangeAvatarDialogFragment;
    private CardView mChangeAvatarCV;
    /**
     * Tapping either layout opens its edit activity for a result with REQUEST_CODE_UPDATE_PROFILE.
     */
    private LinearLayout mEditProfileDetailsLayout, mEditAccountDetailsLayout;
    /**
     * Each analytics event sent from this screen carries a user_id string parameter built from
     * uId.
     */
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Read from the same SERVER_USER_UID preference as mUserId; it only fills the user_id
     * analytics parameter, where 0 or a negative id is sent as "0".
     */
    int uId;
    /**
     * These two fields are filled from the asynchronous AWSMobileClient start-up callback in the
     * transfer helpers.
     */
    private AWSConfiguration configuration;
    private AWSCredentialsProvider credentialsProvider;
    BasicAWSCredentials credentials;

    /**
     * The layout is inflated into mView before init runs, because every view lookup in initView
     * reads from it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        /**
         * Initialize the View
         */
        mView = inflater.inflate(R.layout.fragment_profile, container, false);
        init();
        return mView;
    }

    /**
     * Basic Initialization of the View.
     */
    private void init() {
        // 0 when no server user id has been stored; this id goes into both profile requests, the
        // S3 object key and the profile image URL.
        mUserId = SharedPrefUtils.getInstance(mActivity).fetchIntegerPrefernce("SERVER_USER_UID", 0);
        // The role id picks the spinner entry in initData and is sent with both profile requests;
        // 0 when none is stored.
        mUserTypeRole = SharedPrefUtils.getInstance(mActivity).fetchIntegerPrefernce("APP_USER_TYPE", 0);
        // Root reference of the named Cloud Storage bucket; the image helpers build child paths
        // from mStorageRef.
        mFirebaseStorage = FirebaseStorage.getInstance("gs://storage-bucket.example/");
        mStorageRef = mFirebaseStorage.getReference();
        // Null when nobody is signed in to Firebase, which turns off the avatar and field updates
        // in updateProfileDetails and the version label.
        mFirebaseUser = FirebaseAuth.getInstance().getCurrentUser();
        mFirebaseAnalytics=FirebaseAnalytics.getInstance(getActivity());
        uId = SharedPrefUtils.getInstance(getActivity()).fetchIntegerPrefernce("SERVER_USER_UID", 0);

        // Version code and name come from the package manager; if the lookup fails they keep 0 and
        // an empty string and only a log is written.
        try {
            PackageInfo pInfo = mApp.getPackageManager().getPackageInfo(mApp.getPackageName(), 0);
            mAppVersion = pInfo.versionCode;
            mAppVersionName = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, e.getMessage(), e);
        }
        // The popup dialog must exist before the profile response arrives, because
        // updateProfileDetails checks its isAdded state on every response.
        profileDialog=new UpdateProfileDialog();
        // Both fields hold the same manager; updateProfileDetails shows each of its two popups
        // through one of them.
        fragmentManager= getFragmentManager();
        fragmanager= getFragmentManager();
        // When the manager has already saved its state none of the four steps runs and the views
        // stay unbound. The order matters: initView binds the views that initData fills and
        // initListeners wires, and it shows the loader that the request callbacks hide.
        if (!getFragmentManager().isStateSaved()) {
            initView();
            initData();
            initListeners();
            fetchProfileDetails();
        }
    }
    /**
     * Posts the stored user id, role, version code, device type, local IP address and session id
     * to the profile endpoint; Retrofit delivers the answer on the main thread, where it is
     * applied to the views.
     */
    private void fetchProfileDetails() {
        // Stays 0 when the package lookup fails, and the request is still sent with it.
        int versionCode = 0;
        try {
            PackageInfo pInfo = mApp.getPackageManager().getPackageInfo(mApp.getPackageName(), 0);
            versionCode = pInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, e.getMessage(), e);
        }

        // An empty string is sent when no session id has been stored.
        String sessionId = SharedPrefUtils.getInstance(mActivity).fetchStringPrefernce("sessionId", "");

        ReqViewProfile reqViewProfile = new ReqViewProfile();
        reqViewProfile.setuId(mUserId);
        reqViewProfile.setUserType(mUserTypeRole);
        reqViewProfile.setDeviceType(1);
        reqViewProfile.setAppVersion(versionCode);
        // The IP address comes from Utils.getIPAddress with true passed in.
        reqViewProfile.setUserIp(Utils.getIPAddress(true));
        reqViewProfile.setSessionId(sessionId);

        Call<ResProfile> call = ApiClient.getInstance().getProfile(reqViewProfile);
        // enqueue returns at once; the loader shown by initView stays up until one of the two
        // callbacks hides it.
        call.enqueue(new Callback<ResProfile>() {
            @Override
            public void onResponse(Call<ResProfile> call, Response<ResProfile> response) {
                /**
                 * Hide the progress dialog when the call has returned the response
                 */
                mActivity.hideLoader();
                // The loader is hidden before this check so it never stays on screen, but
                // everything after touches views and string resources and is skipped once the
                // fragment has been detached.
                if (!isAdded()) return;
                // Only an unsuccessful response that has an error body takes the toast branch;
                // every other response, including an unsuccessful one without an error body, goes
                // on to read the body.
                if (response != null && !response.isSuccessful() && response.errorBody() != null) {
                    Log.d(TAG, "Error Response:" + response.errorBody().toString());
                    Toast.makeText(mActivity, getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
                } else {
                    ResProfile resProfile = response.body();
                    // A missing body or a missing data object shows the profile error toast and
                    // leaves the fields as they were.
                    if (resProfile != null && resProfile.getData() != null) {
                        mReceivedProfile = new Profile();
                        mReceivedProfile = resProfile.getData();
                        // The image URL is rebuilt from the user id, replacing any value the
                        // server sent; it names the same S3 key that uploadWithTransferUtility
                        // writes, so user 42 both reads and writes profile_images/42.
                        String imageurl="https://s3.amazonaws.com/example-bucket/profile_images/"+mUserId;
                        mReceivedProfile.setProfileImage(imageurl);
                        // Keeps a copy of the rebuilt image URL in a field.
                        getProfileImage= mReceivedProfile.getProfileImage();
                        // Must run after the image URL has been set, because it loads the avatar
                        // from that URL.
                        updateProfileDetails();
                        // The plan panels are read at indexes 0, 1 and 2, so the response has to
                        // carry at least three; their captions fill the three plan views and their
                        // link URLs feed the plan click cases.
                        ArrayList<UserSubcptnPlanPlansPanel> userSubcptnPlanPlansPanelArrayList=resProfile.getData().getPlanPanelImages();
                        mPlanOne.setText(userSubcptnPlanPlansPanelArrayList.get(0).getPlanImagetext());
                        mPlanTwo.setText(userSubcptnPlanPlansPanelArrayList.get(1).getPlanImagetext());
                        mPlanThree.setText(userSubcptnPlanPlansPanelArrayList.get(2).getPlanImagetext());
                        campusURL=userSubcptnPlanPlansPanelArrayList.get(0).getPlanLinkUrl();
                        corporateURL=userSubcptnPlanPlansPanelArrayList.get(1).getPlanLinkUrl();
                        giftURL=userSubcptnPlanPlansPanelArrayList.get(2).getPlanLinkUrl();
                    } else {
                        Toast.makeText(mActivity, getString(R.string.error_profile), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResProfile> call, Throwable t) {
                // Every failure is logged, whether or not the fragment is still attached.
                Log.e(TAG, t.getMessage(), t);
                // Views and resources are only touched while attached; a timeout or an unknown
                // host shows the no-connection toast, while any other failure just hides the
                // loader.
                if (mActivity != null && isAdded()) {
                    /**
                     * Hide the progress dialog when the call has failed for any reason
                     */
                    mActivity.hideLoader();
                    if (t instanceof SocketTimeoutException || t instanceof UnknownHostException) {
                        Toast.makeText(mActivity, getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * Initialize the Listeners for the View
     */
    private void initListeners() {
        /**
         * Configure global layout listener for Spinner view
         */
        mRoleSpinner.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // Runs on every layout pass, so the selected entry's text turns white again after each
            // selection change; getSelectedView returns null while nothing is selected, and the
            // catch absorbs the exception that cast then throws.
            @Override
            public void onGlobalLayout() {
                /**
                 * Set the color of the selected item text
                 */
                try {
                    ((TextView) mRoleSpinner.getSelectedView()).setTextColor(Color.WHITE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        /**
         * Configure onclick listener for Edit Account Details view
         */
        mEditAccountDetailsLayout.setOnClickListener(this);
        /**
         * Configure onclick listener for Edit Profile Details view
         */
        mEditProfileDetailsLayout.setOnClickListener(this);
        /**
         * Configure onclick listener of the speech increase button
         */
        mPlusSpeechRateIv.setOnClickListener(this);
        /**
         * Configure onclick listener of the speech decrease button
         */
        mMinusSpeechRateIv.setOnClickListener(this);
        /**
         * Configure onclick listener of the pitch increase button
         */
        mPlusPitchRateIv.setOnClickListener(this);
        /**
         * Configure onclick listener of the pitch decrease button
         */
        mMinusPitchRateIv.setOnClickListener(this);
        /**
         * Configure onclick listener of the profile edit button
         */
        mChangeAvatarCV.setOnClickListener(this);
        /**
         * Configure onclick listener of the sign out textview button
         */
        mSignoutTv.setOnClickListener(this);
        /**
         * Configure onclick listener of the terms & condition textview button
         */
        mTermConditionTv.setOnClickListener(this);
        /**
         * Configure onclick listener of the privacy policy textview button
         */
        mPrivacyTv.setOnClickListener(this);
        /**
         * Configure onclick listener of the feedback textview button
         */
        mFeedbackTV.setOnClickListener(this);
        /**
         * Configure onclick listener of the refer a friend textview button
         */
        mReferFriendTV.setOnClickListener(this);
        // Both links are handled by the shared onClick below, keyed on their view ids.
        mJuniorTV.setOnClickListener(this);
        mContTV.setOnClickListener(this);
        /**
         * Configure onclick listener of the rate app textview button
         */
        mRateAppTV.setOnClickListener(this);

        /**
         * Configure onclick listener of the Go Premium button
         */
        mGoPremium.setOnClickListener(this);
        // The plan links open URLs taken from the profile response; the URL fields stay null until
        // that response has been applied.
        mPlanOne.setOnClickListener(this);
        mPlanTwo.setOnClickListener(this);
        mPlanThree.setOnClickListener(this);

        // Attached after initData has set the starting selection, so each later pick stores the
        // new role both in preferences and in the field.
        mRoleSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes mUserTypeMaster directly because the adapter list was built
                // from it in the same order. mUserTypeRole is what the profile requests send, so
                // the new role reaches the server with the update made when the screen pauses.
                UserType selectedUserType = mUserTypeMaster.get(i);
                /**
                 * Store the selected role id to shared pref
                 */
                SharedPrefUtils.getInstance(mActivity).saveIntegerPrefernce("APP_USER_TYPE", selectedUserType.getTypeId());
                mUserTypeRole = selectedUserType.getTypeId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        // Writes 1 or 0 under NOTIFICATION_ALLOW_KEY at once; uploadProfileChanges reads it back
        // on pause, with 1 as the default when it is missing.
        mNewsNotificationSetting.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    SharedPrefUtils.getInstance(mActivity).saveIntegerPrefernce("NOTIFICATION_ALLOW_KEY", 1);
                } else {
                    SharedPrefUtils.getInstance(mActivity).saveIntegerPrefernce("NOTIFICATION_ALLOW_KEY", 0);
                }
            }
        });
        // Writes 1 or 0 under AUTOPLAY_VIDEO_KEY at once; uploadProfileChanges sends it on pause,
        // again defaulting to 1 when missing.
        mVideoAutoPlay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    SharedPrefUtils.getInstance(mActivity).saveIntegerPrefernce("AUTOPLAY_VIDEO_KEY", 1);
                } else {
                    SharedPrefUtils.getInstance(mActivity).saveIntegerPrefernce("AUTOPLAY_VIDEO_KEY", 0);
                }
            }
        });
    }

    /**
     * Set the values to specific view components.
     */
    private void initData() {
        // The rate bars are drawn from the stored preferences first, so they show values before
        // the server answer replaces them.
        setSpeechRateValue();
        setPitchRateValue();
        /**
         * Fetch the value for account type
         */
        mUserTypeMaster = mApp.getUserTypeMaster();
        // Names are copied in master order, which is what lets a spinner position index
        // mUserTypeMaster directly in the selection listener.
        mUserTypeList = new ArrayList<>();
        mUserTypeList.clear();
        // A null master list means the roles were never loaded; the spinner gets no adapter and a
        // restart toast is shown.
        if (mUserTypeMaster != null) {
            for (UserType userType : mUserTypeMaster) {
                mUserTypeList.add(userType.getTypeName());
            }

            ArrayAdapter<String> userTypeDataAdapter = new ArrayAdapter<>
                    (mActivity, R.layout.spinner_item, mUserTypeList);
            mRoleSpinner.setAdapter(userTypeDataAdapter);
            /**
             * Set Selection in Spinner
             */
            for (int index = 0; index < mUserTypeMaster.size(); index++) {
                // The first role whose id equals the stored role is selected, so a stored role 3
                // with ids [1, 3, 5] selects position 1; with no match the spinner keeps its
                // default first entry.
                if (mUserTypeMaster.get(index).getTypeId() == mUserTypeRole) {
                    mRoleSpinner.setSelection(index);
                    return;
                }
            }
        } else {
            Toast.makeText(mActivity, getString(R.string.data_error_restart_app), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Initialize View Components
     */
    private void initView() {
        /**
         * Display loader to the user when oncreateview invoked
         */
        mActivity.showLoader();
        // Every view is looked up inside mView, which onCreateView inflated before init ran.
        mRoleSpinner = mView.findViewById(R.id.user_type_spinner);
        mEditAccountDetailsLayout = mView.findViewById(R.id.edit_account_details_layout);
        mEditProfileDetailsLayout = mView.findViewById(R.id.edit_profile_details_layout);
        mPlusSpeechRateIv = mView.findViewById(R.id.increase_speech);
        mMinusSpeechRateIv = mView.findViewById(R.id.reduce_speech);
        mPlusPitchRateIv = mView.findViewById(R.id.increase_pitch);
        mMinusPitchRateIv = mView.findViewById(R.id.reduce_pitch);
        mChangeAvatarCV = mView.findViewById(R.id.edit_profile_image_card_view);
        // Each list receives its ten bars in order, so bar i is lit exactly when i is below the
        // progress value from getValueForSeekBar.
        createSpeechRateVolumeList();
        createPeechRateVolumeList();
        // One dialog instance is kept and shown again on each tap of the avatar card.
        mChangeAvatarDialogFragment = new ChangeAvatarDialogFragment();
        mProfileImage = mView.findViewById(R.id.profile_image);
        mEmailET = mView.findViewById(R.id.email_ed);
        mMobileET = mView.findViewById(R.id.mobile_ed);
        mReadingLevelET = mView.findViewById(R.id.reading_level_ed);
        mFullNameET = mView.findViewById(R.id.full_name_ed);
        mGenderET = mView.findViewById(R.id.gender_name_ed);
        mBirthdayET = mView.findViewById(R.id.birthday_ed);
        mSchoolNameET = mView.findViewById(R.id.school_name_ed);
        mGradeET = mView.findViewById(R.id.grade_ed);
        mVideoAutoPlay = mView.findViewById(R.id.autoplay_setting);
        mNewsNotificationSetting = mView.findViewById(R.id.notification_display_setting);
        mSignoutTv = mView.findViewById(R.id.sign_out);
        mTermConditionTv = mView.findViewById(R.id.t_c);
        mPrivacyTv = mView.findViewById(R.id.privacy_policy);
        mFeedbackTV = mView.findViewById(R.id.feedback);
        mReferFriendTV = mView.findViewById(R.id.refer_a_friend);
        mContTV = mView.findViewById(R.id.cont);
        mJuniorTV = mView.findViewById(R.id.junior_journalist);
        mRateAppTV = mView.findViewById(R.id.rate_app);
        mAppVersionTV = mView.findViewById(R.id.app_version);
        mGoPremium = mView.findViewById(R.id.go_premium);
        mPlanOne= mView.findViewById(R.id.plan_one);
        mPlanTwo= mView.findViewById(R.id.plan_two);
        mPlanThree= mView.findViewById(R.id.plan_three);
        /**
         * Set the app version name and app version value
         */
        if (mActivity != null && mActivity.getResources() != null && mFirebaseUser != null && isAdded()) {
            // An app named Reader with version name 2.1 shows "Reader V 2.1"; if the name cannot
            // be read, getApplicationName returns an empty string and the label starts with " V".
            String version = getApplicationName(mActivity) + " V " + mAppVersionName;
            mAppVersionTV.setText(version);
        }
    }

    /**
     * Handle the clicks on the profile screen
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // Dispatches on the id of the tapped view; an id with no case does nothing.
        switch (v.getId()) {
            case R.id.edit_account_details_layout:
                showEditAccountDetails();
                break;
            case R.id.edit_profile_details_layout:
                showEditProfileDetails();
                break;
            case R.id.increase_speech:
                /**
                 * Increase the speech rate
                 */
                increaseSpeechRate();
                break;
            case R.id.reduce_speech:
                /**
                 * Reduce the speech rate
                 */
                reduceSpeechRate();
                break;
            case R.id.increase_pitch:
                /**
                 * Increase the pitch rate
                 */
                increasePitchRate();
                break;
            case R.id.reduce_pitch:
                /**
                 * Reduce the pitch rate
                 */
                reducePitchRate();
                break;
            case R.id.sign_out:
                logout();
                break;
            case R.id.edit_profile_image_card_view:
                // The dialog is only shown when a fragment manager exists; making this fragment
                // its target with SHOW_AVATAR_DIALOG_REQUEST is what routes the chosen image back
                // to onActivityResult.
                if (getFragmentManager()!=null){
                    Log.d("Avatarfragment","yes");
                    mChangeAvatarDialogFragment.setTargetFragment(this, SHOW_AVATAR_DIALOG_REQUEST);
                    mChangeAvatarDialogFragment.show(getFragmentManager(), mChangeAvatarDialogFragment.getClass().getSimpleName());
                }
                /**
                 * Just display the dialogfragment
                 * Listening of items will be taken from onActivityResult method
                 */
                break;
            case R.id.t_c:
                // Each link case builds its own bundle whose user_id is "0" for a missing or
                // non-positive id and the id as text otherwise, so uId 57 sends "57", then logs
                // the event before opening the page.
                Bundle bundle = new Bundle();
                if(uId<=0) {
                    bundle.putString("user_id", "0");
                } else {
                    bundle.putString("user_id", String.valueOf(uId));
                }
                mFirebaseAnalytics.logEvent("terms_clicked", bundle);
                showBrowserActivity("https://www.app.example/terms-conditions.html");
                break;
            case R.id.privacy_policy:
                Bundle bundle2 = new Bundle();
                if(uId<=0) {
                    bundle2.putString("user_id", "0");
                } else {
                    bundle2.putString("user_id", String.valueOf(uId));
                }
                mFirebaseAnalytics.logEvent("privacy_clicked", bundle2);
                showBrowserActivity("https://www.app.example/privacy.html");
                break;
            case R.id.feedback:
                Bundle bundle3 = new Bundle();
                if(uId<=0) {
                    bundle3.putString("user_id", "0");
                } else {
                    bundle3.putString("user_id", String.valueOf(uId));
                }
                mFirebaseAnalytics.logEvent("feedback_clicked", bundle3);
                // The feedback event is logged before the email chooser opens, so it is recorded
                // even if the user backs out.
                performFeedbackAction();
                break;
            case R.id.refer_a_friend:
                Bundle bundle4 = new Bundle();
                if(uId<=0) {
                    bundle4.putString("user_id", "0");
                } else {
                    bundle4.putString("user_id", String.valueOf(uId));
                }
                mFirebaseAnalytics.logEvent("refer_clicked", bundle4);
                // Logged first, then the refer screen opens without a transition animation.
                performReferFriendAction();
                break;
            case R.id.cont:
                Bundle bundle5 = new Bundle();
                if(uId<=0) {
                    bundle5.putString("user_id", "0");
                } else {
                    bundle5.putString("user_id", String.valueOf(uId));
                }
                mFirebaseAnalytics.logEvent("contests_clicked", bundle5);
                showBrowserActivity("https://www.app.example/contest.html");
                break;
            case R.id.junior_journalist:
                Bundle bundle6 = new Bundle();
                if(uId<=0) {
                    bundle6.putString("user_id", "0");
                } else {
                    bundle6.putString("user_id", String.valueOf(uId));
                }
                mFirebaseAnalytics.logEvent("journalist_clicked", bundle6);
                showBrowserActivity("https://www.app.example/junior.html");
                break;
            case R.id.rate_app:
                Bundle bundle7 = new Bundle();
                if(uId<=0) {
                    bundle7.putString("user_id", "0");
                } else {
                    bundle7.putString("user_id", String.valueOf(uId));
                }
                mFirebaseAnalytics.logEvent("rateapp_clicked", bundle7);
                // Logged first, then the store listing for this package opens.
                performRateAppAction();
                break;
            case R.id.go_premium:
                // A flag of 1 marks a subscriber, who goes to the plan review screen; any other
                // value, including the default 0, opens the subscription screen.
                int isUserSubscribed = SharedPrefUtils.getInstance(mActivity).fetchIntegerPrefernce("userSubscriptionFlag", 0);
                    if (isUserSubscribed == 1) {
                        Intent reviewsubcription=new Intent(mActivity, ReviewSubcriptionPlans.class);
                        startActivity(reviewsubcription);
                    } else {
                        Intent subscriptionplan = new Intent(mActivity,ArticleSubscriptionActivity.class);
                        startActivity(subscriptionplan);
                    }

                break;

            case R.id.plan_one:
                // Each plan opens the link of its panel in the browser screen; before the profile
                // has loaded the URL extra is null.
                showBrowserActivity(campusURL);
                break;
            case R.id.plan_two:
                showBrowserActivity(corporateURL);
                break;
            case R.id.plan_three:
                showBrowserActivity(giftURL);
                break;
        }
    }

    /**
     * Set from panels 0, 1 and 2 of the profile response, in that order.
     */
    String campusURL;
    String corporateURL;
    String giftURL;
    /**
     * Copy of the rebuilt profile image URL from the last response.
     */
    String getProfileImage;
    /**
     * Created on the first response whose popup code is 2 and reused afterwards, so its isAdded
     * check can stop a second show.
     */
    public profileCompletedPoints profileCompletedPoints;
    FragmentManager fragmentManager,fragmanager;
    /**
     * Opens this app's store listing, using the package name of the host activity as the listing
     * id.
     */
    private void performRateAppAction() {
        if (mActivity != null && mActivity.getPackageName() != null) {
            String appPackageName = mActivity.getPackageName();
            try {
                // The market scheme opens the store app; ActivityNotFoundException means no
                // installed app handles it, so the web store page for the same package opens
                // instead.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
            }
        }
    }

    /**
     * Opens the refer screen with FLAG_ACTIVITY_NO_ANIMATION so no transition is played.
     */
    private void performReferFriendAction() {
        Intent intent = new Intent(mActivity, ReferFriendActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
    }

    private void performJuniorJournalistAction() {
        Intent intent = new Intent(mActivity, ReferFriendActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
    }

    /**
     * ACTION_SENDTO with a bare mailto: URI lets only email apps answer; the recipient address and
     * the feedback subject travel as extras, and the chooser lets the user pick the app.
     */
    private void performFeedbackAction() {
        Intent Email = new Intent(Intent.ACTION_SENDTO);
        Email.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Email.setData(Uri.parse("mailto:"));
        Email.putExtra(Intent.EXTRA_EMAIL, new String[]{"admin@app.example"});
        Email.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.feedback));
        startActivity(Intent.createChooser(Email, "Send mail using..."));
    }

    /**
     * Passes the current profile, which is null if it has not loaded yet; putExtra needs Profile
     * to be Parcelable or Serializable, and a RESULT_OK answer triggers a refetch in
     * onActivityResult.
     */
    private void showEditProfileDetails() {
        startActivityForResult(new Intent(mActivity, EditProfileDetails.class)
                .putExtra("PROFILE_DATA", mReceivedProfile), REQUEST_CODE_UPDATE_PROFILE);
    }

    /**
     * Same pattern as the profile editor: current profile in, refetch on RESULT_OK.
     */
    private void showEditAccountDetails() {
        /**
         * Code for editing email address of the account holder
         */
        startActivityForResult(new Intent(mActivity, EditAccountDetails.class)
                .putExtra("PROFILE_DATA", mReceivedProfile), REQUEST_CODE_UPDATE_PROFILE);
    }

    /**
     * Set the Speech Rate custom speech volumes
     */
    private void setSpeechRateValue() {
        /**
         * Get the selected Speech Rate or the Default Speech Rate
         */
        float currentSelectedSpeedRate = SharedPrefUtils.getInstance(mActivity).fetchFloatPrefernce(KEY_PREF_SPEECH_RATE, 1.0f);
        /**
         * Calculate the volume levels || seekbar progress for the Speech Rate
         */
        int progressValue = getValueForSeekBar(currentSelectedSpeedRate);
        // Lights the first progressValue of the ten bars in yellow and greys the rest, so the
        // default rate 1.0 gives five yellow bars and five grey ones.
        for (int i = 0; i < mSpeechRateVolumeList.size(); i++) {
            TextView volume = mSpeechRateVolumeList.get(i);
            if (i < progressValue)
                volume.setBackgroundResource(R.color.app_yellow);
            else
                volume.setBackgroundResource(R.color.grey);
        }
    }

    /**
     * Set the Pitch Rate custom speech volumes
     */
    private void setPitchRateValue() {
        /**
         * Get the selected Pitch Rate or the Default Pitch Rate
         */
        float currentSelectedPitchRate = SharedPrefUtils.getInstance(mActivity).fetchFloatPrefernce(KEY_PREF_PITCH_RATE, 1.0f);
        /**
         * Calculate the volume levels || seekbar progress for the Pitch Rate
         */
        int progressValue = getValueForSeekBar(currentSelectedPitchRate);
        // Same drawing as the speech bars, fed by the stored pitch rate.
        for (int i = 0; i < mPitchRateVolumeList.size(); i++) {
            TextView volume = mPitchRateVolumeList.get(i);
            if (i < progressValue)
                volume.setBackgroundResource(R.color.app_yellow);
            else
                volume.setBackgroundResource(R.color.grey);
        }
    }

    /**
     * Maps a rate onto the ten bars by scaling it by 5: total works out to 10 and the rate is
     * halved first, so 0.2 gives 1, 1.0 gives 5 and 2.0 gives 10. The cast truncates any fraction,
     * and a rate of 0 or less skips the math and returns 1.
     */
    int getValueForSeekBar(float value) {
        int intValue = 1; // At least 1 should be set as the value
        try {
            if (value > 0) {
                /**
                 * The rate ranges from the min value of 0.2 to the max value of 2.0
                 *
                 * The calculation of SpeechRate and other SeekBar must be based on 1 - 10 numbers
                 */
                float total = (2.0f / 2f) * 10f;
                float percent = value / 2.0f;
                float result = percent * total;
                intValue = (int) result;
                Log.d(TAG, "getValueForSeekBar int Value:" + intValue + " Received float value:" + value);
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
        }
        return intValue;
    }

    /**
     * Increase the Speech Rate
     */
    private void increaseSpeechRate() {
        // Starts from the stored rate, or 1.0 when none has been stored.
        float currentSelectedSpeedRate = SharedPrefUtils.getInstance(mActivity).fetchFloatPrefernce(KEY_PREF_SPEECH_RATE, 1.0f);
        if (currentSelectedSpeedRate > 2.0f && currentSelectedSpeedRate < 0.2f)
            return;
        // Adding 0.2 as a double and narrowing back to float can leave noise, so 1.2 plus 0.2 may
        // land a hair above 1.4.
        currentSelectedSpeedRate = (float) (currentSelectedSpeedRate + 0.2);
        // Formatting with Locale.US symbols and one fraction digit rounds the noise away and keeps
        // a dot separator that Float.valueOf can parse; a locale that writes a comma would make
        // the parse throw NumberFormatException.
        DecimalFormat df = new DecimalFormat("0.###", DecimalFormatSymbols.getInstance(Locale.US));
        df.setMaximumFractionDigits(1);
        float newValue = Float.valueOf(df.format(currentSelectedSpeedRate));
        /**
         * Do not save the rate when the value is lower than the min or higher than the max speech rate
         */
        if (newValue < 0.2f || newValue > 2.0f)
            return;
        // Saving before redrawing keeps the bars in step with the stored value; at 2.0 the next
        // step, 2.2, fails the range check above and nothing changes.
        SharedPrefUtils.getInstance(mActivity).saveFloatPrefernce(KEY_PREF_SPEECH_RATE, newValue);
        setSpeechRateValue();
    }

    /**
     * Increase the Pitch Rate
     */
    private void increasePitchRate() {
        // Pitch steps up exactly like the speech rate, under its own preference key.
        float currentSelectedPitchRate = SharedPrefUtils.getInstance(mActivity).fetchFloatPrefernce(KEY_PREF_PITCH_RATE, 1.0f);
        if (currentSelectedPitchRate > 2.0f && currentSelectedPitchRate < 0.2f)
            return;
        currentSelectedPitchRate = (float) (currentSelectedPitchRate + 0.2);
        DecimalFormat df = new DecimalFormat("0.###", DecimalFormatSymbols.getInstance(Locale.US));
        df.setMaximumFractionDigits(1);
        float newValue = Float.valueOf(df.format(currentSelectedPitchRate));
        /**
         * Do not save the rate when the value is lower than the min or higher than the max speech rate
         */
        if (newValue < 0.2f || newValue > 2.0f)
            return;
        // Stored pitch and bars are updated together, and 2.0 is the ceiling as for speech.
        SharedPrefUtils.getInstance(mActivity).saveFloatPrefernce(KEY_PREF_PITCH_RATE, newValue);
        setPitchRateValue();
    }

    /**
     * Reduce the Pitch Rate
     */
    private void reducePitchRate() {
        // Starts from the stored pitch, or 1.0 when none has been stored.
        float currentSelectedPitchRate = SharedPrefUtils.getInstance(mActivity).fetchFloatPrefernce(KEY_PREF_PITCH_RATE, 1.0f);
        if (currentSelectedPitchRate > 2.0f && currentSelectedPitchRate < 0.2f)
            return;
        // Subtracting 0.2 from 0.2 gives 0.0, which the range check rejects, so 0.2 is the floor.
        currentSelectedPitchRate = (float) (currentSelectedPitchRate - 0.2);
        DecimalFormat df = new DecimalFormat("0.###", DecimalFormatSymbols.getInstance(Locale.US));
        df.setMaximumFractionDigits(1);
        float newValue = Float.valueOf(df.format(currentSelectedPitchRate));
        /**
         * Do not save the rate when the value is lower than the min or higher than the max speech rate
         */
        if (newValue < 0.2f || newValue > 2.0f)
            return;
        // Stored pitch and bars are updated together after a valid step down.
        SharedPrefUtils.getInstance(mActivity).saveFloatPrefernce(KEY_PREF_PITCH_RATE, newValue);
        setPitchRateValue();
    }

    /**
     * Reduce the Speech Rate
     */
    private void reduceSpeechRate() {
        // Starts from the stored speech rate, or 1.0 when none has been stored.
        float currentSelectedSpeedRate = SharedPrefUtils.getInstance(mActivity).fetchFloatPrefernce(KEY_PREF_SPEECH_RATE, 1.0f);
        if (currentSelectedSpeedRate > 2.0f && currentSelectedSpeedRate < 0.2f)
            return;
        // The same rounding and range check as the other step methods follow, so 0.2 is the lowest
        // rate that can be stored.
        currentSelectedSpeedRate = (float) (currentSelectedSpeedRate - 0.2);
        DecimalFormat df = new DecimalFormat("0.###", DecimalFormatSymbols.getInstance(Locale.US));
        df.setMaximumFractionDigits(1);
        float newValue = Float.valueOf(df.format(currentSelectedSpeedRate));
        /**
         * Do not save the rate when the value is lower than the min or higher than the max speech rate
         */
        if (newValue < 0.2f || newValue > 2.0f)
            return;
        // Stored speech rate and bars are updated together after a valid step down.
        SharedPrefUtils.getInstance(mActivity).saveFloatPrefernce(KEY_PREF_SPEECH_RATE, newValue);
        setSpeechRateValue();
    }

    /**
     * Update the Logged in User Profile Data into UI fields
     */
    private void updateProfileDetails() {

        // The avatar, the popups and the first group of text fields are only filled while a
        // profile, an attached activity with resources and a signed-in Firebase user all exist.
        if (mReceivedProfile != null && mActivity != null && mActivity.getResources() != null && mFirebaseUser != null && isAdded()) {

            /**
             * Load the profile image URL
             */
           if (!TextUtils.isEmpty(mReceivedProfile.getProfileImage())) {
               // The URL is logged before Picasso loads it.
               Log.d("profileimage", mReceivedProfile.getProfileImage());
               // The image URL stays the same across uploads, so the cached entry is invalidated
               // first; otherwise Picasso could show the picture from before the last upload.
               Picasso.with(getActivity()).invalidate(mReceivedProfile.getProfileImage());
               Picasso.with(getActivity()).load(mReceivedProfile.getProfileImage())
                       .placeholder(R.drawable.default_profile_pic).into(mProfileImage, new com.squareup.picasso.Callback() {

                   @Override
                   public void onSuccess() {
                       // On success the loaded bitmap is rewrapped as a circular drawable; the
                       // cast expects the view to hold a BitmapDrawable at this point.
                       Bitmap imageBitmap = ((BitmapDrawable) mProfileImage.getDrawable()).getBitmap();
                       RoundedBitmapDrawable imageDrawable = RoundedBitmapDrawableFactory.create(mActivity.getResources(), imageBitmap);
                       imageDrawable.setCircular(true);
                       mProfileImage.destroyDrawingCache();
                       mProfileImage.setImageDrawable(imageDrawable);
                   }

                   @Override
                   public void onError() {
                       // A failed load leaves the default profile picture in place.
                       mProfileImage.setImageResource(R.drawable.default_profile_pic);

                   }
               });
           } else {
               // Used when the profile carries no image URL: the Firebase account photo is loaded
               // with the same cache invalidation and circular crop.
               Uri photoUri = mFirebaseUser.getPhotoUrl();
               Picasso.with(getActivity()).invalidate(photoUri);
               Picasso.with(getActivity()).load(photoUri).placeholder(R.drawable.default_profile_pic).into(mProfileImage, new com.squareup.picasso.Callback() {
                   @Override
                   public void onSuccess() {
                       Log.d("uri", String.valueOf(photoUri));
                       Bitmap imageBitmap = ((BitmapDrawable) mProfileImage.getDrawable()).getBitmap();
                       RoundedBitmapDrawable imageDrawable = RoundedBitmapDrawableFactory.create(mActivity.getResources(), imageBitmap);

                       imageDrawable.setCircular(true);
                       mProfileImage.destroyDrawingCache();
                       mProfileImage.setImageDrawable(imageDrawable);
                   }

                   @Override
                   public void onError() {
                       // A failed load leaves the default profile picture in place.
                       mProfileImage.setImageResource(R.drawable.default_profile_pic);

                   }
               });

           }
                // Popup code 1 shows the update-profile dialog and 2 the completed-points dialog;
                // the isAdded checks stop a refetch, such as the one after an edit screen returns,
                // from showing the same dialog twice. Returning there also skips the rest of this
                // method for that response.
                if (mReceivedProfile.getDisplayPopup() == 1){
                    if (profileDialog.isAdded()){
                        return;
                    }
                    if (!profileDialog.isVisible() && !profileDialog.isAdded()){
                        profileDialog.show(fragmentManager, "");
                    }

                    Log.d("popup","value");

                   } else if (mReceivedProfile.getDisplayPopup() == 2){
                    if (profileCompletedPoints == null) profileCompletedPoints= new profileCompletedPoints();
                    if (profileCompletedPoints.isAdded()){
                        return;
                    }
                    if (!profileCompletedPoints.isVisible() && !profileCompletedPoints.isAdded()){
                        profileCompletedPoints.show(fragmanager,"");
                    }
                }
            /**
             * Fetch logged in user details
             * Set the logged in user details to the view components
             */
            if (!TextUtils.isEmpty(mReceivedProfile.getUserEmail())) {
                // Each empty value clears its field, so text from an earlier response does not
                // linger after a refetch.
                mEmailET.setText(mReceivedProfile.getUserEmail());
            } else {
                mEmailET.setText("");
            }
            if (!TextUtils.isEmpty(mReceivedProfile.getUserMobile())) {
                mMobileET.setText(mReceivedProfile.getUserMobile());
            } else {
                mMobileET.setText("");
            }
            if (!TextUtils.isEmpty(mReceivedProfile.getFullName())) {
                mFullNameET.setText(mReceivedProfile.getFullName());
            } else {
                mFullNameET.setText("");
            }
            // Gender code 1 shows the male string, 2 the female string, and any other code leaves
            // the field blank.
            if (mReceivedProfile.getGender() == 1) {
                mGenderET.setText(getString(R.string.male));
            } else if (mReceivedProfile.getGender() == 2) {
                mGenderET.setText(getString(R.string.female));
            } else {
                mGenderET.setText("");
            }
            // The birth date is shown as the text the server sent.
            if (!TextUtils.isEmpty(mReceivedProfile.getDob())) {
                mBirthdayET.setText(mReceivedProfile.getDob());
            } else {
                mBirthdayET.setText("");
            }
            if (!TextUtils.isEmpty(mReceivedProfile.getSchoolName())) {
                mSchoolNameET.setText(mReceivedProfile.getSchoolName());
            } else {
                mSchoolNameET.setText("");
            }
        }
        // Grade and reading level are filled even when the guard above was false.
        if (!TextUtils.isEmpty(mReceivedProfile.getGrade())) {
            mGradeET.setText(mReceivedProfile.getGrade());
        } else {
            mGradeET.setText("");
        }
        if (!TextUtils.isEmpty(mReceivedProfile.getReadingLevel())) {
            mReadingLevelET.setText(mReceivedProfile.getReadingLevel());
        } else {
            mReadingLevelET.setText("");
        }
        // The server sends the rate as text; it is parsed, rounded to one decimal with
        // DecimalFormat's half-even rounding ("1.33" becomes 1.3), stored and redrawn. Text that
        // the float parser rejects throws NumberFormatException.
        if (!TextUtils.isEmpty(mReceivedProfile.getReadToMeSpeechRate())) {
            DecimalFormat df = new DecimalFormat("#.#", DecimalFormatSymbols.getInstance(Locale.US));
            float speechRate = Float.valueOf(df.format(Float.parseFloat(mReceivedProfile.getReadToMeSpeechRate())));
            SharedPrefUtils.getInstance(mActivity).saveFloatPrefernce(KEY_PREF_SPEECH_RATE, speechRate);
            setSpeechRateValue();
        }
        // Pitch follows the same parse, round, store and redraw steps under its own key.
        if (!TextUtils.isEmpty(mReceivedProfile.getReadToMePitch())) {
            DecimalFormat df = new DecimalFormat("#.#", DecimalFormatSymbols.getInstance(Locale.US));
            float pitchRate = Float.valueOf(df.format(Float.parseFloat(mReceivedProfile.getReadToMePitch())));
            SharedPrefUtils.getInstance(mActivity).saveFloatPrefernce(KEY_PREF_PITCH_RATE, pitchRate);
            setPitchRateValue();
        }
        // Both branches store the server's raw value; setChecked runs the toggle listener only
        // when the state changes, and that listener stores 1 or 0, so for codes 0 and 1 the end
        // result is the same.
        if (mReceivedProfile.getVideoAutoplay() == 1) {
            mVideoAutoPlay.setChecked(true);
            SharedPrefUtils.getInstance(mActivity).saveIntegerPrefernce("AUTOPLAY_VIDEO_KEY", mReceivedProfile.getVideoAutoplay());
        } else {
            SharedPrefUtils.getInstance(mActivity).saveIntegerPrefernce("AUTOPLAY_VIDEO_KEY", mReceivedProfile.getVideoAutoplay());
            mVideoAutoPlay.setChecked(false);
        }
        // Notification is stored as 1 or 0, so any code other than 1 counts as off.
        if (mReceivedProfile.getNewsNotification() == 1) {
            mNewsNotificationSetting.setChecked(true);
            SharedPrefUtils.getInstance(mActivity).saveIntegerPrefernce("NOTIFICATION_ALLOW_KEY", 1);
        } else {
            mNewsNotificationSetting.setChecked(false);
            SharedPrefUtils.getInstance(mActivity).saveIntegerPrefernce("NOTIFICATION_ALLOW_KEY", 0);
        }
    }

    /**
     * Ten pitch bars, added in order from the first to the tenth.
     */
    private void createPeechRateVolumeList() {
        mPitchRateVolumeList.add((TextView) mView.findViewById(R.id.pitch_volume1));
        mPitchRateVolumeList.add((TextView) mView.findViewById(R.id.pitch_volume2));
        mPitchRateVolumeList.add((TextView) mView.findViewById(R.id.pitch_volume3));
        mPitchRateVolumeList.add((TextView) mView.findViewById(R.id.pitch_volume4));
        mPitchRateVolumeList.add((TextView) mView.findViewById(R.id.pitch_volume5));
        mPitchRateVolumeList.add((TextView) mView.findViewById(R.id.pitch_volume6));
        mPitchRateVolumeList.add((TextView) mView.findViewById(R.id.pitch_volume7));
        mPitchRateVolumeList.add((TextView) mView.findViewById(R.id.pitch_volume8));
        mPitchRateVolumeList.add((TextView) mView.findViewById(R.id.pitch_volume9));
        mPitchRateVolumeList.add((TextView) mView.findViewById(R.id.pitch_volume10));
    }

    /**
     * Ten speech bars, added in order from the first to the tenth.
     */
    private void createSpeechRateVolumeList() {
        mSpeechRateVolumeList.add((TextView) mView.findViewById(R.id.speech_volume1));
        mSpeechRateVolumeList.add((TextView) mView.findViewById(R.id.speech_volume2));
        mSpeechRateVolumeList.add((TextView) mView.findViewById(R.id.speech_volume3));
        mSpeechRateVolumeList.add((TextView) mView.findViewById(R.id.speech_volume4));
        mSpeechRateVolumeList.add((TextView) mView.findViewById(R.id.speech_volume5));
        mSpeechRateVolumeList.add((TextView) mView.findViewById(R.id.speech_volume6));
        mSpeechRateVolumeList.add((TextView) mView.findViewById(R.id.speech_volume7));
        mSpeechRateVolumeList.add((TextView) mView.findViewById(R.id.speech_volume8));
        mSpeechRateVolumeList.add((TextView) mView.findViewById(R.id.speech_volume9));
        mSpeechRateVolumeList.add((TextView) mView.findViewById(R.id.speech_volume10));
    }

    /**
     * Get the value returned from Change avatar dialogfragment and show the respective actions to the user right after the dialogfragment is dismissed
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The avatar dialog answers with its target request code; the result code tells whether a
        // gallery URI or a bundled drawable id was chosen.
        if (requestCode == SHOW_AVATAR_DIALOG_REQUEST) {
            if (resultCode == RESULT_CODE_IMAGE_SOURCE_GALLERY) {
                // The IMAGE_URI string extra is required; the picture is shown first and then
                // uploaded, and any exception along the way is only printed.
                if (mProfileImage != null && data.hasExtra("IMAGE_URI")) {
                    Uri imageUri = Uri.parse(data.getStringExtra("IMAGE_URI"));
                    if (imageUri != null) {
                        try {
                            // The stream is decoded into a bitmap and closed before the view is
                            // updated.
                            final InputStream imageStream = mActivity.getContentResolver().openInputStream(imageUri);
                            final Bitmap theImage = BitmapFactory.decodeStream(imageStream);
                            if (imageStream != null) imageStream.close();
                            mProfileImage.setImageBitmap(theImage);
                            /**
                             * Get the image path from the image URI and upload the image with the transfer utility.
                             */
                            File f = new File(imageUri.getPath());
                            uploadWithTransferUtility(f);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            if (resultCode == RESULT_CODE_IMAGE_SOURCE_DRAWABLE) {
                if (data.hasExtra("IMAGE_RESOURCE")) {
                    // -1 stands for a missing extra, and the view is only changed for a real id.
                    int imageResourceId = data.getIntExtra("IMAGE_RESOURCE", -1);
                    if (imageResourceId != -1)
                        mProfileImage.setImageResource(imageResourceId);
                    /**
                     * Convert the drawable image to bitmap and write it to a media file for uploading
                     */
                    Bitmap src = BitmapFactory.decodeResource(getResources(), imageResourceId);
                    // The bundled drawable is written as a JPEG at quality 100 into a file from
                    // Utils.getOutputMediaFile for this user, and that file is uploaded under the
                    // same S3 key as a gallery pick.
                    File mediaFile = Utils.getOutputMediaFile(mUserId);
                    try {
                        FileOutputStream out = new FileOutputStream(mediaFile);
                        src.compress(Bitmap.CompressFormat.JPEG, 100, out);
                        out.flush();
                        out.close();
                        uploadWithTransferUtility(mediaFile);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // Either edit screen returns here; RESULT_OK refetches the profile so the fields show the
        // saved data, and a cancel only logs.
        if (requestCode == REQUEST_CODE_UPDATE_PROFILE) {
            if (resultCode == Activity.RESULT_OK) {
                /**
                 * Edit account details activity has been returned and user has updated the details
                 * Make a getProfile service call and update the view data accordingly
                 */
                fetchProfileDetails();
            }
            if (resultCode == Activity.RESULT_CANCELED) {
                Log.d(TAG, "User did not update the profile.");
            }
        }
    }

    /**
     * Uploads a file to Cloud Storage under torrivia_app/profile_images, named after the URI's
     * last path segment; it opens a progress dialog that the failure listener hides while the
     * fragment is attached.
     */
    private void performImageUploading(Uri fileUri) {
        mActivity.showProgressDialog(getString(R.string.image_updating));
        StorageReference storageReference = mStorageRef.child("torrivia_app" + "/" + "profile_images" + "/" + fileUri.getLastPathSegment());
        UploadTask uploadTask = storageReference.putFile(fileUri);
        uploadTask.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                Log.e(TAG, e.getMessage(), e);
                Log.e(TAG, "Profile image uploading failed");
                if (mActivity != null && isAdded()) {
                    mActivity.hideProgressDialog();
                    Toast.makeText(mActivity, getString(R.string.image_update_failed), Toast.LENGTH_SHORT).show();
                }
            }
        }).addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
            @Override
            public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                Log.d(TAG, "Profile image uploading success");
                StorageMetadata metadata = taskSnapshot.getMetadata();
                // Without metadata or a reference there is no download URL to look up, and the
                // callback stops.
                if (metadata == null || metadata.getReference() == null)
                    return;
                final StorageReference ref = metadata.getReference();
                if (ref != null) {
                    Task<Uri> urlTask = ref.getDownloadUrl();
                    if (urlTask != null && urlTask.isSuccessful()) {
                        if (urlTask.getResult() != null) {
                            final Uri downloadUrl = urlTask.getResult();
                            Log.d(TAG, "Download URL:" + downloadUrl.getPath());
                        }
                    } else {
                        Log.d(TAG, " Upload task is failed, Profile image uploading failed");
                    }
                }
            }
        });
    }

    /**
     * Looks up the download URL of torrivia_app/profile_images/<user id>.jpeg, so user 42 looks up
     * 42.jpeg, and sets it as the Firebase account photo; every outcome hides the progress dialog.
     */
    private void updateUserImageToFirebaseUser() {
        String path = "torrivia_app" + "/" + "profile_images" + "/" + mUserId + ".jpeg";
        StorageReference storageReference = mStorageRef.child(path);
        storageReference.getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
            @Override
            public void onSuccess(Uri downloadPhotoUri) {
                Log.d(TAG, "Download File URL:" + downloadPhotoUri.toString());
                UserProfileChangeRequest profileUpdates = new UserProfileChangeRequest.Builder()
                        .setPhotoUri(downloadPhotoUri)
                        .build();
                // The profile change runs asynchronously; success logs, failure logs and shows the
                // image update error toast.
                mFirebaseUser.updateProfile(profileUpdates)
                        .addOnCompleteListener(new OnCompleteListener<Void>() {
                            @Override
                            public void onComplete(Task<Void> task) {
                                if (task.isSuccessful()) {
                                    /**
                                     * The firebase user photo is updated, hide the progress dialog
                                     */
                                    mActivity.hideProgressDialog();
                                    Log.d(TAG, "User profile updated with image.");
                                } else {
                                    mActivity.hideProgressDialog();
                                    Log.d(TAG, "User profile updated with image failed.");
                                    mActivity.hideProgressDialog();
                                    Toast.makeText(mApp, getString(R.string.image_update_failed), Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // A failed URL lookup hides the dialog and shows the generic error toast only
                // while the fragment is attached.
                if (mActivity != null && isAdded()) {
                    mActivity.hideProgressDialog();
                    Toast.makeText(mActivity, getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void logout() {
        // Sign-out only starts while the fragment is attached, because the completion callback
        // relies on the host activity.
        if (isAdded()) {
            /**
             * Sign out from firebase
             */
            AuthUI.getInstance().signOut(mActivity).addOnCompleteListener(new OnCompleteListener<Void>() {
                @Override
                public void onComplete(Task<Void> task) {
                    /**
                     * Clear all shared pref values, keeping only the header api key
                     * @see SharedPrefUtils.clearAllData()
                     */

                    String headerkey= SharedPrefUtils.getInstance(mActivity).fetchStringPrefernce("headerApiKey","XXX");
                    // The header key is read before clearAllData and written back after it, so it
                    // is the one value that survives; when none was stored, the fallback string
                    // given to the read is saved instead.
                    SharedPrefUtils.getInstance(mActivity).clearAllData();
                    SharedPrefUtils.getInstance(FacebookSdk.getApplicationContext()).saveStringPrefernce("headerApiKey",headerkey);

                    Bundle bundle = new Bundle();
                    if(uId<=0) {
                        bundle.putString("user_id", "0");
                    } else {
                        bundle.putString("user_id", String.valueOf(uId));
                    }
                    // The sign-out event is logged with the id read in init, since the preferences
                    // have just been cleared.
                    mFirebaseAnalytics.logEvent("signout_clicked", bundle);

                    // The login screen starts before the host activity finishes, so the profile
                    // screen is gone from the back stack when the user lands on login.
                    startActivity(new Intent(mActivity, LoginActivity.class));
                    mActivity.finish();
                }
            });
        }
    }

    /**
     * Open the Browser activity to show the URL
     *
     * @param url URL string that need to be open
     */
    private void showBrowserActivity(String url) {
        // BrowserActivity reads the page address from the URL extra and opens without a transition
        // animation.
        Intent browserActivity = new Intent(mActivity, BrowserActivity.class);
        browserActivity.putExtra("URL", url);
        browserActivity.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(browserActivity);
    }

    @Override
    public void onPause() {
        // Every pause, including leaving for an edit screen, the browser or the store, sends the
        // current settings to the server.
        super.onPause();
        Log.d(TAG, "onPause");
        /**
         * Upload profile changes to the server
         */
        uploadProfileChanges();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume");
        // Sets the App-wide backpress flag to 1 each time this screen resumes.
        App.backpress=1;
    }

    /**
     * Builds one update request from the stored settings and enqueues it, so the pause does not
     * wait for the network.
     */
    private void uploadProfileChanges() {
        Activity activity = getActivity();
        // When the fragment has no activity, nothing is sent and only a log line is written.
        if (activity != null && activity.getResources() != null) {
            String sessionId = SharedPrefUtils.getInstance(mActivity).fetchStringPrefernce("sessionId", "");

            ReqUpdateProfile updateProfile = new ReqUpdateProfile();
            updateProfile.setuId(mUserId);
            Log.d("userid", String.valueOf(mUserId));
            updateProfile.setSessionId(sessionId);
            updateProfile.setDeviceType(1);
            updateProfile.setUserType(mUserTypeRole);
            updateProfile.setAppVersion(String.valueOf(mAppVersion));
            // Missing preferences fall back to autoplay 1, notifications 1 and rates of 1.0.
            updateProfile.setVideoAutoplay(SharedPrefUtils.getInstance(activity).fetchIntegerPrefernce("AUTOPLAY_VIDEO_KEY", 1));
            // Rates are sent as strings, so a stored 1.2f goes out as "1.2".
            updateProfile.setPitch(String.valueOf(SharedPrefUtils.getInstance(activity).fetchFloatPrefernce(KEY_PREF_PITCH_RATE, 1.0f)));
            updateProfile.setSpeechRate(String.valueOf(SharedPrefUtils.getInstance(activity).fetchFloatPrefernce(KEY_PREF_SPEECH_RATE, 1.0f)));
            updateProfile.setNewsNotification(SharedPrefUtils.getInstance(activity).fetchIntegerPrefernce("NOTIFICATION_ALLOW_KEY", 1));
            /**
             * Calculate the timestamp in seconds - posted in request parameter
             */
            updateProfile.setTimestamp(String.valueOf(System.currentTimeMillis() / 1000L));
            // The IP address comes from Utils.getIPAddress with true, as in the fetch request.
            updateProfile.setUserIp(Utils.getIPAddress(true));

            Call<ResUpdateProfile> call = ApiClient.getInstance().updateProfile(updateProfile);
            call.enqueue(new Callback<ResUpdateProfile>() {
                @Override
                public void onResponse(Call<ResUpdateProfile> call, Response<ResUpdateProfile> response) {
                    // Only an answer with isUpdated 1 stores the server's isProfileUpdated value
                    // under UPDATE_PROFILE_FLAG; other successful answers change nothing locally.
                    if (response != null && response.isSuccessful()) {
                        ResUpdateProfile resProfile = response.body();
                        if (resProfile != null && resProfile.getData() != null) {
                            if (resProfile.getData().getIsUpdated() == 1) {
                                Log.d(TAG, "Profile details updated");
                                /**
                                 * Profile Details has been updated, store the profile updated flag returned by the server
                                 */
                                SharedPrefUtils.getInstance(getContext()).saveIntegerPrefernce("UPDATE_PROFILE_FLAG", resProfile.getData().getIsProfileUpdated());
                            }
                        }
                    } else {
                        if (response != null && !response.isSuccessful() && response.errorBody() != null) {
                            Log.d(TAG, "Error Response:" + response.errorBody().toString());
                            // Uses the activity captured when the request was built, because the
                            // callback can arrive after the fragment has paused.
                            Toast.makeText(activity, activity.getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResUpdateProfile> call, Throwable t) {
                    // Timeouts and unknown-host errors show a toast while the fragment is
                    // attached; other failures are only logged.
                    if (mActivity != null && isAdded()) {
                        if (t instanceof SocketTimeoutException) {
                            Toast.makeText(activity, getString(R.string.error_fetching_article), Toast.LENGTH_SHORT).show();
                        } else if (t instanceof UnknownHostException) {
                            if (activity != null && activity.getResources() != null) {
                                Toast.makeText(activity, getString(R.string.error_fetching_article), Toast.LENGTH_SHORT).show();
                            }
                        }
                        Log.e(TAG, t.getMessage(), t);
                    }
                }
            });
        } else {
            Log.d(TAG, "mActivity was null");
        }
    }

    /**
     * Starts AWSMobileClient initialisation, which finishes asynchronously, then at once builds a
     * TransferUtility from that client's configuration and credentials provider and uploads the
     * file under profile_images/<user id>, the key the profile image URL reads.
     */
    public void uploadWithTransferUtility(File file) {
        AWSMobileClient.getInstance().initialize(getContext(), new AWSStartupHandler() {
            @Override
            public void onComplete(AWSStartupResult awsStartupResult) {
                // The start-up callback only records the provider and configuration and logs the
                // identity; the transfer below does not wait for it.
                ProfileFragment.this.credentialsProvider = AWSMobileClient.getInstance().getCredentialsProvider();
                ProfileFragment.this.configuration = AWSMobileClient.getInstance().getConfiguration();
                IdentityManager.getDefaultIdentityManager().getUserID(new IdentityHandler() {
                    @Override public void onIdentityId(String identityId) {
                        Log.d("YourMainActivity", "Identity ID = " + identityId);
                        final String cachedIdentityId = IdentityManager.getDefaultIdentityManager().getCachedUserID();
                    }

                    @Override public void handleError(Exception exception) {
                        Log.d("YourMainActivity", "Error in retrieving the identity" + exception);
                    }
                });
            }
        }).execute();

        // Access key and secret key stored in shared preferences
        String ACCESS_KEY = SharedPrefUtils.getInstance(FacebookSdk.getApplicationContext()).fetchStringPrefernce("AWSaccesskey", "");
        // Both keys fall back to an empty string when not stored.
        String SECRET_KEY = SharedPrefUtils.getInstance(FacebookSdk.getApplicationContext()).fetchStringPrefernce("AWSsecretkey", "");

        credentials = new BasicAWSCredentials(ACCESS_KEY, SECRET_KEY);
        s3Client = new AmazonS3Client(credentials);
        TransferUtility transferUtility =
                TransferUtility.builder()
                        .context(FacebookSdk.getApplicationContext())
                        .awsConfiguration(AWSMobileClient.getInstance().getConfiguration())
                        .s3Client(new AmazonS3Client(AWSMobileClient.getInstance().getCredentialsProvider()))
                        .build();

        // User 42 uploads to profile_images/42; the returned observer's state and byte counts are
        // logged before and after the listener is attached.
        TransferObserver uploadObserver = transferUtility.upload("profile_images/"+ mUserId, file);
        Log.d("s3Client",uploadObserver.getState().toString());
        // Attach a listener to the observer to get state update and progress notifications
        uploadObserver.setTransferListener(new TransferListener() {
            @Override
            public void onStateChanged(int id, TransferState state) {
                // Only the COMPLETED state is handled, and it shows a success toast through the
                // application context.
                if (TransferState.COMPLETED == state) {
                    // Handle a completed upload.
                    Toast.makeText(mApp, "Profile picture updated successfully", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
                // 512 of 2048 bytes gives 25%; with 0 of 0 the float division gives NaN, which the
                // int cast turns into 0.
                float percentDonef = ((float) bytesCurrent / (float) bytesTotal) * 100;
                int percentDone = (int)percentDonef;

                Log.d("YourActivity", "ID:" + id + " bytesCurrent: " + bytesCurrent
                        + " bytesTotal: " + bytesTotal + " " + percentDone + "%");
            }

            @Override
            public void onError(int id, Exception ex) {
                // Handle errors
                Toast.makeText(mApp, ex.getMessage(), Toast.LENGTH_SHORT).show();
                // Errors show the exception message as a toast and log it.
                Log.d("message",ex.getMessage());
            }

        });

        uploadObserver.getState();

        Log.d("YourActivity", "Bytes Transferrred: " + uploadObserver.getBytesTransferred());
        Log.d("YourActivity", "Bytes Total: " + uploadObserver.getBytesTotal());

    }

    /**
     * Same client setup as the upload, then downloads profile_images/<user id> into the first
     * file; its listener reports completion with the same toast text.
     */
    public void downloadWithTransferUtility(File file,File downloadpath) {
        AWSMobileClient.getInstance().initialize(getContext(), new AWSStartupHandler() {
            @Override
            public void onComplete(AWSStartupResult awsStartupResult) {
                ProfileFragment.this.credentialsProvider = AWSMobileClient.getInstance().getCredentialsProvider();
                ProfileFragment.this.configuration = AWSMobileClient.getInstance().getConfiguration();
                IdentityManager.getDefaultIdentityManager().getUserID(new IdentityHandler() {
                    @Override public void onIdentityId(String identityId) {
                        Log.d("YourMainActivity", "Identity ID = " + identityId);
                        final String cachedIdentityId = IdentityManager.getDefaultIdentityManager().getCachedUserID();
                    }

                    @Override public void handleError(Exception exception) {
                        Log.d("YourMainActivity", "Error in retrieving the identity" + exception);
                    }
                });
            }
        }).execute();

        // Access key and secret key stored in shared preferences
        String ACCESS_KEY = SharedPrefUtils.getInstance(FacebookSdk.getApplicationContext()).fetchStringPrefernce("AWSaccesskey", "");
        String SECRET_KEY = SharedPrefUtils.getInstance(FacebookSdk.getApplicationContext()).fetchStringPrefernce("AWSsecretkey", "");

        credentials = new BasicAWSCredentials(ACCESS_KEY, SECRET_KEY);
        s3Client = new AmazonS3Client(credentials);
        TransferUtility transferUtility =
                TransferUtility.builder()
                        .context(FacebookSdk.getApplicationContext())
                        .awsConfiguration(AWSMobileClient.getInstance().getConfiguration())
                        .s3Client(new AmazonS3Client(AWSMobileClient.getInstance().getCredentialsProvider()))
                        .build();

        // Reads the same key that uploadWithTransferUtility writes.
        TransferObserver uploadObserver = transferUtility.download("profile_images/"+ mUserId, file);
        Log.d("s3Client",uploadObserver.getState().toString());
        // Attach a listener to the observer to get state update and progress notifications
        uploadObserver.setTransferListener(new TransferListener() {
            @Override
            public void onStateChanged(int id, TransferState state) {
                if (TransferState.COMPLETED == state) {
                    Toast.makeText(mApp, "Profile picture updated successfully", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
                // Same percentage math as the upload: 512 of 2048 bytes logs 25%.
                float percentDonef = ((float) bytesCurrent / (float) bytesTotal) * 100;
                int percentDone = (int)percentDonef;

                Log.d("YourActivity", "ID:" + id + " bytesCurrent: " + bytesCurrent
                        + " bytesTotal: " + bytesTotal + " " + percentDone + "%");
            }

            @Override
            public void onError(int id, Exception ex) {
                // Handle errors
                Toast.makeText(mApp, ex.getMessage(), Toast.LENGTH_SHORT).show();
                // Errors show the exception message as a toast and log it.
                Log.d("message",ex.getMessage());
            }

        });

        uploadObserver.getState();

        Log.d("YourActivity", "Bytes Transferrred: " + uploadObserver.getBytesTransferred());
        Log.d("YourActivity", "Bytes Total: " + uploadObserver.getBytesTotal());

    }
    /**
     * This will return the application name.
     * @param ctx context used to read the application label
     * @return the application name, or an empty string on failure
     */
    String getApplicationName(Context ctx)
    {
        // The empty string is returned when anything below throws.
        String name = "";
        try
        {
            ApplicationInfo applicationInfo = ctx.getApplicationInfo();
            int stringId = applicationInfo.labelRes;

            // A labelRes of 0 means the label is not a resource, so the plain nonLocalizedLabel is
            // used; otherwise the label resource is read through the context.
            if(stringId == 0)
                name = applicationInfo.nonLocalizedLabel.toString();
            else
                name = ctx.getString(stringId);
        }
        catch(Exception ex)
        {
            Log.d(TAG, ex.getLocalizedMessage(), ex);
        }

        return name;
    }
}
