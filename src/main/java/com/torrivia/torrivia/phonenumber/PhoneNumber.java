package com.torrivia.torrivia.phonenumber;

import android.text.TextUtils;

/**
 * A phone number split into its national part, its country (ISO code, e.g. "IN") and that
 * country's calling code (e.g. "91").
 */
public class PhoneNumber {

    private final String mPhoneNumber;
    private final String mCountryIso;
    private final String mCountryCode;

    public PhoneNumber(String phoneNumber, String countryIso, String countryCode) {
        mPhoneNumber = phoneNumber;
        mCountryIso = countryIso;
        mCountryCode = countryCode;
    }

    /**
     * The number without the calling code.
     */
    public String getPhoneNumber() {
        return mPhoneNumber;
    }

    public String getCountryIso() {
        return mCountryIso;
    }

    public String getCountryCode() {
        return mCountryCode;
    }

    /**
     * True when there is a national number.
     */
    public static boolean isValid(PhoneNumber phoneNumber) {
        return phoneNumber != null && !TextUtils.isEmpty(phoneNumber.getPhoneNumber());
    }

    /**
     * True when the country is known.
     */
    public static boolean isCountryValid(PhoneNumber phoneNumber) {
        return phoneNumber != null
                && !TextUtils.isEmpty(phoneNumber.getCountryIso())
                && !TextUtils.isEmpty(phoneNumber.getCountryCode());
    }
}
