/*
 * Holds a list of ChallengeFields read by Gson from the JSON key "challange_list". It takes part
 * in parcelling, but an instance rebuilt through CREATOR has a null challange_list. Callers that
 * read the list after a parcel round trip need to handle that null.
 */
package com.torrivia.torrivia.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class DataDisplayChallenge implements Parcelable {
    /**
     * The key spelling "challange_list" must match the JSON exactly, because Gson matches keys by
     * their exact name.
     */
    @SerializedName("challange_list")
    @Expose
    ArrayList<ChallengeFields> challange_list;

    // The challenge list is not carried through the parcel.
    protected DataDisplayChallenge(Parcel in) {

    }

    public static final Creator<DataDisplayChallenge> CREATOR = new Creator<DataDisplayChallenge>() {
        @Override
        public DataDisplayChallenge createFromParcel(Parcel in) {
            return new DataDisplayChallenge(in);
        }

        @Override
        public DataDisplayChallenge[] newArray(int size) {
            return new DataDisplayChallenge[size];
        }
    };

    public ArrayList<ChallengeFields> getChallange_list() {
        return challange_list;
    }

    public void setChallange_list(ArrayList<ChallengeFields> challange_list) {
        this.challange_list = challange_list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Leaves the Parcel untouched, which keeps it in step with the parcel constructor, since that
     * constructor reads nothing back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }
}
