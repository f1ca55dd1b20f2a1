/*
 * Carries a user id, an article id, a category id, a video event id and a timing string for one
 * video event. Gson serializes it under the annotated keys, and it can travel between Android
 * components as a Parcelable. The four ints go into the Parcel first and the string last, and the
 * Parcel constructor reads them back in that same sequence, so a new field must go into both at
 * the same position.
 */
package com.torrivia.torrivia.pojo.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReqVideologs implements Parcelable {


    @Expose
    @SerializedName("uId")
    private int uId;
    @Expose
    @SerializedName("articleId")
    private int articleId;
    @Expose
    @SerializedName("categoryId")
    private int categoryId;
    @Expose
    @SerializedName("videoEventId")
    private int videoEventId;
    /**
     * The JSON key is taken verbatim from this annotation, so the server receives this exact
     * spelling whatever the Java field is called.
     */
    @Expose
    @SerializedName("videoEvetnTiming")
    private String videoEvetnTiming;

    public int getuId() {
        return uId;
    }

    public void setuId(int uId) {
        this.uId = uId;
    }

    public int getArticleId() {
        return articleId;
    }

    public void setArticleId(int articleId) {
        this.articleId = articleId;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public int getVideoEventId() {
        return videoEventId;
    }

    public void setVideoEventId(int videoEventId) {
        this.videoEventId = videoEventId;
    }

    public String getVideoEvetnTiming() {
        return videoEvetnTiming;
    }

    public void setVideoEvetnTiming(String videoEvetnTiming) {
        this.videoEvetnTiming = videoEvetnTiming;
    }

    /**
     * Ints have no null state, so an id that was never set travels as 0. The timing string may be
     * null, and it reads back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.uId);
        dest.writeInt(this.articleId);
        dest.writeInt(this.categoryId);
        dest.writeInt(this.videoEventId);
        dest.writeString(this.videoEvetnTiming);
    }

    public ReqVideologs() {
    }

    protected ReqVideologs(Parcel in) {
        this.uId = in.readInt();
        this.articleId = in.readInt();
        this.categoryId = in.readInt();
        this.videoEventId = in.readInt();
        this.videoEvetnTiming = in.readString();
    }

    /**
     * Android finds CREATOR by this exact static field name to rebuild instances. newArray only
     * allocates an array of nulls and fills nothing.
     */
    public static final Parcelable.Creator<ReqVideologs> CREATOR = new Parcelable.Creator<ReqVideologs>() {
        @Override
        public ReqVideologs createFromParcel(Parcel source) {
            return new ReqVideologs(source);
        }

        @Override
        public ReqVideologs[] newArray(int size) {
            return new ReqVideologs[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
