/*
 * Wraps a DataQuizResult found under the JSON key "data" and parcels it as one nested object. The
 * field is package-private, so classes in this package can also reach it directly.
 */
package com.torrivia.torrivia.pojo.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.torrivia.torrivia.pojo.DataQuizResult;

public class ResQuizResult implements Parcelable {
    @Expose
    @SerializedName("data")
    DataQuizResult data;

    public DataQuizResult getData() {
        return data;
    }

    public void setData(DataQuizResult data) {
        this.data = data;
    }

    public static final Creator<ResQuizResult> CREATOR = new Creator<ResQuizResult>() {
        @Override
        public ResQuizResult createFromParcel(Parcel source) {
            return new ResQuizResult(source);
        }

        @Override
        public ResQuizResult[] newArray(int size) {
            return new ResQuizResult[size];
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

    protected ResQuizResult(Parcel in) {
        // The class name written by writeParcelable is resolved with this class's own loader
        // before the DataQuizResult is rebuilt.
        this.data = in.readParcelable(ResQuizResult.class.getClassLoader());
    }
}
