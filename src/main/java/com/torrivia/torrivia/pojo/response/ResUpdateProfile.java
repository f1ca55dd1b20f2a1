/*
 * Wraps a profile update reply: Gson sets data from the JSON "data" key, and the Parcelable
 * methods let the reply be handed between components, with CREATOR restoring it through the Parcel
 * constructor.
 */
package com.torrivia.torrivia.pojo.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.torrivia.torrivia.pojo.DataUpdateProfile;

public class ResUpdateProfile implements Parcelable {

	@SerializedName("data")
	@Expose
	private DataUpdateProfile data;

	public DataUpdateProfile getData() {
		return data;
	}

	public void setData(DataUpdateProfile data) {
		this.data = data;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(this.data, flags);
	}

	public ResUpdateProfile() {
	}

	protected ResUpdateProfile(Parcel in) {
		// DataUpdateProfile's class loader is passed so the nested parcelable can be rebuilt; null
		// data comes back as null.
		this.data = in.readParcelable(DataUpdateProfile.class.getClassLoader());
	}

	public static final Parcelable.Creator<ResUpdateProfile> CREATOR = new Parcelable.Creator<ResUpdateProfile>() {
		@Override
		public ResUpdateProfile createFromParcel(Parcel source) {
			return new ResUpdateProfile(source);
		}

		@Override
		public ResUpdateProfile[] newArray(int size) {
			return new ResUpdateProfile[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}
}
