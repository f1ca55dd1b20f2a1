/*
 * Holds one linkable word with its entity, link and type, all as strings, which Gson maps from the
 * JSON keys shown and which is sent between Android components as a Parcelable. Each of the four
 * strings is written and read at the same position: entity, word, link, type.
 */
package com.torrivia.torrivia.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LinkWords implements Parcelable {
    @SerializedName("entity")
    @Expose
    private String entity;
    @SerializedName("word")
    @Expose
    private String word;
    @SerializedName("link")
    @Expose
    private String link;
    @SerializedName("type")
    @Expose
    private String type;
    /**
     * The static creator Android requires to rebuild LinkWords from a Parcel.
     */
    public static final Creator<LinkWords> CREATOR = new Creator<LinkWords>() {
        @Override
        public LinkWords createFromParcel(Parcel in) {
            return new LinkWords(in);
        }

        @Override
        public LinkWords[] newArray(int size) {
            return new LinkWords[size];
        }
    };

    public String getEntity() {
        return entity;
    }

    public void setEntity(String entity) {
        this.entity = entity;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * This is the only constructor, and Parcel.readString returns null where null was written, so
     * missing JSON fields survive a round trip as null.
     */
    protected LinkWords(Parcel in) {
        entity = in.readString();
        word = in.readString();
        link = in.readString();
        type = in.readString();
    }

    /**
     * The order here fixes the layout that the constructor reads.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(entity);
        dest.writeString(word);
        dest.writeString(link);
        dest.writeString(type);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
