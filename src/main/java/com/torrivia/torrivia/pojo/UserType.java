/*
 * Holds a user type as an id and a name, read by Gson from "typeId" and "typeName" and passed
 * between components as a Parcelable.
 */
package com.torrivia.torrivia.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserType implements Parcelable {

    @Expose
    @SerializedName("typeId")
    private int typeId;
    @Expose
    @SerializedName("typeName")
    private String typeName;

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    /**
     * Builds an empty instance, typeId 0 and typeName null, to be filled through the setters.
     */
    public UserType() {
    }

    /**
     * Reads the int and then the string, the order writeToParcel writes them; both sides must
     * change together.
     */
    protected UserType(Parcel in) {
        typeId = in.readInt();
        typeName = in.readString();
    }

    /**
     * Framework entry point for unparcelling; newArray returns null slots.
     */
    public static final Creator<UserType> CREATOR = new Creator<UserType>() {
        @Override
        public UserType createFromParcel(Parcel in) {
            return new UserType(in);
        }

        @Override
        public UserType[] newArray(int size) {
            return new UserType[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(typeId);
        parcel.writeString(typeName);
    }
}
