/*
 * Holds the payload under the JSON key "data" of a response as an InformationArrayList and lets it
 * pass between Android components as a Parcelable. Writing and reading each handle that one value,
 * so their order always matches.
 */
package com.torrivia.torrivia.pojo.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.torrivia.torrivia.pojo.Article;
import com.torrivia.torrivia.pojo.InformationArrayList;

public class ResGameInformation implements Parcelable {

    @Expose
    @SerializedName("data")
    private InformationArrayList data;

    public InformationArrayList getData() {
        return data;
    }

    public void setData(InformationArrayList data) {
        this.data = data;
    }

    /**
     * Android calls createFromParcel to rebuild an instance through the protected Parcel
     * constructor.
     */
    public static final Creator<ResGameInformation> CREATOR = new Creator<ResGameInformation>() {
        @Override
        public ResGameInformation createFromParcel(Parcel source) {
            return new ResGameInformation(source);
        }

        @Override
        public ResGameInformation[] newArray(int size) {
            return new ResGameInformation[size];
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

    public ResGameInformation() {
    }

    protected ResGameInformation(Parcel in) {
        // The class name written by writeParcelable is resolved with Article's class loader, and a
        // null written earlier reads back as null.
        this.data = in.readParcelable(Article.class.getClassLoader());
    }
}
