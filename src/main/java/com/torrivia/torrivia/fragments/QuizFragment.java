/*
 * Builds the quiz home screen: a header with the user's name, XP, level, two power-up counts and a
 * round profile picture, over a four-page ViewPager with category, stats, shop and info tabs.
 * onViewCreated binds the views and links the tabs to the pager, then builds the pages and tab
 * icons. It then asks the server for the header data and loads the picture. Selecting or
 * reselecting tab 0 makes a fresh SwitchingQuizFragment show a new QuizCategoriesFragment through
 * this fragment's child fragment manager. The power-up rows and onShopSelect jump to the shop tab,
 * and onResume and OnShop fetch the profile again so the header counts stay current.
 */
package com.torrivia.torrivia.fragments;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.torrivia.torrivia.R;
import com.torrivia.torrivia.adapters.CategoryGridAdapter;
import com.torrivia.torrivia.adapters.ContactsListAdapter;
import com.torrivia.torrivia.adapters.QuizTabViewPagerAdapter;
import com.torrivia.torrivia.app.App;
import com.torrivia.torrivia.base.BaseFragment;
import com.torrivia.torrivia.listeners.OnQuizButtonSelectedListener;
import com.torrivia.torrivia.listeners.OnShopListener;
import com.torrivia.torrivia.pojo.request.ReqQuizUserInfo;
import com.torrivia.torrivia.pojo.response.ResQuizUserInfo;
import com.torrivia.torrivia.service.ApiClient;
import com.torrivia.torrivia.utils.SharedPrefUtils;
import com.torrivia.torrivia.utils.Utils;
import com.squareup.picasso.Picasso;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

public class QuizFragment extends BaseFragment implements TabLayout.BaseOnTabSelectedListener, View.OnClickListener, OnShopListener {

    /**
     * Tag used by the log lines in getUserProfile.
     */
    private static final String TAG = "AchievementFragment";

    private TabLayout mTabLayout;
    TextView name, points, progress_level, knocktwo_text, doubletrouble_text;
    ImageView quiz_profile_image;
    private int mUserId;
    ContactsListAdapter.ChallengeButtonClickListener mChallengeButtonClickListener;
    LinearLayout knock_two_linear, doubletrouble_linear;
    private FirebaseUser mFirebaseUser;
    private ViewPager mViewPager;
    private OnQuizButtonSelectedListener onQuizButtonSelectedListener;
    private QuizTabViewPagerAdapter mQuizTabViewPagerAdapter;
    private ArrayList<Fragment> mFragmentList;
    CategoryGridAdapter.OnCategorySelectedListener onCategorySelectedListener;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_quiz, container, false);
        // Sets the shared static App.backpress to 1 each time this view is inflated.
        App.backpress = 1;
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must come first: initData sets the adapter on mViewPager and styles mTabLayout,
        // and the profile callback writes into the TextViews bound there.
        initView();
        initData();
        getUserProfile();
        setProfileImage();
    }

    private void initView() {
        mTabLayout = mView.findViewById(R.id.quiz_tabs);
        mTabLayout.setElevation(10);
        mViewPager = ((ViewPager) mView.findViewById(R.id.quiz_viewpager));
        // setupWithViewPager is called before the pager has an adapter; TabLayout watches for the
        // adapter being set later and creates the tabs at that point in initData.
        mTabLayout.setupWithViewPager(mViewPager);
        // This is a new instance that is not the page placed in the pager by initData.
        onQuizButtonSelectedListener = new SwitchingQuizFragment();
        // Registering this fragment routes tab changes to onTabSelected and onTabReselected below.
        mTabLayout.addOnTabSelectedListener(this);
        name = mView.findViewById(R.id.name);
        points = mView.findViewById(R.id.points);
        progress_level = mView.findViewById(R.id.progress_level);
        knocktwo_text = mView.findViewById(R.id.knocktwo_text);
        doubletrouble_text = mView.findViewById(R.id.doubletrouble_text);
        quiz_profile_image = mView.findViewById(R.id.quiz_profile_image);
        knock_two_linear = mView.findViewById(R.id.knock_two_linear);
        doubletrouble_linear = mView.findViewById(R.id.doubletrouble_linear);
        knock_two_linear.setOnClickListener(this);
        doubletrouble_linear.setOnClickListener(this);
    }

    private void initData() {
        if (mActivity != null && isAdded()) {
            mFragmentList = new ArrayList<>();
            // The order of the pages fixes the tab positions used everywhere else: 0 categories, 1
            // stats, 2 shop, 3 info.
            mFragmentList.add(new SwitchingQuizFragment());
            mFragmentList.add(new StatsFragment());
            mFragmentList.add(new QuizShopFragment());
            mFragmentList.add(new QuizInformationFragment());
            mQuizTabViewPagerAdapter = new QuizTabViewPagerAdapter(getActivity(), mFragmentManager, mFragmentList);
            mViewPager.setAdapter(mQuizTabViewPagerAdapter);
            // A limit equal to the page count (4) keeps every page alive, so switching tabs does
            // not recreate them.
            mViewPager.setOffscreenPageLimit(mFragmentList.size());
            try {
                // Thin dark divider between the tabs
                View view = mTabLayout.getChildAt(0);
                if (view != null && view instanceof LinearLayout) {
                    ((LinearLayout) view).setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
                    GradientDrawable dm = new GradientDrawable();
                    dm.setColor(ContextCompat.getColor(mActivity, R.color.font_black));
                    dm.setSize(1, 1);
                    ((LinearLayout) view).setDividerDrawable(dm);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Icons are set after the adapter, because the tabs exist only once the pager has
            // pages.
            setupTabIcons();
        }
    }

    /**
     * Builds the picture address from the stored user id. Because that string always has a fixed
     * prefix, the first branch is taken whenever quiz_profile_image is bound, and the Firebase
     * account photo branch runs only when it is not.
     */
    public void setProfileImage() {
        mUserId = SharedPrefUtils.getInstance(mActivity).fetchIntegerPrefernce("SERVER_USER_UID", 0);
        String imageUri = "https://images.example/profile_images/" + mUserId;
        mFirebaseUser = FirebaseAuth.getInstance().getCurrentUser();
        if (!TextUtils.isEmpty(imageUri) && quiz_profile_image != null) {
            Log.d("profileimage", imageUri);
            // Dropping Picasso's cached copy first makes each call load the current picture
            // instead of one cached earlier under the same address.
            Picasso.with(getActivity()).invalidate(imageUri);
            Picasso.with(getActivity()).load(imageUri)
                    .placeholder(R.drawable.default_profile_pic)
                    .into(quiz_profile_image, new com.squareup.picasso.Callback() {
                        @Override
                        public void onSuccess() {
                            // Picasso has just placed the loaded picture in the view, so its
                            // bitmap is read back and replaced with a circular
                            // RoundedBitmapDrawable; the cast assumes the view holds a
                            // BitmapDrawable.
                            Bitmap imageBitmap = ((BitmapDrawable) quiz_profile_image.getDrawable()).getBitmap();
                            RoundedBitmapDrawable imageDrawable = RoundedBitmapDrawableFactory.create(mActivity.getResources(), imageBitmap);
                            imageDrawable.setCircular(true);
                            quiz_profile_image.destroyDrawingCache();
                            quiz_profile_image.setImageDrawable(imageDrawable);
                        }

                        @Override
                        public void onError() {
                            // On load failure the bundled default picture is shown as is, without
                            // the circular crop.
                            quiz_profile_image.setImageResource(R.drawable.default_profile_pic);
                        }
                    });
        } else {
            // Uses the photo address of the current Firebase account.
            Uri imageUrl = mFirebaseUser.getPhotoUrl();
            Picasso.with(getActivity()).invalidate(imageUrl);
            Picasso.with(getActivity()).load(imageUrl)
                    .placeholder(R.drawable.default_profile_pic)
                    .into(quiz_profile_image, new com.squareup.picasso.Callback() {
                        @Override
                        public void onSuccess() {
                            Log.d("uri", String.valueOf(imageUrl));
                            Bitmap imageBitmap = ((BitmapDrawable) quiz_profile_image.getDrawable()).getBitmap();
                            RoundedBitmapDrawable imageDrawable = RoundedBitmapDrawableFactory.create(mActivity.getResources(), imageBitmap);
                            imageDrawable.setCircular(true);
                            quiz_profile_image.destroyDrawingCache();
                            quiz_profile_image.setImageDrawable(imageDrawable);
                        }

                        @Override
                        public void onError() {
                            quiz_profile_image.setImageResource(R.drawable.default_profile_pic);
                        }
                    });
        }

    }

    /**
     * Positions 0 to 3 follow the page order from initData; a missing tab throws inside the try
     * and is only printed.
     */
    private void setupTabIcons() {
        try {
            mTabLayout.getTabAt(0).setIcon(R.drawable.category_icon_active);
            mTabLayout.getTabAt(1).setIcon(R.drawable.stats_active);
            mTabLayout.getTabAt(2).setIcon(R.drawable.shop_active);
            mTabLayout.getTabAt(3).setIcon(R.drawable.ic_tab_achivement_info);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Each selection creates a new SwitchingQuizFragment as the listener and keeps it for
        // onTabReselected. Only position 0 acts, handing a new QuizCategoriesFragment to that
        // listener; the other tabs just show their pager page.
        onCategorySelectedListener = new SwitchingQuizFragment();
        switch (tab.getPosition()) {
            case 0:
                onCategorySelectedListener.onCategoryClicked(new QuizCategoriesFragment(), getChildFragmentManager());
                break;
            case 1:
            case 2:
            case 3:
                break;
            default:
                break;
        }

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        switch (tab.getPosition()) {
            case 0:
                // Reselecting the category tab reloads the category screen through the listener
                // stored by the last onTabSelected.
                onCategorySelectedListener.onCategoryClicked(new QuizCategoriesFragment(), getChildFragmentManager());
                break;
            case 1:
            case 2:
            case 3:
                break;
            default:
                break;
        }
    }

    /**
     * Selects tab i and stores 1 under "CATEGORY_FRAG_FLAG", the preference that
     * QuizCategoriesFragment reads in init. The call does nothing when the view has not been
     * created, and only logs when the tab layout is unbound.
     */
    public void getTabSelected(int i) {
        if (mView != null) {
            if (mTabLayout != null) {
                mTabLayout.getTabAt(i).select();
                SharedPrefUtils.getInstance(getContext()).saveIntegerPrefernce("CATEGORY_FRAG_FLAG", 1);
            } else
                Log.d("tab", "no");
        }
    }

    public void setListener(ContactsListAdapter.ChallengeButtonClickListener mChallengeButtonClickListener) {
        this.mChallengeButtonClickListener = mChallengeButtonClickListener;
    }

    /**
     * Sends the stored user id and the device IP address, and on success fills the header
     * TextViews. The user type is read from preferences but not added to the request.
     */
    private void getUserProfile() {
        int userId = SharedPrefUtils.getInstance(mActivity).fetchIntegerPrefernce("SERVER_USER_UID", 0);
        int type = SharedPrefUtils.getInstance(mActivity).fetchIntegerPrefernce("APP_USER_TYPE", 0);
        ReqQuizUserInfo reqQuizUserInfo = new ReqQuizUserInfo();
        reqQuizUserInfo.setuId(userId);
        reqQuizUserInfo.setUserIp(Utils.getIPAddress(true));
        ApiClient.getInstance().getQuizUserInfo(reqQuizUserInfo).enqueue(new retrofit2.Callback<ResQuizUserInfo>() {
            @Override
            public void onResponse(Call<ResQuizUserInfo> call, Response<ResQuizUserInfo> response) {
                // A reply that arrives after the fragment has been detached is ignored, so the
                // TextViews of a destroyed view are not touched.
                if (mActivity == null || !isAdded()) {
                    return;
                }
                mActivity.hideLoader();
                // As in the other requests, only an unsuccessful reply with an error body shows
                // the toast; otherwise a null body just logs "Info empty".
                if (response != null && !response.isSuccessful() && response.errorBody() != null) {
                    Log.d(TAG, "Error Response:" + response.errorBody().toString());
                    Toast.makeText(getActivity(), "Something went wrong!", Toast.LENGTH_SHORT).show();
                    Log.e(TAG, "Error in response");
                } else {
                    ResQuizUserInfo resQuizUserInfo = response.body();
                    if (resQuizUserInfo != null && resQuizUserInfo.getData() != null) {
                        name.setText(resQuizUserInfo.getData().getUsername());
                        points.setText(resQuizUserInfo.getData().getAlltime_xp());
                        progress_level.setText(resQuizUserInfo.getData().getProgress_level());
                        // The power-up counts are wrapped in String.valueOf so they are shown as
                        // text; TextView.setText with an int would treat it as a resource id.
                        knocktwo_text.setText(String.valueOf(resQuizUserInfo.getData().getKnock_two_chances()));
                        doubletrouble_text.setText(String.valueOf(resQuizUserInfo.getData().getDouble_trouble()));

                    } else {
                        Log.e(TAG, "Info empty");
                    }
                }
            }

            @Override
            public void onFailure(Call<ResQuizUserInfo> call, Throwable t) {
                if (mActivity != null && isAdded()) {
                    mActivity.hideLoader();
                    Log.e(TAG, t.getMessage(), t);
                    if (((t instanceof SocketTimeoutException) || t instanceof UnknownHostException)) {
                        Toast.makeText(mActivity, getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Only passes the hint to the superclass.
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Selecting the tab that is already selected makes TabLayout fire onTabReselected, which
        // for tab 0 reloads the categories; the profile is then fetched again to refresh the
        // header.
        mTabLayout.getTabAt(mTabLayout.getSelectedTabPosition()).select();
        mTabLayout.getTabAt(mTabLayout.getSelectedTabPosition());
        getUserProfile();
    }

    @Override
    public void onClick(View view) {
        // Both power-up rows open the shop tab at position 2.
        switch (view.getId()) {
            case R.id.knock_two_linear:
                mTabLayout.getTabAt(2).select();
                mTabLayout.getTabAt(2);
                break;
            case R.id.doubletrouble_linear:
                mTabLayout.getTabAt(2).select();
                mTabLayout.getTabAt(2);
                break;
            default:
                break;

        }
    }

    @Override
    public void OnShop() {

        // When the shop callback fires, the profile is fetched again so the header's XP and
        // power-up counts show the new values.
        getUserProfile();
    }

    public void onShopSelect() {
        // Switches the pager to the shop tab, position 2, the same target used by the power-up
        // rows.
        mTabLayout.getTabAt(2).select();
        mTabLayout.getTabAt(2);
    }
}
