/*
 * Holds an image's source label and url, both strings read from JSON by key, and makes them
 * Parcelable. writeToParcel writes source and then url, and the Parcel constructor reads them in
 * that order. Because both are strings, swapping the order in one method would still parse but
 * would exchange the two values.
 */
package com.torrivia.torrivia.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ImageSource implements Parcelable{
    @SerializedName("source")
    @Expose
    private String source;
    @SerializedName("url")
    @Expose
    private String url;

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * CREATOR calls this to rebuild an instance, while Gson and direct creation use the no-arg
     * constructor below.
     */
    protected ImageSource(Parcel in) {
        source = in.readString();
        url = in.readString();
    }

    public static final Creator<ImageSource> CREATOR = new Creator<ImageSource>() {
        @Override
        public ImageSource createFromParcel(Parcel in) {
            return new ImageSource(in);
        }

        @Override
        public ImageSource[] newArray(int size) {
            return new ImageSource[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(source);
        dest.writeString(url);
    }

    public ImageSource() {
    }
}
