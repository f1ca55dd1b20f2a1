/*
 * Carries the reply to a subscription coupon request: Gson fills data from the JSON "data" key,
 * and the getter hands it to callers. The object can also cross Android component boundaries as a
 * Parcelable; writeToParcel writes the one field, and the protected constructor, reached through
 * CREATOR, reads it back in that order.
 */
package com.torrivia.torrivia.pojo.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.torrivia.torrivia.pojo.DataSubscriptionCouponApply;

public class ResSubscriptionCouponApply implements Parcelable {

    @SerializedName("data")
    @Expose
    private DataSubscriptionCouponApply data;

    public DataSubscriptionCouponApply getData() {
        return data;
    }

    public void setData(DataSubscriptionCouponApply data) {
        this.data = data;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.data, flags);
    }

    public ResSubscriptionCouponApply() {
    }

    protected ResSubscriptionCouponApply(Parcel in) {
        this.data = in.readParcelable(DataSubscriptionCouponApply.class.getClassLoader());
    }

    public static final Parcelable.Creator<ResSubscriptionCouponApply> CREATOR = new Parcelable.Creator<ResSubscriptionCouponApply>() {
        @Override
        public ResSubscriptionCouponApply createFromParcel(Parcel source) {
            return new ResSubscriptionCouponApply(source);
        }

        @Override
        public ResSubscriptionCouponApply[] newArray(int size) {
            return new ResSubscriptionCouponApply[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero means the parcel carries no special objects such as file descriptors.
        return 0;
    }
}
