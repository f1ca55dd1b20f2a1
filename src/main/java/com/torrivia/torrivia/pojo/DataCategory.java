/*
 * Wraps the list found under the JSON key "categories" and moves it through a Parcel as one typed
 * list. Each element is rebuilt with Category.CREATOR in the parcel constructor.
 */
package com.torrivia.torrivia.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class DataCategory implements Parcelable {
    @SerializedName("categories")
    @Expose
    private ArrayList<Category> category = null;

    public DataCategory() {
    }

    protected DataCategory(Parcel in) {
        category = in.createTypedArrayList(Category.CREATOR);
    }

    public static final Creator<DataCategory> CREATOR = new Creator<DataCategory>() {
        @Override
        public DataCategory createFromParcel(Parcel in) {
            return new DataCategory(in);
        }

        @Override
        public DataCategory[] newArray(int size) {
            return new DataCategory[size];
        }
    };

    public ArrayList<Category> getCategory() {
        return category;
    }

    public void setCategory(ArrayList<Category> category) {
        this.category = category;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(category);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
