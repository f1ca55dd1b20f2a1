/*
 * Wraps the DataCompleteGame payload from the JSON key "data" and parcels it as one nested
 * Parcelable. The read side in the constructor and the write side in writeToParcel each handle
 * that single value.
 */
package com.torrivia.torrivia.pojo.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.torrivia.torrivia.pojo.DataCompleteGame;

public class ResCompleteGame implements Parcelable {


    @Expose
    @SerializedName("data")
    private DataCompleteGame data;



    /**
     * Because this protected constructor is the only one declared, the class has no implicit
     * no-argument constructor. DataCompleteGame's class loader resolves the class name stored by
     * writeParcelable, and a stored null gives a null field.
     */
    protected ResCompleteGame(Parcel in) {
        this.data = in.readParcelable(DataCompleteGame.class.getClassLoader());
    }

    public static final Parcelable.Creator<ResCompleteGame> CREATOR = new Parcelable.Creator<ResCompleteGame>() {
        @Override
        public ResCompleteGame createFromParcel(Parcel source) {
            return new ResCompleteGame(source);
        }

        @Override
        public ResCompleteGame[] newArray(int size) {
            return new ResCompleteGame[size];
        }
    };


    public DataCompleteGame getData() {
        return data;
    }

    public void setData(DataCompleteGame data) {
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
