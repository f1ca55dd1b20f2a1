package com.torrivia.torrivia.phonenumber;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Shows the selected country with its calling code; a tap, while enabled, offers the list of
 * countries. The selected CountryInfo is the view's tag (getTag()). It starts on the default
 * country of PhoneNumberUtils.
 */
public class CountryListSpinner extends AppCompatTextView {

    public CountryListSpinner(Context context) {
        this(context, null);
    }

    public CountryListSpinner(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public CountryListSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
        setFocusable(true);
        setSelectedCountry(PhoneNumberUtils.getDefaultCountry());
    }

    /**
     * Selects the table's entry for this country and calling code, or that pair itself if the
     * table lacks it.
     */
    public void setSelectedForCountry(Locale locale, String countryCode) {
        for (CountryInfo info : PhoneNumberUtils.getCountries()) {
            if (info.getLocale().getCountry().equals(locale.getCountry())
                    && info.getCountryCode().equals(countryCode)) {
                setSelectedCountry(info);
                return;
            }
        }
        setSelectedCountry(new CountryInfo(locale, countryCode));
    }

    private void setSelectedCountry(CountryInfo countryInfo) {
        setTag(countryInfo);
        setText(countryInfo.toString());
    }

    /**
     * Runs the click listener set from outside, then offers the list while enabled.
     */
    @Override
    public boolean performClick() {
        super.performClick();
        if (isEnabled()) {
            showCountryList();
        }
        return true;
    }

    private void showCountryList() {
        final List<CountryInfo> countries = new ArrayList<>(PhoneNumberUtils.getCountries());
        Collections.sort(countries, (a, b) ->
                a.getLocale().getDisplayCountry().compareTo(b.getLocale().getDisplayCountry()));
        CharSequence[] names = new CharSequence[countries.size()];
        for (int i = 0; i < countries.size(); i++) {
            names[i] = countries.get(i).toString();
        }
        new AlertDialog.Builder(getContext())
                .setItems(names, (dialog, which) -> setSelectedCountry(countries.get(which)))
                .show();
    }
}
