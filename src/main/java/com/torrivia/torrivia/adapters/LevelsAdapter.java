/*
 * Shows one row per level, with the level's name, number, required points and weekly points in
 * four TextViews. The list is held by reference and its size is the item count. A null entry
 * leaves its row unbound.
 */
package com.torrivia.torrivia.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torrivia.torrivia.R;
import com.torrivia.torrivia.pojo.Levelmaster;

import java.util.ArrayList;

public class LevelsAdapter extends RecyclerView.Adapter<LevelsAdapter.MyViewHolder> {

    private ArrayList<Levelmaster> mLevelmaster;
    /**
     * Captured from the parent when a holder is created. Binding does not read it.
     */
    private Context mContext;

    public LevelsAdapter(ArrayList<Levelmaster> levelmaster) {
        this.mLevelmaster = levelmaster;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_point_level_item, parent, false);
        mContext = parent.getContext();
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // A null entry skips binding, so a recycled row keeps its previous texts.
        Levelmaster levelmaster = mLevelmaster.get(position);

        if (levelmaster != null) {

            holder.mLevelNameTV.setText(levelmaster.getLevelName());
            // The level number goes through String.valueOf, so setText receives text and the
            // number is not treated as a resource id.
            holder.mLevelValueTV.setText(String.valueOf(levelmaster.getLevelNo()));
            // The required and weekly points are passed to setText exactly as their getters return
            // them.
            holder.mPointsCollectedTV.setText(levelmaster.getRequiredPoints());
            holder.mWeeklyPointsTV.setText(levelmaster.getWeeklyPoints());
        }
    }

    @Override
    public int getItemCount() {
        // An empty list yields no rows.
        return mLevelmaster.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView mLevelNameTV;
        private TextView mLevelValueTV;
        private TextView mPointsCollectedTV;
        private TextView mWeeklyPointsTV;

        /**
         * The four TextViews are resolved once per holder and reused on every bind.
         */
        public MyViewHolder(View view) {
            super(view);
            mLevelNameTV = view.findViewById(R.id.level_name_tv);
            mLevelValueTV = view.findViewById(R.id.level_value_tv);
            mPointsCollectedTV = view.findViewById(R.id.points_collected_tv);
            mWeeklyPointsTV = view.findViewById(R.id.weekly_points_tv);
        }
    }
}
