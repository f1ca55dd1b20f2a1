/*
 * Wraps the DataGame object from the JSON key "data" and makes the wrapper Parcelable by
 * delegating to that object's own Parcel handling.
 */
package com.torrivia.torrivia.pojo.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.torrivia.torrivia.pojo.DataGame;

public class ResGame implements Parcelable {


    @Expose
    @SerializedName("data")
    private DataGame data;



    /**
     * As the only declared constructor, it removes the implicit no-argument constructor. It reads
     * back the single value written by writeToParcel, using DataGame's class loader to resolve the
     * stored class name.
     */
    protected ResGame(Parcel in) {
        this.data = in.readParcelable(DataGame.class.getClassLoader());
    }

    public static final Parcelable.Creator<ResGame> CREATOR = new Parcelable.Creator<ResGame>() {
        @Override
        public ResGame createFromParcel(Parcel source) {
            return new ResGame(source);
        }

        @Override
        public ResGame[] newArray(int size) {
            return new ResGame[size];
        }
    };


    public DataGame getData() {
        return data;
    }

    public void setData(DataGame data) {
        this.data = data;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.data, flags);
    }



    @Override
    public int describeContents() {
        return 0;
    }
}
