/*
 * Holds one quiz option's text, filled by Gson from the "answer" key and passed between components
 * as a Parcel. That single string is the whole parcel content.
 */
package com.torrivia.torrivia.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One option of an article's quiz, as its text.
 */
public class Answer implements Parcelable {

    @Expose
    @SerializedName("answer")
    private String answer;

    public String getAnswer() {
        return answer;
    }

    public Answer() {
    }

    /**
     * Reads back the one string that writeToParcel writes; a null answer comes back as null.
     */
    protected Answer(Parcel in) {
        this.answer = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.answer);
    }

    public static final Parcelable.Creator<Answer> CREATOR = new Parcelable.Creator<Answer>() {
        @Override
        public Answer createFromParcel(Parcel source) {
            return new Answer(source);
        }

        @Override
        public Answer[] newArray(int size) {
            return new Answer[size];
        }
    };
}
