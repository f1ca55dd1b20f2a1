package com.torrivia.torrivia.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An element of DataNews's "news" list. Nothing reads its content, so it carries no fields.
 */
public class News implements Parcelable {

    public News() {
    }

    protected News(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<News> CREATOR = new Creator<News>() {
        @Override
        public News createFromParcel(Parcel in) {
            return new News(in);
        }

        @Override
        public News[] newArray(int size) {
            return new News[size];
        }
    };
}
