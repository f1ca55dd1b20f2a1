/*
 * Wraps the list of QuizCategory entries that Gson reads from the "categoryData" key, and makes
 * that list Parcelable. The list is written with writeTypedList and rebuilt with
 * QuizCategory.CREATOR, so each element's own parceling decides what survives the round trip.
 */
package com.torrivia.torrivia.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class DataQuizCategory implements Parcelable {

    @Expose
    @SerializedName("categoryData")
    private ArrayList<QuizCategory> categoryData;

    /**
     * This is the only constructor and it takes a Parcel; a list that was null when written is
     * rebuilt as null.
     */
    protected DataQuizCategory(Parcel in) {
        categoryData = in.createTypedArrayList(QuizCategory.CREATOR);
    }

    public static final Creator<DataQuizCategory> CREATOR = new Creator<DataQuizCategory>() {
        @Override
        public DataQuizCategory createFromParcel(Parcel in) {
            return new DataQuizCategory(in);
        }

        @Override
        public DataQuizCategory[] newArray(int size) {
            return new DataQuizCategory[size];
        }
    };

    public ArrayList<QuizCategory> getCategoryData() {
        return categoryData;
    }

    public void setCategoryData(ArrayList<QuizCategory> categoryData) {
        this.categoryData = categoryData;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(categoryData);
    }
}
