/*
 * Holds the Profile parsed from the JSON key "data" of a response; unlike the other wrappers here
 * it is not Parcelable.
 */
package com.torrivia.torrivia.pojo.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.torrivia.torrivia.pojo.Profile;

public class ResProfile {
    @Expose
    @SerializedName("data")
    private Profile data;

    public Profile getData() {
        return data;
    }

    public void setData(Profile data) {
        this.data = data;
    }
}
