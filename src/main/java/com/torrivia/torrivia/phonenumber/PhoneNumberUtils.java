package com.torrivia.torrivia.phonenumber;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Splits and builds international phone numbers ("+" calling code, national number) with a table
 * of countries and their calling codes.
 */
public class PhoneNumberUtils {

    /** Country used when a number or the device gives none: the app's home country. */
    private static final String DEFAULT_COUNTRY_ISO = "IN";

    /** ISO country and calling code; where countries share a code, the first one is taken. */
    private static final String COUNTRY_CODES =
            "IN:91 US:1 CA:1 GB:44 AU:61 NZ:64 IE:353 ZA:27 NG:234 KE:254 EG:20 AE:971 SA:966 QA:974 "
            + "KW:965 OM:968 BH:973 PK:92 BD:880 LK:94 NP:977 BT:975 MV:960 AF:93 CN:86 HK:852 "
            + "JP:81 KR:82 SG:65 MY:60 ID:62 TH:66 VN:84 PH:63 MM:95 KH:855 FR:33 DE:49 IT:39 "
            + "ES:34 PT:351 NL:31 BE:32 CH:41 AT:43 SE:46 NO:47 DK:45 FI:358 PL:48 RU:7 UA:380 "
            + "TR:90 IL:972 IR:98 BR:55 MX:52 AR:54 CL:56 CO:57 PE:51";

    private static List<CountryInfo> sCountries;

    /**
     * The countries of the table, in table order.
     */
    public static synchronized List<CountryInfo> getCountries() {
        if (sCountries == null) {
            List<CountryInfo> countries = new ArrayList<>();
            for (String entry : COUNTRY_CODES.split(" ")) {
                String[] parts = entry.split(":");
                countries.add(new CountryInfo(new Locale("", parts[0]), parts[1]));
            }
            sCountries = Collections.unmodifiableList(countries);
        }
        return sCountries;
    }

    /**
     * The device's country when the table has it, else the app's home country.
     */
    public static CountryInfo getDefaultCountry() {
        CountryInfo country = findCountry(Locale.getDefault().getCountry());
        return country != null ? country : findCountry(DEFAULT_COUNTRY_ISO);
    }

    private static CountryInfo findCountry(String countryIso) {
        for (CountryInfo info : getCountries()) {
            if (info.getLocale().getCountry().equals(countryIso)) {
                return info;
            }
        }
        return null;
    }

    /**
     * Splits a number such as "+91 98765 43210" into "9876543210", "IN" and "91". A number without
     * "+" is taken as national to the default country; one whose code is not in the table keeps all
     * its digits and no country.
     */
    public static PhoneNumber getPhoneNumber(String providedPhoneNumber) {
        String digits = providedPhoneNumber.replaceAll("[^0-9]", "");
        if (!providedPhoneNumber.trim().startsWith("+")) {
            CountryInfo country = getDefaultCountry();
            return new PhoneNumber(digits, country.getLocale().getCountry(), country.getCountryCode());
        }
        // Calling codes are 1 to 3 digits and none is the start of another.
        for (int length = 1; length <= Math.min(3, digits.length()); length++) {
            String code = digits.substring(0, length);
            for (CountryInfo info : getCountries()) {
                if (info.getCountryCode().equals(code)) {
                    return new PhoneNumber(digits.substring(length), info.getLocale().getCountry(), code);
                }
            }
        }
        return new PhoneNumber(digits, null, null);
    }

    /**
     * The number in international form, "+" calling code and national digits: "098765 43210" with
     * India gives "+919876543210" (leading zeros, a trunk prefix, are dropped). A number that
     * already starts with "+" keeps its own code; with no country the default one is used.
     */
    public static String format(String phone, CountryInfo countryInfo) {
        String digits = phone.replaceAll("[^0-9]", "");
        if (phone.trim().startsWith("+")) {
            return "+" + digits;
        }
        CountryInfo country = countryInfo != null ? countryInfo : getDefaultCountry();
        return "+" + country.getCountryCode() + digits.replaceFirst("^0+", "");
    }
}
