/*
 * Wraps a user friend list reply, with Gson mapping the JSON "data" object onto data. The class is
 * also a Parcelable: writeToParcel stores data, and CREATOR passes the parcel to the protected
 * constructor, which reads it back.
 */
package com.torrivia.torrivia.pojo.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.torrivia.torrivia.pojo.DataUserFriendList;

public class ResUserFriendList implements Parcelable {

	@SerializedName("data")
	@Expose
	private DataUserFriendList data;

	public DataUserFriendList getData() {
		return data;
	}

	public void setData(DataUserFriendList data) {
		this.data = data;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(this.data, flags);
	}

	public ResUserFriendList() {
	}

	protected ResUserFriendList(Parcel in) {
		this.data = in.readParcelable(DataUserFriendList.class.getClassLoader());
	}

	/**
	 * The runtime finds this public static field by the name CREATOR, so renaming it breaks
	 * unparcelling.
	 */
	public static final Parcelable.Creator<ResUserFriendList> CREATOR = new Parcelable.Creator<ResUserFriendList>() {
		@Override
		public ResUserFriendList createFromParcel(Parcel source) {
			return new ResUserFriendList(source);
		}

		@Override
		public ResUserFriendList[] newArray(int size) {
			return new ResUserFriendList[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}
}
