/*
 * Holds the DataQuizCategory from the JSON key "data" and makes it Parcelable. Its only
 * constructor is the protected one that reads a Parcel.
 */
package com.torrivia.torrivia.pojo.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.torrivia.torrivia.pojo.DataQuizCategory;

public class ResQuizCategory implements Parcelable {


    @Expose
    @SerializedName("data")
    private DataQuizCategory data;

    public DataQuizCategory getData() {
        return data;
    }

    public void setData(DataQuizCategory data) {
        this.data = data;
    }

    public static final Creator<ResQuizCategory> CREATOR = new Creator<ResQuizCategory>() {
        @Override
        public ResQuizCategory createFromParcel(Parcel source) {
            return new ResQuizCategory(source);
        }

        @Override
        public ResQuizCategory[] newArray(int size) {
            return new ResQuizCategory[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the nested object's class name and fields, which the constructor below reads back
        // in that order.
        dest.writeParcelable(this.data, flags);
    }

    protected ResQuizCategory(Parcel in) {
        this.data = in.readParcelable(DataQuizCategory.class.getClassLoader());
    }
}
