/*
 * Holds two int flags read from JSON, isPowerupSubscribed and isUserSubscribed, each under its own
 * key. As ints, both stay 0 when their key is missing from the JSON.
 */
package com.torrivia.torrivia.pojo;

import android.os.Parcel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResPurchaseFields {

    @SerializedName("isPowerupSubscribed")
    @Expose
    int isPowerupSubscribed;

    @SerializedName("isUserSubscribed")
    @Expose
    int isUserSubscribed;


    public ResPurchaseFields(Parcel in) {
    }

    public int getIsPowerupSubscribed() {
        return isPowerupSubscribed;
    }

    public void setIsPowerupSubscribed(int isPowerupSubscribed) {
        this.isPowerupSubscribed = isPowerupSubscribed;
    }

    public int getIsUserSubscribed() {
        return isUserSubscribed;
    }

    public void setIsUserSubscribed(int isUserSubscribed) {
        this.isUserSubscribed = isUserSubscribed;
    }
}
