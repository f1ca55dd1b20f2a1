package com.torrivia.torrivia.listeners;

import android.view.View;

/**
 * Single callback for list item clicks, given the view and index.
 */
public interface ItemClickListener {
    /**
     * Item click listener
     * @param view clicked View object
     * @param position Position of the clicked View
     */
    void onItemClick(View view, int position);
}
