/*
 * Lists quiz results, one row per result, each with a category phrase and the points earned. Rows
 * are inflated with the Context given to the constructor, and the list is held by reference.
 */
package com.torrivia.torrivia.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torrivia.torrivia.R;
import com.torrivia.torrivia.pojo.QuizResultFields;

import java.util.ArrayList;

public class QuizResultAdapter extends RecyclerView.Adapter<QuizResultAdapter.MyViewHolder> {

    ArrayList<QuizResultFields> mResultList;
    Context mContext;

    public QuizResultAdapter(ArrayList<QuizResultFields> resultList, Context context){
        this.mResultList = resultList;
        this.mContext = context;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflation uses the constructor's Context, not the parent's.
        View view = LayoutInflater.from(mContext).inflate(R.layout.result_row_item, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Writes a debug log line on every bind.
        Log.d("insideAdapter","yes");
        // The category is wrapped into a phrase. For the category "Science", the row shows " in
        // Science quiz", including the leading space.
        holder.category.setText(" in "+mResultList.get(position).getCategory_name()+" quiz");
        // Points earned are converted with String.valueOf before display.
        holder.points.setText(String.valueOf(mResultList.get(position).getPoints_earned()));
    }

    @Override
    public int getItemCount() {
        // The count follows the list size.
        return mResultList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView category,points;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            category=itemView.findViewById(R.id.category);
            points=itemView.findViewById(R.id.points);
        }
    }
}
