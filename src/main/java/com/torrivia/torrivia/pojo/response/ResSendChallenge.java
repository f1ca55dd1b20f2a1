/*
 * Wraps the DataSendChallenge under the JSON key "data" and makes it Parcelable. It offers only
 * the protected Parcel constructor.
 */
package com.torrivia.torrivia.pojo.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.torrivia.torrivia.pojo.DataSendChallenge;

public class ResSendChallenge implements Parcelable {
    @Expose
    @SerializedName("data")
    private DataSendChallenge data;

    /**
     * Returns the same object that was stored; after a Parcel round trip it is a new object
     * rebuilt from the parcel.
     */
    public DataSendChallenge getData() {
        return data;
    }

    public void setData(DataSendChallenge data) {
        this.data = data;
    }

    public static final Creator<ResSendChallenge> CREATOR = new Creator<ResSendChallenge>() {
        @Override
        public ResSendChallenge createFromParcel(Parcel source) {
            return new ResSendChallenge(source);
        }

        @Override
        public ResSendChallenge[] newArray(int size) {
            return new ResSendChallenge[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The constructor reads this one value back in the same order, so a second field would
        // need matching code there.
        dest.writeParcelable(this.data, flags);
    }

    protected ResSendChallenge(Parcel in) {
        this.data = in.readParcelable(DataSendChallenge.class.getClassLoader());
    }
}
