/*
 * Loads the signed-in user's quiz categories from the server and shows them in a three-column
 * grid, and can switch the header to a two-line challenge prompt. onViewCreated first runs init,
 * which binds the views, reads the "CATEGORY_FRAG_FLAG" preference and creates empty lists. It
 * then runs initData, whose asynchronous response hands the category list to showCategory to build
 * the grid adapter. getContacts separately appends the user's friend list into contactList and
 * refreshes the contacts adapter when one is set. onChallengeButtonClicked, the
 * ContactsListAdapter callback, runs setCategoryFragment to swap the header texts and scroll back
 * to the top.
 */
package com.torrivia.torrivia.fragments;

import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.torrivia.torrivia.R;
import com.torrivia.torrivia.adapters.CategoryGridAdapter;
import com.torrivia.torrivia.adapters.ContactsListAdapter;
import com.torrivia.torrivia.base.BaseFragment;
import com.torrivia.torrivia.pojo.FriendInfo;
import com.torrivia.torrivia.pojo.QuizCategory;
import com.torrivia.torrivia.pojo.request.ReqQuizUserInfo;
import com.torrivia.torrivia.pojo.request.ReqUserFriendList;
import com.torrivia.torrivia.pojo.response.ResQuizCategory;
import com.torrivia.torrivia.pojo.response.ResUserFriendList;
import com.torrivia.torrivia.service.ApiClient;
import com.torrivia.torrivia.utils.SharedPrefUtils;
import com.torrivia.torrivia.utils.Utils;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QuizCategoriesFragment extends BaseFragment implements ContactsListAdapter.ChallengeButtonClickListener {

    LinearLayout friends_linear;
    ArrayList<QuizCategory> mQuizCategoryList;
    TextView seeall,quizcategories,categoriesfirstline,categoriessecondline;
    RecyclerView quiz_category_grid_recyclerview;
    CategoryGridAdapter mCategoryGridAdapter;
    ContactsListAdapter mContactListAdapter;
    String[] firstrow;
    ArrayList<Integer> firstrowImage;
    private Typeface mRobotoBold;
    ArrayList<FriendInfo> contactList;
    String name,number,id;
    RecyclerView contacts_recyclerview;
    ArrayList<String> numberlist;
    LinearLayout invitefriendimage;
    private FirebaseAnalytics mFirebaseAnalytics;
    Boolean isVisible;
    CategoryGridAdapter.OnCategorySelectedListener onCategorySelectedListener;
    NestedScrollView nestedscroll;
    AppCompatButton challenge_btn;
    QuizFragment quizFragment;
    int category_flag;
    private AlertDialog mDialog;
    private AnimationDrawable loaderFrameAnimation;
    private LayoutInflater mLayoutInflater;
    private AlertDialog.Builder builder;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated root is kept in mView, the BaseFragment field that init and the other
        // methods use for their findViewById lookups.
        mView = inflater.inflate(R.layout.fragment_quiz_categories, container, false);
        Log.d("fragment", String.valueOf(mView));
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // init must run before initData, because the category response calls showCategory, which
        // needs quiz_category_grid_recyclerview already bound.
        init();
        initData();
        // This write happens after init has read the flag, so the value logged in init is what an
        // earlier view creation or another fragment stored; the default of 0 shows only when
        // nothing was stored yet.
        SharedPrefUtils.getInstance(getContext()).saveIntegerPrefernce("CATEGORY_FRAG_FLAG",1);
        Log.d("frag","yes called");
    }

    public void init() {
        quiz_category_grid_recyclerview = mView.findViewById(R.id.quiz_category_grid_recyclerview);
        quizcategories = mView.findViewById(R.id.quizcategories);
        categoriesfirstline = mView.findViewById(R.id.categoriesfirstline);
        categoriessecondline = mView.findViewById(R.id.categoriessecondline);
        mRobotoBold = ResourcesCompat.getFont(mActivity, R.font.roboto_bold);
        nestedscroll = mView.findViewById(R.id.nestedscroll);
        // The flag is only read and logged here; no branch in this class depends on it.
        category_flag = SharedPrefUtils.getInstance(getContext()).fetchIntegerPrefernce("CATEGORY_FRAG_FLAG", 0);
        Log.d("frag", String.valueOf(category_flag));

        // The lists are recreated on each view creation, so contactList starts empty here, and
        // each later getContacts call appends to it without clearing.
        firstrowImage = new ArrayList<>();
        numberlist = new ArrayList<>();
        contactList = new ArrayList<>();
        mQuizCategoryList = new ArrayList<>();
    }



    /**
     * The parameter shadows the field of the same name, so the grid uses the server list directly
     * while the field stays the empty list from init. Cell width is a third of the screen minus 4
     * px, e.g. 1080 px wide gives 360 and then 356 px per cell. Nothing is set up if the fragment
     * is no longer attached to an activity.
     */
    public void showCategory(ArrayList<QuizCategory> mQuizCategoryList){
        final DisplayMetrics displayMetrics = new DisplayMetrics();
        if (getActivity() != null) {
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int height = displayMetrics.heightPixels;
            int width = displayMetrics.widthPixels;
            int widthpx = (width / 3);
            Log.d("width", String.valueOf(width));
            Log.d("widthpx", String.valueOf(widthpx));
            int widthforgrid = widthpx - 4;
            Log.d("widthfor", String.valueOf(widthforgrid));
            // Three spans match the width / 3 used for the cell size above.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
            quiz_category_grid_recyclerview.setLayoutManager(gridLayoutManager);
            mCategoryGridAdapter = new CategoryGridAdapter(mQuizCategoryList, widthforgrid, getActivity().getApplicationContext(),getFragmentManager(),getActivity());
            quiz_category_grid_recyclerview.setAdapter(mCategoryGridAdapter);
        }
    }
    /**
     * Sends the stored server user id (0 if none was saved) and the device IP address, then fills
     * the grid from the callback, which Retrofit delivers on the main thread.
     */
    public void initData() {
        int userId = SharedPrefUtils.getInstance(mActivity).fetchIntegerPrefernce("SERVER_USER_UID", 0);
        ReqQuizUserInfo reqQuizCategory = new ReqQuizUserInfo();
        reqQuizCategory.setuId(userId);
        reqQuizCategory.setUserIp(Utils.getIPAddress(true));
        ApiClient.getInstance().getQuizCategory(reqQuizCategory).enqueue(new Callback<ResQuizCategory>() {
            @Override
            public void onResponse(Call<ResQuizCategory> call, Response<ResQuizCategory> response) {
                // A reply that arrives after the fragment has been detached is dropped before any
                // view or the loader is touched.
                if (mActivity == null || !isAdded()) return;
                mActivity.hideLoader();
                // Only an unsuccessful reply that carries an error body takes this branch; an
                // unsuccessful reply without one falls to the else branch, where body() is null
                // and "Info is empty" is logged.
                if (response != null && !response.isSuccessful() && response.errorBody() != null) {
                    Log.d(TAG, "Error Response:" + response.errorBody().toString());
                    Toast.makeText(getActivity(), "Something went wrong!", Toast.LENGTH_SHORT).show();
                    Log.e(TAG, "Error in response");
                } else {
                    ResQuizCategory resQuizCategory = response.body();
                    if (resQuizCategory != null && resQuizCategory.getData() != null) {
                        showCategory(resQuizCategory.getData().getCategoryData());
                    } else {
                        Log.e(TAG, "Info is empty");
                    }
                }
            }

            @Override
            public void onFailure(Call<ResQuizCategory> call, Throwable t) {
                if (mActivity != null && isAdded()) {
                    mActivity.hideLoader();
                    Log.e(TAG, t.getMessage(), t);
                    // Only a timeout or an unresolved host shows the no-internet toast; any other
                    // failure is only logged.
                    if (((t instanceof SocketTimeoutException) || t instanceof UnknownHostException)) {
                        Toast.makeText(mActivity, getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * Requests the user's friend list with display flag 1 and appends every returned FriendInfo to
     * contactList, keeping any entries already there.
     */
    public void getContacts() {
        int userId = SharedPrefUtils.getInstance(mActivity).fetchIntegerPrefernce("SERVER_USER_UID", 0);
        ReqUserFriendList reqUserFriendList = new ReqUserFriendList();
        reqUserFriendList.setuId(userId);
        reqUserFriendList.setDisplay_flag(1);
        reqUserFriendList.setUserIp(Utils.getIPAddress(true));
        ApiClient.getInstance().getUserFriendList(reqUserFriendList).enqueue(new Callback<ResUserFriendList>() {
            @Override
            public void onResponse(Call<ResUserFriendList> call, Response<ResUserFriendList> response) {
                mActivity.hideLoader();
                if (response != null && !response.isSuccessful() && response.errorBody() != null) {
                    Log.d(TAG, "Error Response:" + response.errorBody().toString());
                    Toast.makeText(getActivity(), "Something went wrong!", Toast.LENGTH_SHORT).show();
                    Log.e(TAG, "Error in response");
                } else {
                    ResUserFriendList resUserFriendList = response.body();
                    if (resUserFriendList != null && resUserFriendList.getData() != null) {
                        // getFriendlist() is read again on each pass and for the loop bound;
                        // entries are copied in server order.
                        for (int i = 0; i < resUserFriendList.getData().getFriendlist().size(); i++) {
                            contactList.add(resUserFriendList.getData().getFriendlist().get(i));
                        }

                        Log.d("size", String.valueOf(contactList.size()));

                        // Without an adapter the list still grows, but nothing on screen is
                        // redrawn.
                        if (mContactListAdapter != null) mContactListAdapter.notifyDataSetChanged();
                    } else {
                        Log.e(TAG, "Info is empty");
                    }
                }
            }

            @Override
            public void onFailure(Call<ResUserFriendList> call, Throwable t) {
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
    public void onChallengeButtonClicked() {
        setCategoryFragment();
    }
    /**
     * Hides the main title, shows the two prompt lines with their string resources, hides the
     * friends row and shows the challenge button; the friends row and the button are null-checked
     * because this class does not bind them.
     */
    public void setCategoryFragment(){
        quizcategories.setVisibility(View.GONE);
        categoriesfirstline.setVisibility(View.VISIBLE);
        categoriessecondline.setVisibility(View.VISIBLE);
        categoriesfirstline.setText(getResources().getString(R.string.quizcategoryfirstline));
        categoriessecondline.setText(getResources().getString(R.string.quizcategorysecondline));
        if (friends_linear != null) friends_linear.setVisibility(View.GONE);
        if (challenge_btn != null) challenge_btn.setVisibility(View.VISIBLE);
        // Scrolls back to the top so the newly shown prompt lines are visible.
        nestedscroll.scrollTo(0,0);

    }
}
