/*
 * Wraps a DataLeaderBoard taken from the JSON key "data". The Parcelable methods write and read
 * only that one object, in the same order.
 */
package com.torrivia.torrivia.pojo.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.torrivia.torrivia.pojo.DataLeaderBoard;

public class ResLeaderBoard implements Parcelable {
    @Expose
    @SerializedName("data")
    private DataLeaderBoard data;

    /**
     * Returns null when the JSON had no "data" key, or after a Parcel round trip of a null value.
     */
    public DataLeaderBoard getData() {
        return data;
    }

    public void setData(DataLeaderBoard data) {
        this.data = data;
    }

    public static final Creator<ResLeaderBoard> CREATOR = new Creator<ResLeaderBoard>() {
        @Override
        public ResLeaderBoard createFromParcel(Parcel source) {
            return new ResLeaderBoard(source);
        }

        @Override
        public ResLeaderBoard[] newArray(int size) {
            return new ResLeaderBoard[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flags are passed through unchanged, so the nested object can honour flags such as
        // PARCELABLE_WRITE_RETURN_VALUE.
        dest.writeParcelable(this.data, flags);
    }

    public ResLeaderBoard() {
    }

    protected ResLeaderBoard(Parcel in) {
        this.data = in.readParcelable(DataLeaderBoard.class.getClassLoader());
    }
}
