/*
 * Carries a single total, kept as the String found under the JSON key total, and moves it between
 * components as a Parcelable.
 */
package com.torrivia.torrivia.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ContactData implements Parcelable {


 @Expose
 @SerializedName("total")
 String total;

 /**
  * This is the only declared constructor, so no public no-argument constructor exists for callers.
  */
 protected ContactData(Parcel in) {
  total = in.readString();
 }

 public static final Creator<ContactData> CREATOR = new Creator<ContactData>() {
  @Override
  public ContactData createFromParcel(Parcel in) {
   return new ContactData(in);
  }

  @Override
  public ContactData[] newArray(int size) {
   return new ContactData[size];
  }
 };

 public String getTotal() {
  return total;
 }

 public void setTotal(String total) {
  this.total = total;
 }

 @Override
 public int describeContents() {
  return 0;
 }

 @Override
 public void writeToParcel(Parcel dest, int flags) {
  // The only value in the parcel, and the one the Parcel constructor reads back. A null total
  // survives the round trip.
  dest.writeString(total);
 }
}
