/*
 * Callback passing an integer position; StatsFragment holds one, set through its setter.
 */
package com.torrivia.torrivia.listeners;

public interface GetQuizTabSelectedListener {
    void getQuizTabSelected(int position);
}
