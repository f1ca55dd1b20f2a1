/*
 * Carries the integer uId from a JSON response under the key "uId" and makes it Parcelable.
 * writeToParcel writes the single int, and the protected Parcel constructor reads it back when
 * CREATOR calls it. The public no-arg constructor is for code that builds the object directly, and
 * it leaves uId at 0 until the setter or Gson fills it.
 */
package com.torrivia.torrivia.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DataSessionEnd implements Parcelable {

    @SerializedName("uId")
    @Expose
    private int uId;

    public int getuId() {
        return uId;
    }

    public void setuId(int uId) {
        this.uId = uId;
    }

    public static final Parcelable.Creator<DataSessionEnd> CREATOR = new Parcelable.Creator<DataSessionEnd>() {
        @Override
        public DataSessionEnd createFromParcel(Parcel in) {
            return new DataSessionEnd(in);
        }

        @Override
        public DataSessionEnd[] newArray(int size) {
            return new DataSessionEnd[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(uId);
    }

    public DataSessionEnd() {
    }

    protected DataSessionEnd(Parcel in) {
        uId = in.readInt();
    }
}
