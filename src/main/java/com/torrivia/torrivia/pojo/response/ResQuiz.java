/*
 * Wraps the DataQuiz under the JSON key "data". It parcels the value by writing that one object
 * with its class name and reading it back through DataQuiz's class loader.
 */
package com.torrivia.torrivia.pojo.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.torrivia.torrivia.pojo.DataQuiz;

public class ResQuiz implements Parcelable {

    @Expose
    @SerializedName("data")
    private DataQuiz data;

    public DataQuiz getData() {
        return data;
    }

    public void setData(DataQuiz data) {
        this.data = data;
    }

    /**
     * The Parcelable contract requires this field; without it, unparcelling this class fails at
     * runtime.
     */
    public static final Creator<ResQuiz> CREATOR = new Creator<ResQuiz>() {
        @Override
        public ResQuiz createFromParcel(Parcel source) {
            return new ResQuiz(source);
        }

        @Override
        public ResQuiz[] newArray(int size) {
            return new ResQuiz[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.data, flags);
    }

    /**
     * Gives an empty wrapper whose data stays null until it is set.
     */
    public ResQuiz() {
    }

    protected ResQuiz(Parcel in) {
        this.data = in.readParcelable(DataQuiz.class.getClassLoader());
    }
}
