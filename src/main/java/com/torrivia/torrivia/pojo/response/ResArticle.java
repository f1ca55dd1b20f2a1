/*
 * Wraps one Article found under the JSON key "data". Parcelling is handed to Article's own
 * Parcelable implementation, so the wrapper adds nothing but the nesting.
 */
package com.torrivia.torrivia.pojo.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.torrivia.torrivia.pojo.Article;

public class ResArticle implements Parcelable {


    @Expose
    @SerializedName("data")
    private Article data;

    public Article getData() {
        return data;
    }

    public void setData(Article data) {
        this.data = data;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.data, flags);
    }

    public ResArticle() {
    }

    /**
     * The Article class loader resolves the class name that writeParcelable stored. A missing
     * article written as null is restored as null rather than as an empty object.
     */
    protected ResArticle(Parcel in) {
        this.data = in.readParcelable(Article.class.getClassLoader());
    }

    public static final Parcelable.Creator<ResArticle> CREATOR = new Parcelable.Creator<ResArticle>() {
        @Override
        public ResArticle createFromParcel(Parcel source) {
            return new ResArticle(source);
        }

        @Override
        public ResArticle[] newArray(int size) {
            return new ResArticle[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
