package com.torrivia.torrivia.phonenumber;

import java.util.Locale;

/**
 * A country and its calling code, e.g. India and "91". Shown as "India (+91)".
 */
public class CountryInfo {

    private final Locale mLocale;
    private final String mCountryCode;

    public CountryInfo(Locale locale, String countryCode) {
        mLocale = locale;
        mCountryCode = countryCode;
    }

    public Locale getLocale() {
        return mLocale;
    }

    /**
     * The calling code without "+", e.g. "91".
     */
    public String getCountryCode() {
        return mCountryCode;
    }

    @Override
    public String toString() {
        return mLocale.getDisplayCountry() + " (+" + mCountryCode + ")";
    }
}
