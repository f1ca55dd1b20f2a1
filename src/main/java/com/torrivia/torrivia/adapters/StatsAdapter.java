/*
 * Shows per-category quiz statistics in a RecyclerView, binding each list entry into a row with
 * its category name, quizzes played and points earned. The list passed to the constructor is kept
 * by reference and read on every bind and count.
 */
package com.torrivia.torrivia.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torrivia.torrivia.R;
import com.torrivia.torrivia.pojo.QuizStat_CategoryPoints;

import java.util.ArrayList;

public class StatsAdapter extends RecyclerView.Adapter<StatsAdapter.MyViewHolder> {

    /**
     * Kept by reference and must not be null, since getItemCount calls size() on it directly.
     */
    ArrayList<QuizStat_CategoryPoints> mQuizStatsList;
    Context mContext;

    public StatsAdapter(ArrayList<QuizStat_CategoryPoints> quizStatsList, Context context){
        mQuizStatsList = quizStatsList;
        mContext = context;
    }


    @Override
    public StatsAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View itemView = LayoutInflater.from(mContext)
                .inflate(R.layout.stats_row_item, parent, false);

        StatsAdapter.MyViewHolder vh = new StatsAdapter.MyViewHolder(itemView);
        return vh;
    }

    @Override
    public void onBindViewHolder(StatsAdapter.MyViewHolder holder, int position) {
        Log.d("insideAdapter","yes");
        // Counts are converted with String.valueOf so setText shows them as text instead of
        // treating an int as a string resource id.
        holder.quiz_category_tv.setText(mQuizStatsList.get(position).getCategory_name());
        holder.quizes_played_tv.setText(String.valueOf(mQuizStatsList.get(position).getQuiz_played()));
        holder.points_earned_tv.setText(String.valueOf(mQuizStatsList.get(position).getPoints_earned()));

    }

    @Override
    public int getItemCount() {
        return mQuizStatsList.size();
    }

    /**
     * Looks up the three row TextViews once per inflated row, so rebinding a recycled row reuses
     * them.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView quiz_category_tv;
        TextView quizes_played_tv;
        TextView points_earned_tv;

        public MyViewHolder(View v) {
            super(v);

            quiz_category_tv = v.findViewById(R.id.quiz_category_tv);
            quizes_played_tv = v.findViewById(R.id.quizes_played_tv);
            points_earned_tv= v.findViewById(R.id.points_earned_tv);

        }


    }
}
