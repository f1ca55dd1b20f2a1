/*
 * Wraps the DataCategory object from the "data" key of a JSON response and delegates its Parcel
 * form to that object, so the wrapper carries no state of its own beyond the single field.
 */
package com.torrivia.torrivia.pojo.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.torrivia.torrivia.pojo.DataCategory;

public class ResCategory implements Parcelable {


    @Expose
    @SerializedName("data")
    private DataCategory data;

    public DataCategory getData() {
        return data;
    }

    public void setData(DataCategory data) {
        this.data = data;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.data, flags);
    }

    public ResCategory() {
    }

    /**
     * Mirrors the single writeParcelable call; DataCategory's class loader is used to resolve the
     * stored class name, and a null written earlier comes back as null.
     */
    protected ResCategory(Parcel in) {
        this.data = in.readParcelable(DataCategory.class.getClassLoader());
    }

    public static final Parcelable.Creator<ResCategory> CREATOR = new Parcelable.Creator<ResCategory>() {
        @Override
        public ResCategory createFromParcel(Parcel source) {
            return new ResCategory(source);
        }

        @Override
        public ResCategory[] newArray(int size) {
            return new ResCategory[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
