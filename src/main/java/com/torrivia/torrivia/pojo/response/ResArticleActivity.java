/*
 * Holds the DataArticleActivity payload that Gson reads from the "data" key. The wrapper can be
 * parcelled because it writes and reads that single nested Parcelable and nothing else.
 */
package com.torrivia.torrivia.pojo.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.torrivia.torrivia.pojo.DataArticleActivity;

public class ResArticleActivity implements Parcelable {


    @Expose
    @SerializedName("data")
    private DataArticleActivity data;

    public DataArticleActivity getData() {
        return data;
    }

    public void setData(DataArticleActivity data) {
        this.data = data;
    }


    /**
     * Passes the caller's flags through unchanged, so the nested object sees the same write
     * context as this wrapper.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.data, flags);
    }

    public ResArticleActivity() {
    }

    /**
     * This must stay the mirror of writeToParcel: one readParcelable for one writeParcelable. It
     * uses DataArticleActivity's class loader to locate the stored class.
     */
    protected ResArticleActivity(Parcel in) {
        this.data = in.readParcelable(DataArticleActivity.class.getClassLoader());
    }

    public static final Parcelable.Creator<ResArticleActivity> CREATOR = new Parcelable.Creator<ResArticleActivity>() {
        @Override
        public ResArticleActivity createFromParcel(Parcel source) {
            return new ResArticleActivity(source);
        }

        @Override
        public ResArticleActivity[] newArray(int size) {
            return new ResArticleActivity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
