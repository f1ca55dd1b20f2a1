/*
 * Shows each drawable id of the list as one image cell and forwards taps to a listener that can be
 * set after construction. onCreateViewHolder inflates a row, onBindViewHolder puts the id at the
 * position into that row's image, and each holder handles its own clicks by reading its current
 * adapter position when tapped.
 */
package com.torrivia.torrivia.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.torrivia.torrivia.R;
import com.torrivia.torrivia.listeners.ItemClickListener;

import java.util.ArrayList;

/**
 * Grid of avatar pictures, given as drawable ids. A tap reports the view and its position to the
 * click listener.
 */
public class AvatarGridRecycleViewAdapter extends RecyclerView.Adapter<AvatarGridRecycleViewAdapter.MyViewHolder> {

    /**
     * The caller's list is held by reference, so items the caller changes appear only after the
     * adapter is notified.
     */
    private ArrayList<Integer> mAvatarList;
    private ItemClickListener mClickListener;

    public AvatarGridRecycleViewAdapter(ArrayList<Integer> avatarList) {
        this.mAvatarList = avatarList;
    }

    /**
     * Holders read this field on every tap, so a listener set late still gets clicks, and setting
     * null stops them.
     */
    public void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_avatar_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // The position indexes the list directly, so the list and getItemCount must stay in step.
        holder.mAvatarImage.setImageResource(mAvatarList.get(position));
    }

    @Override
    public int getItemCount() {
        return mAvatarList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView mAvatarImage;

        public MyViewHolder(View view) {
            super(view);
            mAvatarImage = view.findViewById(R.id.avatar_image);
            // Set once per holder at creation rather than on each bind, so a recycled holder keeps
            // a single listener.
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Read at tap time rather than at bind time; NO_POSITION, for a holder being removed,
            // is skipped so a stale tap never indexes the list.
            int position = getAdapterPosition();
            if (mClickListener != null && position != RecyclerView.NO_POSITION) {
                mClickListener.onItemClick(view, position);
            }
        }
    }
}
