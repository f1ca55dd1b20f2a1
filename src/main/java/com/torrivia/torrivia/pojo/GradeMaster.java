/*
 * Pairs a grade id with its name from JSON under "gradeId" and "gradeName", and makes the pair
 * Parcelable. writeToParcel writes the int id and then the name string. The Parcel constructor,
 * which CREATOR calls, reads them back in that order.
 */
package com.torrivia.torrivia.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GradeMaster implements Parcelable {

    /**
     * Both fields are package-private, so code in the same package can set them without the
     * setters. A gradeId missing from the JSON stays at 0.
     */
    @SerializedName("gradeId")
    @Expose
    int gradeId;

    @SerializedName("gradeName")
    @Expose
    String gradeName;

    public int getGradeId() {
        return gradeId;
    }

    public void setGradeId(int gradeId) {
        this.gradeId = gradeId;
    }

    public String getGradeName() {
        return gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    protected GradeMaster(Parcel in) {
        gradeId = in.readInt();
        gradeName = in.readString();
    }

    public static final Creator<GradeMaster> CREATOR = new Creator<GradeMaster>() {
        @Override
        public GradeMaster createFromParcel(Parcel in) {
            return new GradeMaster(in);
        }

        @Override
        public GradeMaster[] newArray(int size) {
            return new GradeMaster[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(gradeId);
        dest.writeString(gradeName);
    }

    public GradeMaster() {
    }
}
