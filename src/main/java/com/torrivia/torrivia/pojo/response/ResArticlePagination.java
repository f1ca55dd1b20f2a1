/*
 * Wraps the DataArticlePagination found under the JSON key "data". Parcelling is delegated to that
 * nested object, so both the write and the read side deal with just one Parcelable value.
 */
package com.torrivia.torrivia.pojo.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.torrivia.torrivia.pojo.DataArticlePagination;

public class ResArticlePagination implements Parcelable {


    @Expose
    @SerializedName("data")
    private DataArticlePagination data;


    public DataArticlePagination getData() {
        return data;
    }

    public void setData(DataArticlePagination data) {
        this.data = data;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.data, flags);
    }

    public ResArticlePagination() {
    }

    /**
     * DataArticlePagination's class loader resolves the class name stored by writeParcelable; a
     * null data field round-trips as null.
     */
    protected ResArticlePagination(Parcel in) {
        this.data = in.readParcelable(DataArticlePagination.class.getClassLoader());
    }

    /**
     * Android rebuilds instances through this static CREATOR, which simply forwards the Parcel to
     * the protected constructor.
     */
    public static final Parcelable.Creator<ResArticlePagination> CREATOR = new Parcelable.Creator<ResArticlePagination>() {
        @Override
        public ResArticlePagination createFromParcel(Parcel source) {
            return new ResArticlePagination(source);
        }

        @Override
        public ResArticlePagination[] newArray(int size) {
            return new ResArticlePagination[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
