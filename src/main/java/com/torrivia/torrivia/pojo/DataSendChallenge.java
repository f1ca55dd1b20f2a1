/*
 * Holds the single status string from a JSON response, which Gson maps through the "status" key,
 * and lets it pass between Android components as a Parcelable. The Parcel constructor and
 * writeToParcel each handle just that one string, so adding a field means changing both together.
 */
package com.torrivia.torrivia.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DataSendChallenge implements Parcelable {

    @SerializedName("status")
    @Expose
    private String status;

    /**
     * CREATOR calls this to rebuild an instance, reading status from the slot that writeToParcel
     * filled.
     */
    protected DataSendChallenge(Parcel in) {
        status = in.readString();
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public static final Creator<DataSendChallenge> CREATOR = new Creator<DataSendChallenge>() {
        @Override
        public DataSendChallenge createFromParcel(Parcel in) {
            return new DataSendChallenge(in);
        }

        @Override
        public DataSendChallenge[] newArray(int size) {
            return new DataSendChallenge[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(status);
    }
}
