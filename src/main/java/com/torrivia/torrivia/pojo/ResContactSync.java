/*
 * Wraps a single ContactData under the JSON key data and parcels it as one nested Parcelable. It
 * has no no-argument constructor; the only constructor it has takes a Parcel.
 */
package com.torrivia.torrivia.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResContactSync implements Parcelable {
    @SerializedName("data")
    @Expose
    ContactData data;

    protected ResContactSync(Parcel in) {
        // readParcelable uses ContactData's class loader to find the class whose name
        // writeParcelable recorded. A null data is written as a null marker and comes back as
        // null.
        this.data = in.readParcelable(ContactData.class.getClassLoader());
    }

    public ContactData getData() {
        return data;
    }

    public void setData(ContactData data) {
        this.data = data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.data, flags);
    }

    public static final Creator<ResContactSync> CREATOR = new Creator<ResContactSync>() {
        @Override
        public ResContactSync createFromParcel(Parcel source) {
            return new ResContactSync(source);
        }

        @Override
        public ResContactSync[] newArray(int size) {
            return new ResContactSync[size];
        }
    };
}
