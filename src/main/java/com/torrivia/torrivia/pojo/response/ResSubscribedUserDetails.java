/*
 * Wraps one server reply whose JSON "data" object Gson maps into DataSubscribedUserDetails, and
 * lets that reply pass between Android components as a Parcelable. CREATOR rebuilds it through the
 * Parcel constructor, which must read the single field in the same position writeToParcel wrote
 * it.
 */
package com.torrivia.torrivia.pojo.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.torrivia.torrivia.pojo.DataSubscribedUserDetails;

public class ResSubscribedUserDetails implements Parcelable {

    @SerializedName("data")
    @Expose
    private DataSubscribedUserDetails data;

    public DataSubscribedUserDetails getData() {
        return data;
    }

    public void setData(DataSubscribedUserDetails data) {
        this.data = data;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.data, flags);
    }

    public ResSubscribedUserDetails() {
    }

    protected ResSubscribedUserDetails(Parcel in) {
        // The nested type's class loader lets readParcelable find its CREATOR; a null data written
        // earlier reads back as null.
        this.data = in.readParcelable(DataSubscribedUserDetails.class.getClassLoader());
    }

    public static final Creator<ResSubscribedUserDetails> CREATOR = new Creator<ResSubscribedUserDetails>() {
        @Override
        public ResSubscribedUserDetails createFromParcel(Parcel source) {
            return new ResSubscribedUserDetails(source);
        }

        @Override
        public ResSubscribedUserDetails[] newArray(int size) {
            return new ResSubscribedUserDetails[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
