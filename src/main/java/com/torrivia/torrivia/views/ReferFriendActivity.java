/*
 * Shows the user's own referral code, shares a bundled promo image together with that code through
 * a chooser, and sends a friend's code to the server for verification. onCreate runs init, which
 * finds the views, attaches listeners and then loads stored values, in that order. The value in
 * mShowVerifyET is read from shared preferences in setData. It gates both the verify button and
 * the verify click, and it is replaced and saved again from each verification response. A
 * verification result opens either a dialog showing the points earned or a dialog naming the
 * rejected code. The toolbar icons read their look from stored flags and open other screens.
 */
package com.torrivia.torrivia.views;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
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

import com.torrivia.torrivia.R;
import com.torrivia.torrivia.base.BaseActivity;
import com.torrivia.torrivia.dialogs.InvalidReferCodeDialogFragment;
import com.torrivia.torrivia.dialogs.ReferCodeValidDialogFragment;
import com.torrivia.torrivia.pojo.DataVerifyReferral;
import com.torrivia.torrivia.pojo.request.ReqVerifyReferral;
import com.torrivia.torrivia.pojo.response.ResVerifyReferral;
import com.torrivia.torrivia.service.ApiClient;
import com.torrivia.torrivia.utils.SharedPrefUtils;
import com.torrivia.torrivia.utils.Utils;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import pl.droidsonroids.gif.GifImageView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReferFriendActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "ReferFriendActivity";

    private AppCompatButton mVerifyButton;
    private LinearLayout mShareCodeButton;
    private EditText mCodeET;
    private TextView mCodeTV;
    /**
     * Starts empty and is filled in setData from the stored APP_USER_REFERRAL_CODE. It is shown in
     * mCodeTV and placed in the share text, so an unstored code shares an empty string.
     */
    private String mUserReferralCode = "";
    private Toolbar mToolbar;
    private ImageView mBackButton;
    /**
     * Verification is allowed only when this is exactly 1; any other value, including the default
     * 0, blocks it.
     */
    private int mShowVerifyET = 0;

    /**
     * Stays 0 until setData reads SERVER_USER_UID, and is sent as the uId of each verify request.
     */
    private int mUserId = 0;
    LinearLayout doubleupintent;
    TextView doubleuptext;
    int doubleupbalance;
    GifImageView powerup;
    GifImageView premium_tag;
    /**
     * Read in initView and used again in onClick to choose which screen the premium icon opens.
     */
    int userSubscriptionFlag;
    private ImageView kbTvImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set the content view
        setContentView(R.layout.activity_refer_friend);

        init();
    }

    private void init() {
        initView();
        // initListeners must follow initView, because it calls setOnClickListener on the fields
        // that initView assigns; run earlier, those fields are still null.
        initListeners();
        setData();
    }

    private void initView() {
        mVerifyButton = findViewById(R.id.verify_btn);
        mCodeET = findViewById(R.id.verify_share_code_et);
        mCodeTV = findViewById(R.id.code);
        mShareCodeButton = findViewById(R.id.mShareCodeButton);

        mToolbar = findViewById(R.id.toolbar);
        // The toolbar must be installed as the action bar before getSupportActionBar can return it
        // for the title setting below.
        setSupportActionBar(mToolbar);
        // Get the ActionBar here to configure the way it behaves.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        mBackButton = mToolbar.findViewById(R.id.back_button);
        mBackButton.setVisibility(View.VISIBLE);

        mBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        powerup=mToolbar.findViewById(R.id.powerup);

        doubleupintent=mToolbar.findViewById(R.id.doubleupintent);
        doubleuptext=mToolbar.findViewById(R.id.doubleuptext);
        kbTvImage=mToolbar.findViewById(R.id.kb_tv);
        // get the subscribe flag
        int subscribeflag=SharedPrefUtils.getInstance(getApplicationContext()).fetchIntegerPrefernce("subscribeflag",0);
        // A value of 0 shows the animated icon and 1 shows the static one; any other value leaves
        // the image set in the layout.
        if(subscribeflag==0){
            powerup.setImageResource(R.drawable.powerupheadericonanimated);
        }
        else if (subscribeflag==1){
            powerup.setImageResource(R.drawable.powerup_header);

        }
        //  double upbalance
         doubleupbalance=SharedPrefUtils.getInstance(getApplicationContext()).fetchIntegerPrefernce("doubleupBalance",0);
          // String.valueOf is needed because setText with an int would treat the number as a
          // string resource id.
          doubleuptext.setText(String.valueOf(doubleupbalance));
        //User Subscription Flag
        userSubscriptionFlag = SharedPrefUtils.getInstance(this).fetchIntegerPrefernce("userSubscriptionFlag", 0);
        premium_tag=mToolbar.findViewById(R.id.premium_tag);
        // Only a flag of 1 gets the static icon; every other value, including the default 0, gets
        // the blinking one.
        if(userSubscriptionFlag==1) {
            premium_tag.setImageResource(R.drawable.premium_header_icon_static);
        }
        else {
            premium_tag.setImageResource(R.drawable.premium_header_blinking_icon);
        }
    }

    private void initListeners() {
        // Six views share this activity's onClick, which tells them apart by id; the back button
        // keeps its own listener.
        mVerifyButton.setOnClickListener(this);
        mShareCodeButton.setOnClickListener(this);
        doubleupintent.setOnClickListener(this);
        powerup.setOnClickListener(this);
        premium_tag.setOnClickListener(this);
        kbTvImage.setOnClickListener(this);

    }

    /**
     * Method to set the views data
     */
    private void setData() {
        mUserId = SharedPrefUtils.getInstance(ReferFriendActivity.this).fetchIntegerPrefernce("SERVER_USER_UID", 0);
        // Get referral code
        mUserReferralCode = SharedPrefUtils.getInstance(ReferFriendActivity.this).fetchStringPrefernce("APP_USER_REFERRAL_CODE", "");
        mShowVerifyET = SharedPrefUtils.getInstance(this).fetchIntegerPrefernce("SHOW_REFERRAL_VERIFY_FIELD", 0);
        mCodeTV.setText(mUserReferralCode);
        // The enabled state follows the stored flag at load time; handleReferResponse changes
        // mShowVerifyET but not this button.
        if(mShowVerifyET == 1) {
            mVerifyButton.setEnabled(true);
        } else {
            mVerifyButton.setEnabled(false);
        }


    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mShareCodeButton: {
                performShareAction();
                break;
            }

            case R.id.verify_btn: {
                // Checked again at click time, so a flag set to 0 by a response stops further
                // submits. An empty field is ignored with no message.
                if(mShowVerifyET == 1) {
                    if(!TextUtils.isEmpty(mCodeET.getText().toString())) {
                        verifyReferral();
                    }
                }
                break;
            }
            case R.id.doubleupintent:
                Intent intent=new Intent(ReferFriendActivity.this,DoubleupActivity.class);
                startActivity(intent);
                break;
            case R.id.powerup:
                Intent intent1=new Intent(ReferFriendActivity.this,PowerupActivity.class);
                startActivity(intent1);
                break;
            case R.id.premium_tag:
                // Subscribed users (flag 1) go to the plan review screen; everyone else goes to
                // the subscription offer.
                if(userSubscriptionFlag==1){
                    Intent intent2 = new Intent(ReferFriendActivity.this, ReviewSubcriptionPlans.class);
                    startActivity(intent2);
                }else {
                    Intent intent2 = new Intent(ReferFriendActivity.this, ArticleSubscriptionActivity.class);
                    startActivity(intent2);
                }
                break;

                case R.id.kb_tv:
                Intent intent3 =new Intent(ReferFriendActivity.this, BrowserActivity.class);
                intent3.putExtra("URL", "https://pages.payments.example/ExampleTV");
                intent3.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent3);
                break;

        }
    }

    /**
     * Method to perform share action
     */
    private void performShareAction() {
        try {
            // The bundled drawable is decoded and written to the media store, which yields a
            // content URI that other apps can open.
            Bitmap referFriendBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.refer_friend_promo_image);
            String path = MediaStore.Images.Media.insertImage(getContentResolver(),
                    referFriendBitmap, null, null);
            // insertImage returns null when the write fails; Uri.parse then throws, and the catch
            // below ends the share with an error toast.
            Uri screenshotUri = Uri.parse(path);
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("image/jpeg");
            sharingIntent.putExtra(Intent.EXTRA_STREAM, screenshotUri);
            // The string resource is formatted with the user's code and a link.
            sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, getString(R.string.refer_friend_share_text, mUserReferralCode,
                    "https://link.example/share"));
            // Lets the receiving app read the media-store URI it is handed.
            sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(sharingIntent, "Share via"));
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(ReferFriendActivity.this, getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Verify the referral code entered by the user
     */
    private void verifyReferral() {
        // The referral code as typed.
        String referralCode = mCodeET.getText().toString();
        // Repeats the empty check from onClick, so no request goes out for an empty code on any
        // call path.
        if (!TextUtils.isEmpty(referralCode)) {
            // Get the session key
            String sessionKey = SharedPrefUtils.getInstance(ReferFriendActivity.this).fetchStringPrefernce("sessionId", "");
            ReqVerifyReferral reqVerifyReferral = new ReqVerifyReferral();
            reqVerifyReferral.setuId(mUserId);
            reqVerifyReferral.setReferralCode(referralCode);
            reqVerifyReferral.setUserIp(Utils.getIPAddress(true));
            reqVerifyReferral.setSessionId(sessionKey);
            // The loader is shown before the call is queued, and it is hidden in both onResponse
            // and onFailure.
            showLoader();
            ApiClient.getInstance().verifyReferral(reqVerifyReferral).enqueue(new Callback<ResVerifyReferral>() {
                @Override
                public void onResponse(Call<ResVerifyReferral> call, Response<ResVerifyReferral> response) {
                    hideLoader();
                    // A non-success response with an error body shows a generic toast. Retrofit
                    // gives a null body for non-success responses, so the other branch does
                    // nothing for them, and it also stops quietly on a null body or null data.
                    if (response != null && !response.isSuccessful() && response.errorBody() != null) {
                        Log.d(TAG, "Error Response:" + response.errorBody().toString());
                        Toast.makeText(ReferFriendActivity.this, getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
                    } else {
                        ResVerifyReferral resVerifyReferral = response.body();
                        if (resVerifyReferral != null && resVerifyReferral.getData() != null) {
                            handleReferResponse(resVerifyReferral.getData());
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResVerifyReferral> call, Throwable t) {
                    Log.e(TAG, t.getMessage(), t);
                    hideLoader();
                    // Only timeouts and unknown hosts get the no-connection toast; other failures
                    // are logged only.
                    if (t instanceof SocketTimeoutException || t instanceof UnknownHostException) {
                        Toast.makeText(ReferFriendActivity.this, getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    /**
     * Handle the response
     *
     * @param resData Referral response data
     */
    private void handleReferResponse(DataVerifyReferral resData) {
        if (resData != null) {
            // The server's flag replaces both the in-memory value and the stored one, so it also
            // governs the next visit's setData.
            mShowVerifyET = resData.getReferralVerifyFlag();
            SharedPrefUtils.getInstance(ReferFriendActivity.this).saveIntegerPrefernce("SHOW_REFERRAL_VERIFY_FIELD", resData.getReferralVerifyFlag());

            // Both checks are independent: 1 shows the points dialog, 0 shows the invalid-code
            // dialog with the text as typed, and any other value shows nothing.
            if (resData.getSuccess() == 1) {
                Log.d(TAG, "Success referral");
                ReferCodeValidDialogFragment referCodeValidDialogFragment = ReferCodeValidDialogFragment.newInstance(resData.getReferralPoints());
                referCodeValidDialogFragment.show(mFragmentManager, "ReferCodeValidDialogFragment");
            }
            if (resData.getSuccess() == 0) {
                Log.d(TAG, "Failure referral");
                InvalidReferCodeDialogFragment invalidReferCodeDialogFragment = InvalidReferCodeDialogFragment.newInstance(mCodeET.getText().toString());
                invalidReferCodeDialogFragment.show(mFragmentManager, "InvalidReferCodeDialogFragment");
            }
        }
    }
}
