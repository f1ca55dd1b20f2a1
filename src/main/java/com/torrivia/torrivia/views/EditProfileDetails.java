/*
 * Shows a profile edit form, fills it from a Profile passed in the launching intent, and sends the
 * edited values to the server. init runs view lookup, data setup and listener wiring in that
 * order; initData needs the views from initView, and it ends with handleIntent, which pre-fills
 * the form once the spinner adapters exist. The grade, gender and reading-level spinners each keep
 * a hint string as a hidden last entry, and updateProfile treats a selection at that index as
 * "nothing picked", falling back to the passed profile's values. A server response that carries
 * data finishes the activity with RESULT_OK, while the back button returns RESULT_CANCELED.
 */
package com.torrivia.torrivia.views;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.torrivia.torrivia.R;
import com.torrivia.torrivia.adapters.SchoolAdapter;
import com.torrivia.torrivia.base.BaseActivity;
import com.torrivia.torrivia.dialogs.profileCompletedPoints;
import com.torrivia.torrivia.fragments.ProfileFragment;
import com.torrivia.torrivia.pojo.GradeMaster;
import com.torrivia.torrivia.pojo.Location;
import com.torrivia.torrivia.pojo.Profile;
import com.torrivia.torrivia.pojo.ReadingLevelMaster;
import com.torrivia.torrivia.pojo.location.Result;
import com.torrivia.torrivia.pojo.request.ReqUpdateProfile;
import com.torrivia.torrivia.pojo.response.ResUpdateProfile;
import com.torrivia.torrivia.service.ApiClient;
import com.torrivia.torrivia.utils.SharedPrefUtils;
import com.torrivia.torrivia.utils.Utils;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import pl.droidsonroids.gif.GifImageView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements both the date picker callback and the click listener itself, so one onClick switch on
 * view id handles every tappable view wired in initListeners.
 */
public class EditProfileDetails extends BaseActivity implements DatePickerDialog.OnDateSetListener, View.OnClickListener {

    private static final String TAG = "EditProfileDetails";

    private Toolbar mToolbar;
    private AppCompatSpinner mGradeSpinner;
    private ArrayAdapter<String> mGradeAdapter;
    private FirebaseUser mCurrentUser;
    private FirebaseAuth mAuth;
    private AppCompatAutoCompleteTextView mCityAutoCompleteTv;
    private AppCompatAutoCompleteTextView mSchoolNameAutoCompleteTv;
    /**
     * Filled from the app's grade master in initData; positions in the grade spinner index
     * straight into this list, so the two must stay in the same order.
     */
    private ArrayList<GradeMaster> mGradesMasterList = new ArrayList<>();
    /**
     * Grade names in master order plus the hint string appended last; the hint's index equals the
     * adapter's reduced count.
     */
    private ArrayList<String> mGradeList = new ArrayList<>();
    private ArrayList<ReadingLevelMaster> mReadingLevelMasterList = new ArrayList<>();
    private ArrayList<String> mReadingLevelList = new ArrayList<>();
    private ArrayAdapter<String> mReadingLevelAdapter;
    private AppCompatSpinner mGenderSpinner;
    private ArrayAdapter<String> mGenderAdapter;
    private AppCompatSpinner mReadingLevelSpinner;
    /**
     * Order is relied on elsewhere: index 0 maps to gender code 1 and index 1 to code 2, both when
     * pre-filling and when sending; the last entry is the hint.
     */
    private String[] mGenders = new String[]{"Male", "Female", "Select Gender"};
    private EditText mBirthdayET;
    private EditText mFullNameET;
    private DatePickerDialog mDatePickerDialog;
    private AppCompatButton mSubmitBtn;
    /**
     * Server user id read from preferences, 0 when absent.
     */
    private int mUserId;
    /**
     * Stays 0 if the package lookup in initData fails.
     */
    private int mAppVersion = 0;
    private int mUserTypeRole;
    private int mVideoAutoPlay;
    private String mSelectedCity = null;
    private String mSelectedSchoolName = null;
    private String mSelectedSchoolLocation = null;
    /**
     * Set only when a school suggestion is picked; typing a name without picking leaves it as it
     * was, so no coordinates are sent for a typed-only name.
     */
    private Location mLocation = null;
    private Profile mProfile = null;
    LinearLayout birthdaylinear,genderlinear,fullnamelinear,schoollinear,doubleupintent;
    GifImageView powerup, premium_tag;
    TextView doubleuptext;
    Context context;
    int doubleupbalance;
    ImageView kbTvImage;
    public profileCompletedPoints profileCompletedPoints;
    FragmentManager fragmentManager;

    int userSubscriptionFlag;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile_details);
        context = new ProfileFragment().getContext();
        init();
    }

    private void init() {
        initView();
        initData();
        initListeners();
    }

    private void initView() {
        mGradeSpinner = findViewById(R.id.grade_spinner);
        mGenderSpinner = findViewById(R.id.gender_spinner);
        mReadingLevelSpinner = findViewById(R.id.reading_level_spinner);
        mBirthdayET = findViewById(R.id.birthday_ed);
        mFullNameET = findViewById(R.id.full_name_ed);
        mSubmitBtn = findViewById(R.id.submit_btn);
        mSchoolNameAutoCompleteTv = findViewById(R.id.school_name_ed);
        fullnamelinear = findViewById(R.id.fullnamelinear);
        genderlinear = findViewById(R.id.genderlinear);
        birthdaylinear = findViewById(R.id.birthdaylinear);
        schoollinear = findViewById(R.id.schoollinear);

        // Suggestions appear only after at least two characters are typed.
        mSchoolNameAutoCompleteTv.setThreshold(2);
        mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        powerup = mToolbar.findViewById(R.id.powerup);
        int subscribeflag = SharedPrefUtils.getInstance(getApplicationContext()).fetchIntegerPrefernce("subscribeflag", 0);
        // Values other than 0 or 1 leave the layout's default image.
        if (subscribeflag == 0) {
            powerup.setImageResource(R.drawable.powerupheadericonanimated);
        } else if (subscribeflag == 1) {
            powerup.setImageResource(R.drawable.powerup_header);
        }

        doubleuptext = mToolbar.findViewById(R.id.doubleuptext);
        doubleupbalance = SharedPrefUtils.getInstance(getApplicationContext()).fetchIntegerPrefernce("doubleupBalance", 0);
        doubleuptext.setText(String.valueOf(doubleupbalance));
        doubleupintent = mToolbar.findViewById(R.id.doubleupintent);
        kbTvImage = mToolbar.findViewById(R.id.kb_tv);
        userSubscriptionFlag = SharedPrefUtils.getInstance(this).fetchIntegerPrefernce("userSubscriptionFlag", 0);
        premium_tag = mToolbar.findViewById(R.id.premium_tag);
        // The same flag picks the destination when premium_tag is tapped in onClick.
        if (userSubscriptionFlag == 1) {
            premium_tag.setImageResource(R.drawable.premium_header_icon_static);
        } else {
            premium_tag.setImageResource(R.drawable.premium_header_blinking_icon);
        }
        // The dialog opens on today's date; onDateSet rejects any pick that is not before the
        // current moment.
        final Calendar c = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR);
        int mMonth = c.get(Calendar.MONTH);
        int mDay = c.get(Calendar.DAY_OF_MONTH);
        mDatePickerDialog = new DatePickerDialog(this, this, mYear, mMonth, mDay);
    }

    private void initData() {
        mUserId = SharedPrefUtils.getInstance(this).fetchIntegerPrefernce("SERVER_USER_UID", 0);
        mUserTypeRole = SharedPrefUtils.getInstance(this).fetchIntegerPrefernce("APP_USER_TYPE", 0);
        try {
            PackageInfo packageInfo = mApp.getPackageManager().getPackageInfo(mApp.getPackageName(), 0);
            // versionCode is sent as a string in updateProfile.
            mAppVersion = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException ex) {
            Log.e(TAG, ex.getMessage(), ex);
        }
        // Autoplay defaults to 1 when the key has never been saved.
        mVideoAutoPlay = SharedPrefUtils.getInstance(this).fetchIntegerPrefernce("AUTOPLAY_VIDEO_KEY", 1);
        mGradesMasterList = mApp.getGradeMaster();
        mGradeList.clear();
        // A null grade master leaves only the hint in mGradeList, so the spinner shows no real
        // grades.
        if (mGradesMasterList != null) {
            for (GradeMaster master : mGradesMasterList) {
                mGradeList.add(master.getGradeName());
            }
        }
        // Added last so the adapter's getCount override can hide it; for three grades the list has
        // four items and the hint sits at index 3.
        mGradeList.add(getString(R.string.select_grade));
        // The last item is hidden from the list and shown as the hint
        mGradeAdapter = new ArrayAdapter<String>(this, R.layout.edit_profile_spinner_item) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                // getCount is one less than the stored item count, so this index is the hint's
                // slot and the view shows it as greyed hint text rather than a value.
                if (position == getCount()) {
                    ((TextView) view).setText("");
                    ((TextView) view).setHint(getItem(getCount()));
                }
                return view;
            }

            @Override
            public int getCount() {
                // Hides the trailing hint from the dropdown; with 4 stored items the spinner lists
                // only indexes 0 to 2.
                return super.getCount() - 1;
            }

        };
        mGradeAdapter.addAll(mGradeList);
        mGradeSpinner.setAdapter(mGradeAdapter);
        // Selecting index getCount, the hint slot, starts the spinner in the "nothing picked"
        // state that updateProfile checks for.
        mGradeSpinner.setSelection(mGradeAdapter.getCount());

        mGenderAdapter = new ArrayAdapter<String>(this,R.layout.edit_profile_spinner_item){
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                if (position == getCount()) {
                    ((TextView) view).setText("");
                    ((TextView) view).setHint(getItem(getCount()));
                }
                return view;
            }

            @Override
            public int getCount() {
                return super.getCount() - 1;
            }
        };
        // Three stored entries give a count of 2, so the dropdown shows Male and Female and
        // selection 2 is the "Select Gender" hint.
        mGenderAdapter.addAll(mGenders);
        mGenderSpinner.setAdapter(mGenderAdapter);
        mGenderSpinner.setSelection(mGenderAdapter.getCount());
        mReadingLevelMasterList = mApp.getReadingLevelMasters();

        // With no reading-level master the adapter is never created; updateProfile then falls back
        // to the profile's level or 0.
        if(mReadingLevelMasterList!=null) {

            mReadingLevelList.clear();

            for (ReadingLevelMaster master : mReadingLevelMasterList) {

                mReadingLevelList.add(master.getLevelName());
            }
            // Appended last so it becomes the hidden hint, as with grades.
            mReadingLevelList.add(getString(R.string.select_reading_level));

            mReadingLevelAdapter = new ArrayAdapter<String>(EditProfileDetails.this, R.layout.edit_profile_spinner_item) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    TextView view = (TextView) super.getView(position, convertView, parent);
                    if (position == getCount()) {
                        ((TextView) view).setText("");
                        ((TextView) view).setHint(getItem(getCount()));
                    }
                    return view;
                }

                @Override
                public int getCount() {
                    return super.getCount() - 1;
                }

            };
            mReadingLevelAdapter.addAll(mReadingLevelList);
            mReadingLevelSpinner.setAdapter(mReadingLevelAdapter);
            mReadingLevelSpinner.setSelection(mReadingLevelAdapter.getCount());
        }

        mAuth = FirebaseAuth.getInstance();
        // Used only as a fallback source of the full name in updateProfileDetails; null when
        // nobody is signed in.
        mCurrentUser = mAuth.getCurrentUser();


        mSchoolNameAutoCompleteTv.setAdapter(new SchoolAdapter(this, R.layout.item_school, R.id.school_name));

        // Runs last so the spinners already have adapters when the profile's grade and gender are
        // selected.
        handleIntent(getIntent());

    }

    private void initListeners() {
        mBirthdayET.setOnClickListener(this);
        doubleupintent.setOnClickListener(this);
        powerup.setOnClickListener(this);
        premium_tag.setOnClickListener(this);
        kbTvImage.setOnClickListener(this);
        mSchoolNameAutoCompleteTv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Suggestions from SchoolAdapter are Result objects; the name fills the field and
                // the geometry location is kept for the request's latitude and longitude.
                Result result = (Result) parent.getItemAtPosition(position);
                mSchoolNameAutoCompleteTv.setText(result.getName());
                mLocation = result.getGeometry().getLocation();
            }
        });
        mSubmitBtn.setOnClickListener(this);
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

        // monthOfYear is zero-based, so a pick of 5 March 2010 gives "5-3-2010", which the lenient
        // dd-MM-yyyy parse accepts and the formatter writes back as "05-03-2010".
        String dateString = dayOfMonth + "-" + (monthOfYear + 1) + "-" + year;
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        try {
            Date date = sdf.parse(dateString);
            Date todaysDate = new Date();
            SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
            Log.d(TAG, "Today date:" + formatter.format(todaysDate));
            Log.d(TAG, "Dialog date:" + formatter.format(date));
            // The parsed date is midnight, so picking today counts as before the current moment
            // and is accepted; any later day shows a toast and leaves the field unchanged.
            if (date.before(todaysDate)) {
                mBirthdayET.setText(formatter.format(date));
            } else {
                Toast.makeText(this, getString(R.string.birthdate_can_not_be_greater), Toast.LENGTH_SHORT).show();
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.birthday_ed:
                mDatePickerDialog.show();
                break;
            case R.id.submit_btn:
                updateProfile();
                break;
            case R.id.doubleupintent:
                Intent intent = new Intent(this, DoubleupActivity.class);
                startActivity(intent);
                break;
            case R.id.powerup:
                Intent powerupInent = new Intent(this, PowerupActivity.class);
                startActivity(powerupInent);
                break;
            case R.id.premium_tag:
                // Subscribed users go to the plan review screen; everyone else goes to the
                // subscription screen.
                if (userSubscriptionFlag == 1) {
                    Intent premiumIntent = new Intent(this, ReviewSubcriptionPlans.class);
                    startActivity(premiumIntent);

                } else {
                    Intent premiumIntent = new Intent(this, ArticleSubscriptionActivity.class);
                    startActivity(premiumIntent);
                }

                break;
            case R.id.kb_tv:
                Intent webIntent = new Intent(this, BrowserActivity.class);
                webIntent.putExtra("URL", "https://pages.example/tv-channel");
                // Opens the in-app browser without a transition animation, passing the page
                // address under the "URL" extra.
                webIntent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(webIntent);
                break;
            default:
                break;
        }
    }

    private void handleIntent(Intent intent) {
        // Without the extra, or with a null profile, the form keeps the defaults set in initData.
        if (intent.hasExtra("PROFILE_DATA")) {
            mProfile = intent.getParcelableExtra("PROFILE_DATA");
            if (mProfile != null) {
                // A completion flag of 1 means the profile is already complete; the toast matches
                // updateProfileDetails hiding every section except grade.
                if (mProfile.getProfileCompletionFlag() == 1){


                    Toast.makeText(getApplicationContext(), "You can only edit the Grade", Toast.LENGTH_SHORT).show();


                }
                updateProfileDetails();
            }
        }
    }

    private void updateProfileDetails() {

        // Only flags 0 and 1 are handled; any other value leaves section visibility and field
        // contents as the layout and initData set them.
        if (mProfile.getProfileCompletionFlag() == 1) {

            fullnamelinear.setVisibility(View.GONE);
            genderlinear.setVisibility(View.GONE);
            birthdaylinear.setVisibility(View.GONE);
            schoollinear.setVisibility(View.GONE);

            if (!TextUtils.isEmpty(mProfile.getGrade())) {
                // An unmatched grade name falls back to index 0, the first real grade, not the
                // hint.
                mGradeSpinner.setSelection(getGradeSelection(mProfile.getGrade()));
            } else {
                mGradeSpinner.setSelection(mGradeAdapter.getCount());
            }

        }else if(mProfile.getProfileCompletionFlag() == 0){

            fullnamelinear.setVisibility(View.VISIBLE);
            genderlinear.setVisibility(View.VISIBLE);
            birthdaylinear.setVisibility(View.VISIBLE);
            schoollinear.setVisibility(View.VISIBLE);
            mFullNameET.setEnabled(true);
            mGenderSpinner.setEnabled(true);
            mBirthdayET.setEnabled(true);
            mSchoolNameAutoCompleteTv.setEnabled(true);

            // Name source order: the profile's full name, then the signed-in user's display name,
            // then empty.
            if (!TextUtils.isEmpty(mProfile.getFullName())) {
                mFullNameET.setText(mProfile.getFullName());
            } else {
                if (mCurrentUser != null) {
                    if (!TextUtils.isEmpty(mCurrentUser.getDisplayName()))
                        mFullNameET.setText(mCurrentUser.getDisplayName());
                    else
                        mFullNameET.setText("");
                } else {
                    mFullNameET.getText().clear();
                }
            }

            // Gender code 1 selects index 0 and code 2 index 1; any other code shows the hint.
            if (mProfile.getGender() == 1)
                mGenderSpinner.setSelection(0); // Male
            else if (mProfile.getGender() == 2)
                mGenderSpinner.setSelection(1); // Female
            else
                mGenderSpinner.setSelection(mGenderAdapter.getCount());

            if (!TextUtils.isEmpty(mProfile.getDob()))
                mBirthdayET.setText(mProfile.getDob());
            else
                mBirthdayET.setText("");

            if (!TextUtils.isEmpty(mProfile.getSchoolName()))
                mSchoolNameAutoCompleteTv.setText(mProfile.getSchoolName());
            else
                mSchoolNameAutoCompleteTv.setText("");

            if (!TextUtils.isEmpty(mProfile.getGrade())) {
                mGradeSpinner.setSelection(getGradeSelection(mProfile.getGrade()));
            } else {
                mGradeSpinner.setSelection(mGradeAdapter.getCount());
            }
        }
    }

    /**
     * Linear search by grade name; returns the master index, which equals the spinner position
     * because mGradeList was built in the same order. Returns 0 for no match or an empty or null
     * master.
     */
    private int getGradeSelection(String grade) {
        if (mGradesMasterList != null && mGradesMasterList.size() > 0) {
            for (int i = 0; i < mGradesMasterList.size(); i++) {
                if (grade.equals(mGradesMasterList.get(i).getGradeName()))
                    return i;
            }
        }
        return 0;
    }

    private void updateProfile() {
        // The loader stays up until onResponse or onFailure calls hideLoader.
        showLoader();
        String sessionId = SharedPrefUtils.getInstance(this).fetchStringPrefernce("sessionId", "");
        ReqUpdateProfile reqUpdate = new ReqUpdateProfile();
        reqUpdate.setSessionId(sessionId);
        reqUpdate.setuId(mUserId);
        reqUpdate.setUserType(mUserTypeRole);
        reqUpdate.setDeviceType(1);
        reqUpdate.setAppVersion(String.valueOf(mAppVersion));
        reqUpdate.setVideoAutoplay(mVideoAutoPlay);
        // Pitch and speech rate are stored as floats and sent as strings, each defaulting to 1.0.
        reqUpdate.setPitch(String.valueOf(SharedPrefUtils.getInstance(this).fetchFloatPrefernce("DEFAULT_PITCH_RATE_KEY", 1.0f)));
        reqUpdate.setSpeechRate(String.valueOf(SharedPrefUtils.getInstance(this).fetchFloatPrefernce("DEFAULT_SPEECH_RATE_KEY", 1.0f)));
        reqUpdate.setNewsNotification(SharedPrefUtils.getInstance(this).fetchIntegerPrefernce("NOTIFICATION_ALLOW_KEY", 1));
        // Seconds since the epoch; for example 12,345,678 ms becomes 12345 after integer division.
        reqUpdate.setTimestamp(String.valueOf(System.currentTimeMillis() / 1000));

        // Empty text fields are left unset on the request rather than sent as empty strings.
        if (!TextUtils.isEmpty(mFullNameET.getText().toString()))
            reqUpdate.setFullName(mFullNameET.getText().toString());
        // Position 0 sends 1 and position 1 sends 2, the reverse of the mapping in
        // updateProfileDetails; the hint slot falls back to the profile's gender.
        if (mGenderSpinner.getSelectedItemPosition() != -1 && mGenderSpinner.getSelectedItemPosition() != mGenderAdapter.getCount())
            reqUpdate.setGender(mGenderSpinner.getSelectedItemPosition() + 1);
        else if (mProfile != null)
            reqUpdate.setGender(mProfile.getGender());
        if (!TextUtils.isEmpty(mBirthdayET.getText().toString()))
            reqUpdate.setDob(mBirthdayET.getText().toString());
        if (!TextUtils.isEmpty(mSchoolNameAutoCompleteTv.getText().toString()))
            reqUpdate.setSchoolName(mSchoolNameAutoCompleteTv.getText().toString());

        // A real selection indexes the grade master directly; the hint slot or -1 goes to the name
        // lookup below.
        if (mGradeSpinner.getSelectedItemPosition() != -1 && mGradeSpinner.getSelectedItemPosition() != mGradeAdapter.getCount())
            reqUpdate.setGrade(mGradesMasterList.get(mGradeSpinner.getSelectedItemPosition()).getGradeId());
        else {
            // No grade picked: fall back to the profile's grade, or 0 if it is unknown
            int gradeId = 0;
            // The bound is the number of real grades, since mGradeList holds one extra hint entry;
            // with a null master it is 0 and the loop is skipped, sending grade 0.
            for (int i = 0; mProfile != null && i < mGradeList.size() - 1; i++) {
                String grade = mProfile.getGrade();
                if (TextUtils.equals(grade, mGradesMasterList.get(i).getGradeName())) {
                    gradeId = mGradesMasterList.get(i).getGradeId();
                    break;
                }
            }
            reqUpdate.setGrade(gradeId);

        }

        // The spinner's count comes from its adapter, so this matches the hint slot as in the
        // grade check above; with no adapter the position is -1 and the fallback runs.
        if (mReadingLevelSpinner.getSelectedItemPosition() != -1 && mReadingLevelSpinner.getSelectedItemPosition() != mReadingLevelSpinner.getCount()) {
            reqUpdate.setReadingLevel(mReadingLevelMasterList.get(mReadingLevelSpinner.getSelectedItemPosition()).getLevelId());

        } else {
            int levelId = 0;
            // As with grades, the bound excludes the hint; with no reading-level master the list
            // is empty, the bound is -1 and levelId stays 0.
            for (int i = 0; mProfile != null && i < mReadingLevelList.size() - 1; i++) {
                String level = mProfile.getReadingLevel();
                if (TextUtils.equals(level, mReadingLevelMasterList.get(i).getLevelName())) {
                    levelId = mReadingLevelMasterList.get(i).getLevelId();
                    break;
                }
            }
            reqUpdate.setReadingLevel(levelId);
        }
        // Coordinates are sent only after a school suggestion was picked during this screen's
        // lifetime.
        if (mLocation != null) {
            reqUpdate.setSchoolLocationLat(String.valueOf(mLocation.getLat()));
            reqUpdate.setSchoolLocationLong(String.valueOf(mLocation.getLng()));
        }
        reqUpdate.setUserIp(Utils.getIPAddress(true));
        Log.d(TAG, "Position: " + mGradeSpinner.getSelectedItemPosition());
        Log.d(TAG, "Item: " + mGradeSpinner.getSelectedItem());
        ApiClient.getInstance().updateProfile(reqUpdate).enqueue(new Callback<ResUpdateProfile>() {
            @Override
            public void onResponse(Call<ResUpdateProfile> call, Response<ResUpdateProfile> response) {
                // Only an unsuccessful reply with an error body takes this branch; every other
                // reply, including one with a null body, goes to the else branch.
                if (response != null && !response.isSuccessful() && response.errorBody() != null) {
                    Log.d(TAG, "Error Response:" + response.errorBody().toString());
                    hideLoader();
                    Toast.makeText(EditProfileDetails.this, getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();

                } else {
                    hideLoader();
                    ResUpdateProfile resUpdate = response.body();
                    if (resUpdate != null && resUpdate.getData() != null) {
                        // isUpdated of 1 stores the server's profile-updated flag for other
                        // screens; any other value shows a failure toast, but both cases finish
                        // the activity with RESULT_OK.
                        if (resUpdate.getData().getIsUpdated() == 1) {
                            SharedPrefUtils.getInstance(EditProfileDetails.this).saveIntegerPrefernce("UPDATE_PROFILE_FLAG", resUpdate.getData().getIsProfileUpdated());
                            Toast.makeText(EditProfileDetails.this, getString(R.string.profile_details_updated), Toast.LENGTH_SHORT).show();
                        } else
                            Toast.makeText(EditProfileDetails.this, getString(R.string.update_profile_failed), Toast.LENGTH_SHORT).show();
                        finishThisActivity();

                    } else {
                        Toast.makeText(EditProfileDetails.this, getString(R.string.update_profile_failed), Toast.LENGTH_SHORT).show();
                        Log.e(TAG, "Updating profile failed");
                    }
                }

            }

            @Override
            public void onFailure(Call<ResUpdateProfile> call, Throwable t) {
                hideLoader();
                // Only timeouts and unknown hosts show a toast; any other failure is logged and
                // the form stays open without feedback.
                if (t instanceof SocketTimeoutException || t instanceof UnknownHostException) {
                    Toast.makeText(EditProfileDetails.this, getString(R.string.error_fetching_article), Toast.LENGTH_SHORT).show();
                }
                Log.e(TAG, t.getMessage(), t);

            }
        });
    }

    @Override
    protected void onDestroy() {
        // Dismisses a loader that updateProfile may still be showing if the activity goes away
        // before the reply arrives.
        hideLoader();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Lets the calling screen tell a cancelled edit apart from a finished submit, which sets
        // RESULT_OK.
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    /**
     * Called only from onResponse when the reply carries data, whether or not the server reports
     * the update as applied.
     */
    private void finishThisActivity() {
        setResult(RESULT_OK);
        finish();
    }
}
