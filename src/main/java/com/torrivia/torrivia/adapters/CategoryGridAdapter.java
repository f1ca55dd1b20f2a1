/*
 * Shows quiz categories as a grid of square cells, each with a name, an image loaded by category
 * id and a premium badge. All sizes are derived from the cell width passed in, and the
 * subscription flag and user id are read from preferences once in the constructor. Tapping a cell
 * logs an analytics event, then either opens the subscription screen, for a premium category the
 * user has not unlocked, or builds a SelectModeFragment carrying the category id and hands it,
 * with the given FragmentManager, to a SwitchingQuizFragment through OnCategorySelectedListener.
 */
package com.torrivia.torrivia.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.torrivia.torrivia.R;
import com.torrivia.torrivia.fragments.SelectModeFragment;
import com.torrivia.torrivia.fragments.SwitchingQuizFragment;
import com.torrivia.torrivia.pojo.QuizCategory;
import com.torrivia.torrivia.utils.SharedPrefUtils;
import com.torrivia.torrivia.views.ArticleSubscriptionActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class CategoryGridAdapter extends RecyclerView.Adapter<CategoryGridAdapter.MyViewHolder> {


    OnCategorySelectedListener mOnCategorySelectedListener;

    Context mContext;

    ArrayList<QuizCategory> mCategoryList;
    /**
     * Side length in pixels of each square cell; the text and image sizes are fractions of it.
     */
    int width;

    Activity activity;
    /**
     * Read once at construction; any value other than 1 treats premium categories as locked, and a
     * later change in subscription only shows in a newly built adapter.
     */
    int userSubscriptionFlag;
    FragmentManager fragmentManager;

    int mUserId;

    FirebaseAnalytics mFirebaseAnalytics;

    public CategoryGridAdapter(ArrayList<QuizCategory> mCategoryList, int width, Context mContext, FragmentManager fragmentManager, Activity activity) {
        this.mCategoryList = mCategoryList;
        this.width = width;
        this.mContext = mContext;
        this.activity = activity;
        this.fragmentManager = fragmentManager;
        this.userSubscriptionFlag = SharedPrefUtils.getInstance(mContext).fetchIntegerPrefernce("userSubscriptionFlag", 0);
        this.mUserId = SharedPrefUtils.getInstance(activity).fetchIntegerPrefernce("SERVER_USER_UID", 0);
        this.mFirebaseAnalytics = FirebaseAnalytics.getInstance(mContext);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout category_linear;
        TextView category_text;
        ImageView category_image, category_premium_image;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            category_linear = itemView.findViewById(R.id.category_linear);
            category_text = itemView.findViewById(R.id.category_text);
            category_image = itemView.findViewById(R.id.category_image);
            category_premium_image = itemView.findViewById(R.id.category_premium_image);

        }
    }


    /**
     * The unlocked-cell click handler assigns its own SwitchingQuizFragment to this field before
     * calling it, so a listener set here is replaced on the first such tap.
     */
    public void setCategoryListener(OnCategorySelectedListener listener) {
        mOnCategorySelectedListener = listener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.quiz_category_grid_item, parent, false);
        return new MyViewHolder(itemView);

    }


    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder myViewHolder, final int position) {
        // Subscription type 2 marks a premium category
        if (mCategoryList.get(position).getCategory_subscription_type() == 2) {
            // Only users whose flag is not 1 see the badge on a premium category.
            if (userSubscriptionFlag != 1) {
                myViewHolder.category_premium_image.setVisibility(View.VISIBLE);
            }
        }
        myViewHolder.category_text.setText(mCategoryList.get(position).getCategory_name());
        Typeface typefaceRobotoBold = ResourcesCompat.getFont(mContext, R.font.roboto_bold);
        myViewHolder.category_text.setTypeface(typefaceRobotoBold);
        // Worked sizes for width 300: the cell is 300 by 300, the text box 210 by 90 (0.7 and 0.3
        // of width), and the image ends up 300 by 120 (0.4 of width).
        myViewHolder.category_linear.setLayoutParams(new LinearLayout.LayoutParams(width, width));
        myViewHolder.category_linear.setGravity(Gravity.CENTER);
        Log.d("height", String.valueOf(myViewHolder.category_linear.getLayoutParams().height));
        myViewHolder.category_text.setLayoutParams(new LinearLayout.LayoutParams((int) (width * 0.7), (int) (width * .3)));
        myViewHolder.category_text.setGravity(Gravity.TOP);
        LinearLayout.LayoutParams paramsTxt = (LinearLayout.LayoutParams) myViewHolder.category_text.getLayoutParams();
        paramsTxt.setMargins(1, 4, 1, 0);
        myViewHolder.category_text.setLayoutParams(paramsTxt);
        // The margins and top gravity set on paramsImg are applied and then replaced at the next
        // image line by fresh params of width by 0.4 width.
        LinearLayout.LayoutParams paramsImg = (LinearLayout.LayoutParams) myViewHolder.category_image.getLayoutParams();
        paramsImg.setMargins(2, 0, 2, 20);
        paramsImg.gravity = Gravity.TOP;
        myViewHolder.category_linear.setGravity(Gravity.CENTER);
        myViewHolder.category_image.setLayoutParams(paramsImg);
        myViewHolder.category_image.setLayoutParams(new LinearLayout.LayoutParams(width, (int) (width * 0.4)));

        Log.d("image_category", String.valueOf("https://storage.example/app-bucket/category_images/" + mCategoryList.get(position).getCtegory_id()));
        // The image address is a fixed storage path followed by the category id; Picasso loads it
        // asynchronously into the image view.
        Picasso.with(mContext).load("https://storage.example/app-bucket/category_images/" + mCategoryList.get(position).getCtegory_id()).into(myViewHolder.category_image);

        // Same test as the badge: premium type 2 with a flag other than 1 leads to the
        // subscription screen instead of the quiz.
        if (mCategoryList.get(position).getCategory_subscription_type() == 2 && userSubscriptionFlag != 1) {
            myViewHolder.category_linear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle params = new Bundle();
                    // Unknown users (id 0 or below) are logged as "0".
                    if (mUserId <= 0) {
                        params.putString("user_id", "0");
                    } else {
                        params.putString("user_id", String.valueOf(mUserId));
                    }
                    params.putString("category_name", mCategoryList.get(position).getCategory_name());
                    mFirebaseAnalytics.logEvent("quiz_game_selected_category", params);
                    Intent article_subscription = new Intent(mContext, ArticleSubscriptionActivity.class);
                    // NEW_TASK lets the start succeed when mContext is not an Activity context.
                    article_subscription.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(article_subscription);
                }
            });
        } else {
            myViewHolder.category_linear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle params = new Bundle();
                    if (mUserId <= 0) {
                        params.putString("user_id", "0");
                    } else {
                        params.putString("user_id", String.valueOf(mUserId));
                    }
                    params.putString("category_name", mCategoryList.get(position).getCategory_name());
                    mFirebaseAnalytics.logEvent("quiz_game_selected_category", params);
                    // Marks the tapped cell with the selected background before the screen
                    // switches.
                    myViewHolder.category_linear.setBackground(mContext.getDrawable(R.drawable.quiz_category_yellowbg));
                    // A new listener is created on each tap, so the one passed to
                    // setCategoryListener is not the one called.
                    mOnCategorySelectedListener = new SwitchingQuizFragment();
                    Fragment fragment = new SelectModeFragment();
                    Bundle args1 = new Bundle();
                    // The category id reaches SelectModeFragment only through this argument bundle
                    // under QUIZ_CATEGORY_ID.
                    args1.putInt("QUIZ_CATEGORY_ID", mCategoryList.get(position).getCtegory_id());
                    Log.d("categoryId", String.valueOf(mCategoryList.get(position).getCtegory_id()));
                    fragment.setArguments(args1);
                    mOnCategorySelectedListener.onCategoryClicked(fragment, fragmentManager);

                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return mCategoryList.size();
    }

    /**
     * Implemented by SwitchingQuizFragment, which receives the fragment to show and the manager to
     * show it with.
     */
    public interface OnCategorySelectedListener {
        void onCategoryClicked(Fragment fragment, FragmentManager fragmentManager);
    }
}
