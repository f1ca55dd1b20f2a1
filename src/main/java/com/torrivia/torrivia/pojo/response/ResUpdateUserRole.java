/*
 * Wraps the reply to a role update; RolePresenter reads getData() and its isUpdated value to
 * choose between saving the role and showing an error. Gson fills data from the JSON "data" key,
 * and the Parcelable methods write and restore that single field.
 */
package com.torrivia.torrivia.pojo.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.torrivia.torrivia.pojo.DataUpdateUserRole;

public class ResUpdateUserRole implements Parcelable {

	@SerializedName("data")
	@Expose
	private DataUpdateUserRole data;

	public DataUpdateUserRole getData() {
		return data;
	}

	public void setData(DataUpdateUserRole data) {
		this.data = data;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// A null data is written as a null marker and restored as null by the Parcel constructor.
		dest.writeParcelable(this.data, flags);
	}

	public ResUpdateUserRole() {
	}

	protected ResUpdateUserRole(Parcel in) {
		this.data = in.readParcelable(DataUpdateUserRole.class.getClassLoader());
	}

	public static final Parcelable.Creator<ResUpdateUserRole> CREATOR = new Parcelable.Creator<ResUpdateUserRole>() {
		@Override
		public ResUpdateUserRole createFromParcel(Parcel source) {
			return new ResUpdateUserRole(source);
		}

		@Override
		public ResUpdateUserRole[] newArray(int size) {
			return new ResUpdateUserRole[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}
}
