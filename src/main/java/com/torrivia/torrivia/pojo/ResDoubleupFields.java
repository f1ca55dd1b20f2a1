/*
 * Holds one int, doubleupBalance, with a getter and a setter; unlike the other classes here, its
 * field has no Gson annotations.
 */
package com.torrivia.torrivia.pojo;

import android.os.Parcel;

public class ResDoubleupFields {

    int doubleupBalance;

    public ResDoubleupFields(Parcel in) {
    }

    public int getDoubleupBalance() {
        return doubleupBalance;
    }

    public void setDoubleupBalance(int doubleupBalance) {
        this.doubleupBalance = doubleupBalance;
    }
}
