/*
 * Wraps a single DataAppConfig under the JSON key "data" and makes the wrapper Parcelable by
 * delegating to that object's own Parcelable support, so DataAppConfig has to implement Parcelable
 * for this to compile.
 */
package com.torrivia.torrivia.pojo.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.torrivia.torrivia.pojo.DataAppConfig;

public class ResAppConfig implements Parcelable {


    @Expose
    @SerializedName("data")
    private DataAppConfig data;

    public DataAppConfig getData() {
        return data;
    }

    public void setData(DataAppConfig data) {
        this.data = data;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.data, flags);
    }

    public ResAppConfig() {
    }

    /**
     * writeParcelable recorded the class name ahead of the contents, and DataAppConfig's class
     * loader lets that name resolve here. A null data field is written as a null marker and comes
     * back as null.
     */
    protected ResAppConfig(Parcel in) {
        this.data = in.readParcelable(DataAppConfig.class.getClassLoader());
    }

    public static final Parcelable.Creator<ResAppConfig> CREATOR = new Parcelable.Creator<ResAppConfig>() {
        @Override
        public ResAppConfig createFromParcel(Parcel source) {
            return new ResAppConfig(source);
        }

        @Override
        public ResAppConfig[] newArray(int size) {
            return new ResAppConfig[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
