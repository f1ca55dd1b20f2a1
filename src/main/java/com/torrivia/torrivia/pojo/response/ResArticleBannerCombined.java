/*
 * Unwraps the "data" key of a response into a DataArticleBannerCombined and lets the wrapper cross
 * Android component boundaries by parcelling that nested object. The field is the only state, so
 * the Parcel holds exactly one nested Parcelable.
 */
package com.torrivia.torrivia.pojo.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.torrivia.torrivia.pojo.DataArticleBannerCombined;

public class ResArticleBannerCombined implements Parcelable {
    @Expose
    @SerializedName("data")
    private DataArticleBannerCombined data;

    public DataArticleBannerCombined getData() {
        return data;
    }

    public void setData(DataArticleBannerCombined data) {
        this.data = data;
    }


    /**
     * writeParcelable stores the runtime class name first and then lets the nested object write
     * itself; a null field produces only a null marker.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.data, flags);
    }

    public ResArticleBannerCombined() {
    }

    /**
     * Reads back what writeToParcel stored, resolving the class name through
     * DataArticleBannerCombined's loader; a null marker yields a null field.
     */
    protected ResArticleBannerCombined(Parcel in) {
        this.data = in.readParcelable(DataArticleBannerCombined.class.getClassLoader());
    }

    public static final Parcelable.Creator<ResArticleBannerCombined> CREATOR = new Parcelable.Creator<ResArticleBannerCombined>() {
        @Override
        public ResArticleBannerCombined createFromParcel(Parcel source) {
            return new ResArticleBannerCombined(source);
        }

        @Override
        public ResArticleBannerCombined[] newArray(int size) {
            return new ResArticleBannerCombined[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
