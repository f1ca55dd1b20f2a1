/*
 * Binds leaderboard entries to the rows of a RecyclerView grid, one row per entry. The adapter
 * holds the given list by reference and reports its size as the item count. Each bind resets the
 * picture to the default drawable and starts a Picasso load keyed by the user id. On success the
 * loaded bitmap is replaced with a circular version. The bind then fills the name, points, level,
 * rank and attendance, picks the rank badge style and sets the visibility of the two subscription
 * buttons. The Context used while binding is captured in onCreateViewHolder, so it is set before
 * any bind runs.
 */
package com.torrivia.torrivia.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.torrivia.torrivia.R;
import com.torrivia.torrivia.pojo.LeaderBoard;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class LeaderboardGridRecycleViewAdapter extends RecyclerView.Adapter<LeaderboardGridRecycleViewAdapter.MyViewHolder> {

    /**
     * Set from the parent in every onCreateViewHolder call. It supplies the drawables, strings,
     * colours, dimensions and Picasso instance used in onBindViewHolder.
     */
    private Context mContext;

    /**
     * The list is the caller's own instance, not a copy.
     */
    private ArrayList<LeaderBoard> mPeopleList;

    private FirebaseStorage mFirebaseStorage;

    /**
     * Instantiates a new Leaderboard grid recycle view adapter.
     *
     * @param peopleList the people list
     */
    public LeaderboardGridRecycleViewAdapter(ArrayList<LeaderBoard> peopleList) {
        this.mPeopleList = peopleList;
        mFirebaseStorage = FirebaseStorage.getInstance();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_leaderboard_item, parent, false);
        mContext = parent.getContext();
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // A null entry skips all binding, so the row keeps whatever the holder showed last.
        final LeaderBoard leaderBoard = mPeopleList.get(position);

        if (leaderBoard != null) {
            // Clearing and then setting the default drawable makes a recycled row show the
            // placeholder at once, instead of the previous user's picture, while the new load
            // runs.
            holder.mUserPictureIV.setImageDrawable(null);
            holder.mUserPictureIV.setImageDrawable(ContextCompat.getDrawable(mContext,
                    R.drawable.default_leaderboard_ranking_image));

            // The image URL is a fixed prefix followed by the user id in decimal, so each user id
            // maps to exactly one picture path.
            String profileImgUrl = "https://storage.example/profile_images/" + String.valueOf(leaderBoard.getuId());
            Picasso.with(mContext).load(profileImgUrl)
                    .placeholder(R.drawable.default_leaderboard_ranking_image)
                    .into(holder.mUserPictureIV, new Callback() {
                        @Override
                        public void onSuccess() {
                            // Picasso has already placed the loaded BitmapDrawable in the
                            // ImageView. Its bitmap is wrapped in a RoundedBitmapDrawable, and
                            // setCircular(true) crops it to a circle.
                            Bitmap imageBitmap = ((BitmapDrawable) holder.mUserPictureIV.getDrawable()).getBitmap();
                            RoundedBitmapDrawable imageDrawable = RoundedBitmapDrawableFactory.create(mContext.getResources(), imageBitmap);
                            imageDrawable.setCircular(true);
                            holder.mUserPictureIV.setImageDrawable(imageDrawable);
                        }

                        @Override
                        public void onError() {
                            // A failed load restores the default picture over the placeholder.
                            holder.mUserPictureIV.setImageResource(R.drawable.default_leaderboard_ranking_image);
                        }
                    });

            // A null or empty name, score or level clears that TextView, so a recycled row never
            // keeps the previous row's text.
            if (!TextUtils.isEmpty(leaderBoard.getFullName())) {
                holder.mUserNameTV.setText(leaderBoard.getFullName());
            } else {
                holder.mUserNameTV.setText("");
            }

            if (!TextUtils.isEmpty(leaderBoard.getCurrentScore())) {
                // The score is substituted into the num_of_points string resource. For a score of
                // "120", the TextView shows that format with 120 in place.
                String points = mContext.getString(R.string.num_of_points, leaderBoard.getCurrentScore());
                holder.mUserPointsTV.setText(points);
            } else {
                holder.mUserPointsTV.setText("");
            }
            if (!TextUtils.isEmpty(leaderBoard.getProgressLevel())) {
               holder.mUserProgressLevelTV.setText(leaderBoard.getProgressLevel());
            } else {
                holder.mUserProgressLevelTV.setText("");
            }

            holder.mUserRankTV.setText(String.valueOf(leaderBoard.getUserRank()));

            // Top three ranks get the highlighted style.
            if (leaderBoard.getUserRank() <= 3) {
                // A rank of 1 to 3, or zero or a negative rank, gets a black card with yellow
                // small_text. A rank of 4 or more gets a yellow card with font_black xsmall_text.
                // Both branches set all three properties, so a recycled row never keeps the other
                // style.
                holder.mUserRankBackgroundCV.setCardBackgroundColor(ContextCompat.getColor(mContext, R.color.black));
                holder.mUserRankTV.setTextColor(ContextCompat.getColor(mContext, R.color.app_yellow));
                holder.mUserRankTV.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        mContext.getResources().getDimension(R.dimen.small_text));
            } else {
                holder.mUserRankBackgroundCV.setCardBackgroundColor(ContextCompat.getColor(mContext, R.color.app_yellow));
                holder.mUserRankTV.setTextColor(ContextCompat.getColor(mContext, R.color.font_black));
                holder.mUserRankTV.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        mContext.getResources().getDimension(R.dimen.xsmall_text));
            }

            // Only the values 1 and 0 change the visibility. Any other value leaves the button as
            // the holder's previous bind set it. INVISIBLE keeps the button's layout space.
            if(leaderBoard.getUserDoubleupSubscribed() == 1){
                holder.userdoubleup.setVisibility(View.VISIBLE);
            }
            else if(leaderBoard.getUserDoubleupSubscribed() == 0){
                holder.userdoubleup.setVisibility(View.INVISIBLE);
            }
            if(leaderBoard.getUserPowerupSubscribed() == 1){
                holder.userpowerup.setVisibility(View.VISIBLE);
            }
            else if(leaderBoard.getUserPowerupSubscribed() == 0){
                holder.userpowerup.setVisibility(View.INVISIBLE);
            }
            // Attendance is converted with String.valueOf, so setText receives text.
            holder.userAttendanceTV.setText(String.valueOf(leaderBoard.getUserAttendance()));
        }
    }

    @Override
    public int getItemCount() {
        // An empty list shows no rows.
        return mPeopleList.size();
    }

    /**
     * Each child view is looked up once when the holder is created, so binds reuse the references.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        private ImageView mUserPictureIV;

        private CardView mUserRankBackgroundCV;

        private TextView mUserRankTV;

        private TextView mUserNameTV;

        private TextView mUserPointsTV;

        private TextView mUserProgressLevelTV;
        /**
         * The double-up and power-up buttons, shown or hidden from the entry's subscription flags.
         */
        Button userdoubleup, userpowerup;

        private TextView userAttendanceTV;

        private StorageReference imageRef;

        /**
         * Instantiates a new My view holder.
         *
         * @param view the view
         */
        public MyViewHolder(View view) {
            super(view);
            mUserPictureIV = view.findViewById(R.id.profile_image);
            // The card behind the rank number. Its background colour marks the top ranks.
            mUserRankBackgroundCV = view.findViewById(R.id.edit_profile_image_card_view);
            mUserRankTV = view.findViewById(R.id.current_user_rank);
            mUserNameTV = view.findViewById(R.id.current_user_name);
            mUserPointsTV = view.findViewById(R.id.user_points);
            mUserProgressLevelTV = view.findViewById(R.id.user_level);
            userdoubleup= view.findViewById(R.id.userdoubleup);
            userpowerup = view.findViewById(R.id.userpowerup);
            userAttendanceTV = view.findViewById(R.id.attendancedays);
            imageRef = null;
        }
    }
}
