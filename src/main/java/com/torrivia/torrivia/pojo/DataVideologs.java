/*
 * Holds a single message string from JSON under "message" and makes it Parcelable. writeToParcel
 * writes the string, and the Parcel constructor, which CREATOR calls, reads it back. A null
 * message comes back as null, because Parcel's string writes carry a null marker.
 */
package com.torrivia.torrivia.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DataVideologs implements Parcelable {
    @SerializedName("message")
    @Expose
    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
    public static final Creator<DataVideologs> CREATOR = new Creator<DataVideologs>() {
        @Override
        public DataVideologs createFromParcel(Parcel in) {
            return new DataVideologs(in);
        }

        @Override
        public DataVideologs[] newArray(int size) {
            return new DataVideologs[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
dest.writeString(message);
    }

    public DataVideologs() {
    }

    protected DataVideologs(Parcel in) {
        message=in.readString();
    }
}
