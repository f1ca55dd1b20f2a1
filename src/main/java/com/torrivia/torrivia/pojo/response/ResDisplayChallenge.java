/*
 * Holds a DataDisplayChallenge payload that Gson takes from the capitalized JSON key "Data" and
 * stores in a field named differently from that key. The wrapper is parcelled by delegating to the
 * nested object.
 */
package com.torrivia.torrivia.pojo.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.torrivia.torrivia.pojo.DataDisplayChallenge;

public class ResDisplayChallenge implements Parcelable {

    /**
     * Gson matches keys case-sensitively, so only a "Data" key in the JSON fills this field; a
     * lowercase "data" key leaves it null.
     */
    @Expose
    @SerializedName("Data")
    DataDisplayChallenge challange_list;


    /**
     * Reads the single nested Parcelable that writeToParcel wrote, resolving its class through
     * DataDisplayChallenge's loader.
     */
    protected ResDisplayChallenge(Parcel in) {
        this.challange_list = in.readParcelable(DataDisplayChallenge.class.getClassLoader());
    }

    public static final Parcelable.Creator<ResDisplayChallenge> CREATOR = new Parcelable.Creator<ResDisplayChallenge>() {
        @Override
        public ResDisplayChallenge createFromParcel(Parcel source) {
            return new ResDisplayChallenge(source);
        }

        @Override
        public ResDisplayChallenge[] newArray(int size) {
            return new ResDisplayChallenge[size];
        }
    };

    public DataDisplayChallenge getChallange_list() {
        return challange_list;
    }

    public void setChallange_list(DataDisplayChallenge challange_list) {
        this.challange_list = challange_list;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.challange_list, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
