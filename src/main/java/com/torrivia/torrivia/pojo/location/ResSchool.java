/*
 * Gson target for the school text-search reply returned by ApiClient.getSchool; status holds the
 * reply's status string and has no getter.
 */
package com.torrivia.torrivia.pojo.location;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Reply of the school text search (R.string.text_search_url).
 */
public class ResSchool {

    @Expose
    @SerializedName("results")
    private ArrayList<Result> results;

    @Expose
    @SerializedName("status")
    private String status;

    /**
     * Null if the reply has no results key.
     */
    public ArrayList<Result> getResults() {
        return results;
    }
}
