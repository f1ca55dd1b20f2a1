/*
 * Pairs a source string with a URL, filled by Gson from the source and url keys and passed between
 * components as a Parcelable. writeToParcel and the Parcel constructor move the two strings in the
 * same order, source first and then url.
 */
package com.torrivia.torrivia.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ArticleSource implements Parcelable {

    @Expose
    @SerializedName("source")
    private String source;

    @Expose
    @SerializedName("url")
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.source);
        dest.writeString(this.url);
    }

    public ArticleSource() {
    }

    /**
     * Reads source before url, matching writeToParcel. Either may come back null, since
     * writeString and readString carry null.
     */
    protected ArticleSource(Parcel in) {
        this.source = in.readString();
        this.url = in.readString();
    }

    public static final Parcelable.Creator<ArticleSource> CREATOR = new Parcelable.Creator<ArticleSource>() {
        @Override
        public ArticleSource createFromParcel(Parcel source) {
            return new ArticleSource(source);
        }

        @Override
        public ArticleSource[] newArray(int size) {
            return new ArticleSource[size];
        }
    };
}
