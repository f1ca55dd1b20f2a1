/*
 * Wraps one int from the JSON key isUpdated and carries it between components as a Parcelable. The
 * parcel holds only that int, written by writeToParcel and read back by the Parcel constructor.
 */
package com.torrivia.torrivia.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DataArticleActivity implements Parcelable{
    @Expose
    @SerializedName("isUpdated")
    private int isUpdated;

    public int getIsUpdated() {
        return isUpdated;
    }

    public void setIsUpdated(int isUpdated) {
        this.isUpdated = isUpdated;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.isUpdated);
    }

    /**
     * Leaves isUpdated at 0 until Gson or the setter changes it.
     */
    public DataArticleActivity() {
    }

    protected DataArticleActivity(Parcel in) {
        // Reads back the single int that writeToParcel wrote, so the two methods must change
        // together if a field is added.
        this.isUpdated = in.readInt();
    }

    public static final Creator<DataArticleActivity> CREATOR = new Creator<DataArticleActivity>() {
        @Override
        public DataArticleActivity createFromParcel(Parcel source) {
            return new DataArticleActivity(source);
        }

        @Override
        public DataArticleActivity[] newArray(int size) {
            return new DataArticleActivity[size];
        }
    };

}
