/*
 * Holds a subscription plan details reply, with Gson mapping the JSON "data" object onto the data
 * field. Implementing Parcelable lets the reply travel in an Intent or Bundle: writeToParcel
 * stores data as a nested parcelable, and CREATOR.createFromParcel calls the Parcel constructor to
 * restore it.
 */
package com.torrivia.torrivia.pojo.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.torrivia.torrivia.pojo.DataSubscriptionPlanDetails;

public class ResSubscriptionPlanDetails implements Parcelable {

    @SerializedName("data")
    @Expose
    private DataSubscriptionPlanDetails data;

    public DataSubscriptionPlanDetails getData() {
        return data;
    }

    public void setData(DataSubscriptionPlanDetails data) {
        this.data = data;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.data, flags);
    }

    public ResSubscriptionPlanDetails() {
    }

    protected ResSubscriptionPlanDetails(Parcel in) {
        // Reading must mirror writeToParcel, so a new field has to be written and read in the same
        // order in both places.
        this.data = in.readParcelable(DataSubscriptionPlanDetails.class.getClassLoader());
    }

    public static final Parcelable.Creator<ResSubscriptionPlanDetails> CREATOR = new Parcelable.Creator<ResSubscriptionPlanDetails>() {
        @Override
        public ResSubscriptionPlanDetails createFromParcel(Parcel source) {
            return new ResSubscriptionPlanDetails(source);
        }

        @Override
        public ResSubscriptionPlanDetails[] newArray(int size) {
            return new ResSubscriptionPlanDetails[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
