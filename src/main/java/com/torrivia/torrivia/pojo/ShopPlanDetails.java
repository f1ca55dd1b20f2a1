/*
 * Describes one shop plan as Gson parses it from a JSON object with plan_id, plan_name,
 * plan_description, plan_amount and a nested plan_config. As a Parcelable, the Parcel constructor
 * and writeToParcel must agree field by field, and the nested plan_config travels as a
 * Java-serialized value rather than as a nested Parcelable.
 */
package com.torrivia.torrivia.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ShopPlanDetails implements Parcelable {
    @Expose
    @SerializedName("plan_id")
    int plan_id;
    @Expose
    @SerializedName("plan_name")
    String plan_name;
    @Expose
    @SerializedName("plan_description")
    String plan_description;
    /**
     * Written with writeSerializable, so PlanAmountDetails has to implement java.io.Serializable
     * for this class to compile.
     */
    @Expose
    @SerializedName("plan_config")
    PlanAmountDetails plan_config;
    @Expose
    @SerializedName("plan_amount")
    String plan_amount;

    /**
     * plan_amount is held as a String exactly as Gson read it; nothing here parses it as a number.
     */
    public String getPlan_amount() {
        return plan_amount;
    }

    public void setPlan_amount(String plan_amount) {
        this.plan_amount = plan_amount;
    }



    /**
     * Mirrors writeToParcel: one int, three strings, then the serialized plan_config;
     * readSerializable returns an Object, hence the cast, which throws ClassCastException if the
     * stream holds another type.
     */
    protected ShopPlanDetails(Parcel in) {
        plan_id = in.readInt();
        plan_name = in.readString();
        plan_description = in.readString();
        plan_amount = in.readString();
        plan_config = (PlanAmountDetails) in.readSerializable();
    }

    public static final Creator<ShopPlanDetails> CREATOR = new Creator<ShopPlanDetails>() {
        @Override
        public ShopPlanDetails createFromParcel(Parcel in) {
            return new ShopPlanDetails(in);
        }

        @Override
        public ShopPlanDetails[] newArray(int size) {
            return new ShopPlanDetails[size];
        }
    };

    public int getPlan_id() {
        return plan_id;
    }

    public void setPlan_id(int plan_id) {
        this.plan_id = plan_id;
    }

    public String getPlan_name() {
        return plan_name;
    }

    public void setPlan_name(String plan_name) {
        this.plan_name = plan_name;
    }

    public String getPlan_description() {
        return plan_description;
    }

    public void setPlan_description(String plan_description) {
        this.plan_description = plan_description;
    }

    public PlanAmountDetails getplan_config() {
        return plan_config;
    }

    public void setplan_config(PlanAmountDetails plan_config) {
        this.plan_config = plan_config;
    }


    /**
     * Writes plan_id, plan_name, plan_description, plan_amount and plan_config in the order the
     * Parcel constructor reads them. Add any new field at the same position on both sides.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(plan_id);
        dest.writeString(plan_name);
        dest.writeString(plan_description);
        dest.writeString(plan_amount);
        dest.writeSerializable(plan_config);
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
