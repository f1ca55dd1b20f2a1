/*
 * Fills table rows from a list of PowerupTextline entries. Each row shows a title and three point
 * columns. The list is held by reference, and a null entry leaves its row untouched.
 */
package com.torrivia.torrivia.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torrivia.torrivia.R;
import com.torrivia.torrivia.pojo.PowerupTextline;

import java.util.ArrayList;

public class PowerupAdapter extends RecyclerView.Adapter<PowerupAdapter.MyViewHolder>{

    ArrayList<PowerupTextline> powerupList;
    /**
     * Captured from the parent on holder creation. Binding does not use it.
     */
    Context context;

    public PowerupAdapter(ArrayList<PowerupTextline> powerupList) {
        this.powerupList = powerupList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.tablerow, parent, false);
        context = parent.getContext();
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // A null entry skips binding, so the recycled row keeps its old texts.
        PowerupTextline textline = powerupList.get(position);

        if (textline != null) {

            holder.title.setText(textline.getText_line());
            // Column mapping: points shows the regular value, normalpoints shows powerup1 and
            // boldpoints shows powerup2.
            holder.points.setText(textline.getRegular());
            holder.normalpoints.setText(textline.getPowerup1());
            holder.boldpoints.setText(textline.getPowerup2());

        }
    }

    @Override
    public int getItemCount() {
        // The row count follows the list size, and an empty list shows nothing.
        return powerupList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{

        private TextView title, points, normalpoints, boldpoints;

        /**
         * The four TextViews are resolved once here and reused on each bind.
         */
        public MyViewHolder(View view) {
            super(view);

            title = view.findViewById(R.id.title);
            points = view.findViewById(R.id.points);
            normalpoints = view.findViewById(R.id.normalpoints);
            boldpoints = view.findViewById(R.id.boldpoints);

        }
    }
}
