/*
 * Top of the dictionary reply from OxfordApiClient.getWordDefination; results is null when the
 * reply has no results key.
 */
package com.torrivia.torrivia.pojo.oxford;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of the dictionary for one word.
 */
public class ResDictionary {

    @Expose
    @SerializedName("results")
    private List<Result> results;

    public List<Result> getResults() {
        return results;
    }
}
