/*
 * Groups subscription plan data from JSON: the list under "subscription_plans", a second list
 * under "new_subscription_plans" and a config object under "config_json". Parceling writes the two
 * lists with writeTypedList and then the config with writeParcelable. The Parcel constructor reads
 * them back in that same order, using UserSubscriptionPlans.CREATOR for the lists and the config
 * class's class loader for the object. This parcel order differs from the order the fields are
 * declared in.
 */
package com.torrivia.torrivia.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class DataSubscriptionPlanDetails implements Parcelable {
    @SerializedName("subscription_plans")
    @Expose
    private ArrayList<UserSubscriptionPlans> subscriptionPlans = null;

    @SerializedName("config_json")
    @Expose
    private UserSubcptnPlanConfigData subscriptionPlansConfigData = null;

    @SerializedName("new_subscription_plans")
    @Expose
    private ArrayList<UserSubscriptionPlans> newSubscriptionPlans = null;

    public static final Creator<DataSubscriptionPlanDetails> CREATOR = new Creator<DataSubscriptionPlanDetails>() {
        @Override
        public DataSubscriptionPlanDetails createFromParcel(Parcel in) {
            return new DataSubscriptionPlanDetails(in);
        }

        @Override
        public DataSubscriptionPlanDetails[] newArray(int size) {
            return new DataSubscriptionPlanDetails[size];
        }
    };

    public ArrayList<UserSubscriptionPlans> getSubscriptionPlans() {
        return subscriptionPlans;
    }

    public ArrayList<UserSubscriptionPlans> getNewSubscriptionPlans() {
        return newSubscriptionPlans;
    }

    public void setNewSubscriptionPlans(ArrayList<UserSubscriptionPlans> newSubscriptionPlans) {
        this.newSubscriptionPlans = newSubscriptionPlans;
    }

    public void setSubscriptionPlans(ArrayList<UserSubscriptionPlans> subscriptionPlans) {
        this.subscriptionPlans = subscriptionPlans;
    }

    public UserSubcptnPlanConfigData getSubscriptionPlansConfigData() {
        return subscriptionPlansConfigData;
    }

    public void setSubscriptionPlansConfigData(UserSubcptnPlanConfigData subscriptionPlansConfigData) {
        this.subscriptionPlansConfigData = subscriptionPlansConfigData;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(subscriptionPlans);
        dest.writeTypedList(newSubscriptionPlans);
        // writeParcelable records the object's class name before its data, and it writes a null
        // config as a null marker, so readParcelable can return null instead of failing.
        dest.writeParcelable(subscriptionPlansConfigData, flags);
    }

    public DataSubscriptionPlanDetails() {
    }

    protected DataSubscriptionPlanDetails(Parcel in) {
        subscriptionPlans = in.createTypedArrayList(UserSubscriptionPlans.CREATOR);
        newSubscriptionPlans = in.createTypedArrayList(UserSubscriptionPlans.CREATOR);
        // The class loader passed here lets readParcelable find the config class from the name
        // that writeParcelable stored.
        subscriptionPlansConfigData = in.readParcelable(UserSubcptnPlanConfigData.class.getClassLoader());
    }
}
