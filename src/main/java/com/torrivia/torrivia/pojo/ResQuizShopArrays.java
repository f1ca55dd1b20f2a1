/*
 * Groups three lists of ShopPlanDetails, bound to the JSON keys knock_plans, double_trouble_plans
 * and combo_plans, and parcels them as three typed lists. writeToParcel and the Parcel constructor
 * must handle the lists in the same order, since each list in the Parcel is found only by its
 * position after the one before it.
 */
package com.torrivia.torrivia.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ResQuizShopArrays implements Parcelable {
    @SerializedName("knock_plans")
    @Expose
    ArrayList<ShopPlanDetails> knock_plans;

    @SerializedName("double_trouble_plans")
    @Expose
    ArrayList<ShopPlanDetails> double_trouble_plans;

    @SerializedName("combo_plans")
    @Expose
    ArrayList<ShopPlanDetails> combo_plans;

    /**
     * Reads the three lists in the order writeToParcel writes them.
     */
    protected ResQuizShopArrays(Parcel in) {
        // createTypedArrayList returns null when a list was written as null, so each field may be
        // null after unparcelling.
        knock_plans = in.createTypedArrayList(ShopPlanDetails.CREATOR);
        double_trouble_plans = in.createTypedArrayList(ShopPlanDetails.CREATOR);
        combo_plans = in.createTypedArrayList(ShopPlanDetails.CREATOR);
    }

    public ArrayList<ShopPlanDetails> getKnock_plans() {
        return knock_plans;
    }

    public void setKnock_plans(ArrayList<ShopPlanDetails> knock_plans) {
        this.knock_plans = knock_plans;
    }

    public ArrayList<ShopPlanDetails> getDouble_trouble_plans() {
        return double_trouble_plans;
    }

    public void setDouble_trouble_plans(ArrayList<ShopPlanDetails> double_trouble_plans) {
        this.double_trouble_plans = double_trouble_plans;
    }

    public ArrayList<ShopPlanDetails> getCombo_plans() {
        return combo_plans;
    }

    public void setCombo_plans(ArrayList<ShopPlanDetails> combo_plans) {
        this.combo_plans = combo_plans;
    }

    public static final Creator<ResQuizShopArrays> CREATOR = new Creator<ResQuizShopArrays>() {
        @Override
        public ResQuizShopArrays createFromParcel(Parcel in) {
            return new ResQuizShopArrays(in);
        }

        @Override
        public ResQuizShopArrays[] newArray(int size) {
            return new ResQuizShopArrays[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList writes the list size and then each element through ShopPlanDetails' own
        // writeToParcel, so no class name goes into the stream. A null list is written as size -1.
        dest.writeTypedList(knock_plans);
        dest.writeTypedList(double_trouble_plans);
        dest.writeTypedList(combo_plans);
    }
}
