/*
 * Carries a DataProgressCard read from the JSON key "data" and passes it through a Parcel as a
 * single nested Parcelable. An empty instance can be made with the no-argument constructor and
 * filled through setData.
 */
package com.torrivia.torrivia.pojo.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.torrivia.torrivia.pojo.DataProgressCard;

public class ResProgressCard implements Parcelable {

    @Expose
    @SerializedName("data")
    private DataProgressCard data;

    public DataProgressCard getData() {
        return data;
    }

    /**
     * Stores the given reference as it is, so later changes to that object show through getData.
     */
    public void setData(DataProgressCard data) {
        this.data = data;
    }

    public static final Creator<ResProgressCard> CREATOR = new Creator<ResProgressCard>() {
        @Override
        public ResProgressCard createFromParcel(Parcel source) {
            return new ResProgressCard(source);
        }

        @Override
        public ResProgressCard[] newArray(int size) {
            return new ResProgressCard[size];
        }
    };


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.data, flags);
    }

    public ResProgressCard() {
    }

    protected ResProgressCard(Parcel in) {
        // A null data written earlier comes back as null here.
        this.data = in.readParcelable(DataProgressCard.class.getClassLoader());
    }
}
