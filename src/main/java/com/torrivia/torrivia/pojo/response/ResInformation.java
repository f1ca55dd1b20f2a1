/*
 * Carries an InformationArrayList parsed from the JSON key "data" and makes it Parcelable. Apart
 * from its name it matches ResGameInformation field for field, so both parcel the same way.
 */
package com.torrivia.torrivia.pojo.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.torrivia.torrivia.pojo.Article;
import com.torrivia.torrivia.pojo.InformationArrayList;

public class ResInformation implements Parcelable {
    @Expose
    @SerializedName("data")
    private InformationArrayList data;

    public InformationArrayList getData() {
        return data;
    }

    public void setData(InformationArrayList data) {
        this.data = data;
    }

    public static final Creator<ResInformation> CREATOR = new Creator<ResInformation>() {
        @Override
        public ResInformation createFromParcel(Parcel source) {
            return new ResInformation(source);
        }

        @Override
        public ResInformation[] newArray(int size) {
            return new ResInformation[size];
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
     * Leaves data null until setData is called or a JSON parser fills the field.
     */
    public ResInformation() {
    }

    protected ResInformation(Parcel in) {
        // Reads the single value written by writeToParcel and resolves its class with Article's
        // class loader.
        this.data = in.readParcelable(Article.class.getClassLoader());
    }
}
