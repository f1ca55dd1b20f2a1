/*
 * Holds one school as an id and a name, filled by Gson from the "schoolId" and "schoolName" keys
 * and passed between Android components as a Parcelable.
 */
package com.torrivia.torrivia.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SchoolMaster implements Parcelable {

    @Expose
    @SerializedName("schoolId")
    int schoolId;
    @Expose
    @SerializedName("schoolName")
    String schoolName;

    /**
     * Lets callers build an empty instance and fill it through the setters; schoolId stays 0 and
     * schoolName null until set.
     */
    public SchoolMaster() {
    }

    public int getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(int schoolId) {
        this.schoolId = schoolId;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    /**
     * Reads the int first and the string second, the same order writeToParcel writes them;
     * changing the order on one side only would misread both values.
     */
    protected SchoolMaster(Parcel in) {
        schoolId = in.readInt();
        schoolName = in.readString();
    }

    public static final Creator<SchoolMaster> CREATOR = new Creator<SchoolMaster>() {
        @Override
        public SchoolMaster createFromParcel(Parcel in) {
            return new SchoolMaster(in);
        }

        @Override
        public SchoolMaster[] newArray(int size) {
            return new SchoolMaster[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(schoolId);
        parcel.writeString(schoolName);
    }
}
