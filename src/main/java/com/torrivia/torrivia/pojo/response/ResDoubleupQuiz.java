/*
 * Wraps a DataDoubleupQuiz taken from the JSON key "data" and is Parcelable only by passing that
 * one nested object to the Parcel and reading it back, so DataDoubleupQuiz must implement
 * Parcelable as well.
 */
package com.torrivia.torrivia.pojo.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.torrivia.torrivia.pojo.DataDoubleupQuiz;

public class ResDoubleupQuiz implements Parcelable {


    @Expose
    @SerializedName("data")
    private DataDoubleupQuiz data;

    public DataDoubleupQuiz getData() {
        return data;
    }

    public void setData(DataDoubleupQuiz data) {
        this.data = data;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.data, flags);
    }

    public ResDoubleupQuiz() {
    }

    /**
     * Must stay in step with writeToParcel's single writeParcelable call. The DataDoubleupQuiz
     * class loader resolves the recorded class name, and a null payload is restored as null.
     */
    protected ResDoubleupQuiz(Parcel in) {
        this.data = in.readParcelable(DataDoubleupQuiz.class.getClassLoader());
    }

    public static final Parcelable.Creator<ResDoubleupQuiz> CREATOR = new Parcelable.Creator<ResDoubleupQuiz>() {
        @Override
        public ResDoubleupQuiz createFromParcel(Parcel source) {
            return new ResDoubleupQuiz(source);
        }

        @Override
        public ResDoubleupQuiz[] newArray(int size) {
            return new ResDoubleupQuiz[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
