/*
 * Wraps the DataGameQuiz found under the JSON key "data" so that Gson can parse it and it can be
 * moved through a Parcel. It has no public no-argument constructor, only the protected one that
 * reads from a Parcel.
 */
package com.torrivia.torrivia.pojo.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.torrivia.torrivia.pojo.DataGameQuiz;

public class ResGameQuiz implements Parcelable {
    @Expose
    @SerializedName("data")
    private DataGameQuiz data;

    public static final Creator<ResGameQuiz> CREATOR = new Creator<ResGameQuiz>() {
        @Override
        public ResGameQuiz createFromParcel(Parcel source) {
            return new ResGameQuiz(source);
        }

        @Override
        public ResGameQuiz[] newArray(int size) {
            return new ResGameQuiz[size];
        }
    };
    public DataGameQuiz getData() {
        return data;
    }

    public void setData(DataGameQuiz data) {
        this.data = data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the concrete class name before the fields, and the Parcel
        // constructor needs that name to rebuild data; a null value is written as a marker.
        dest.writeParcelable(this.data, flags);
    }

    protected ResGameQuiz(Parcel in) {
        this.data = in.readParcelable(DataGameQuiz.class.getClassLoader());
    }
}
