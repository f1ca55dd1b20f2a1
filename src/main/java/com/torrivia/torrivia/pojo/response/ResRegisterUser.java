/*
 * Wraps a DataRegisterUser from the JSON key "data" so the result can be parsed and then handed
 * between Android components through a Parcel. Writing and reading cover only that one nested
 * object.
 */
package com.torrivia.torrivia.pojo.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.torrivia.torrivia.pojo.DataRegisterUser;

public class ResRegisterUser implements Parcelable {
    @Expose
    @SerializedName("data")
    private DataRegisterUser data;

    /**
     * Null until parsing or setData supplies a value, and also after unparcelling a null.
     */
    public DataRegisterUser getData() {
        return data;
    }

    public void setData(DataRegisterUser data) {
        this.data = data;
    }

    public static final Creator<ResRegisterUser> CREATOR = new Creator<ResRegisterUser>() {
        @Override
        public ResRegisterUser createFromParcel(Parcel source) {
            return new ResRegisterUser(source);
        }

        @Override
        public ResRegisterUser[] newArray(int size) {
            return new ResRegisterUser[size];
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

    public ResRegisterUser() {
    }

    protected ResRegisterUser(Parcel in) {
        // Reads back the object written in writeToParcel and resolves its class through
        // DataRegisterUser's loader.
        this.data = in.readParcelable(DataRegisterUser.class.getClassLoader());
    }
}
