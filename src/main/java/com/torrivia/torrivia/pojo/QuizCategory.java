/*
 * Describes a quiz category by id, name and subscription type, which Gson maps from JSON and which
 * is passed between Android components as a Parcelable laid out as int, string, int.
 */
package com.torrivia.torrivia.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class QuizCategory implements Parcelable {
    /**
     * The JSON key is spelled "ctegory_id" and must stay that way to match the payload, and the
     * field and accessors repeat that spelling.
     */
    @SerializedName("ctegory_id")
    @Expose
    private int ctegory_id;
    @SerializedName("category_name")
    @Expose
    private String category_name;
    /**
     * Reads the JSON key "game_subscription_type" into a field with a different name, so renaming
     * the field does not change what Gson looks for.
     */
    @SerializedName("game_subscription_type")
    @Expose
    private int category_subscription_type;


    public static final Creator<QuizCategory> CREATOR = new Creator<QuizCategory>() {
        @Override
        public QuizCategory createFromParcel(Parcel in) {
            return new QuizCategory(in);
        }

        @Override
        public QuizCategory[] newArray(int size) {
            return new QuizCategory[size];
        }
    };

    /**
     * This is the only constructor and is used by CREATOR, so its int, string, int order must
     * match writeToParcel.
     */
    protected QuizCategory(Parcel in) {
        ctegory_id = in.readInt();
        category_name = in.readString();
        category_subscription_type = in.readInt();
    }

    public int getCtegory_id() {
        return ctegory_id;
    }

    public void setCtegory_id(int ctegory_id) {
        this.ctegory_id = ctegory_id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public int getCategory_subscription_type() {
        return category_subscription_type;
    }

    public void setCategory_subscription_type(int category_subscription_type) {
        this.category_subscription_type = category_subscription_type;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(ctegory_id);
        dest.writeString(category_name);
        dest.writeInt(category_subscription_type);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
