/*
 * Supplies city suggestions to an auto-complete field by asking the server for cities matching the
 * typed text. The Filter's background step calls autocomplete, which sends a blocking Retrofit
 * request carrying the text, user id, user type, session id and device IP address. The publish
 * step then swaps the returned list into resultList and refreshes or invalidates the dropdown.
 */
package com.torrivia.torrivia.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import com.torrivia.torrivia.pojo.request.ReqCity;
import com.torrivia.torrivia.pojo.response.ResCities;
import com.torrivia.torrivia.service.ApiClient;
import com.torrivia.torrivia.utils.SharedPrefUtils;
import com.torrivia.torrivia.utils.Utils;

import java.io.IOException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

public class CityAdapter extends ArrayAdapter<String> implements Filterable {

    /**
     * Null until the first filter result arrives; getCount reports 0 while it is null.
     */
    private ArrayList<String> resultList;

    private final int mUserId;
    private final int mUserTypeRole;

    public CityAdapter(Context context, int textViewResourceId) {
        super(context, textViewResourceId);
        // User id and user type are read once here and sent with every search.
        mUserId = SharedPrefUtils.getInstance(context).fetchIntegerPrefernce("SERVER_USER_UID", 0);
        mUserTypeRole = SharedPrefUtils.getInstance(context).fetchIntegerPrefernce("APP_USER_TYPE", 0);
    }

    @Override
    public int getCount() {
        if (resultList != null) {
            return resultList.size();
        } else {
            return 0;
        }
    }

    @Override
    public String getItem(int position) {
        return resultList.get(position);
    }

    @Override
    public Filter getFilter() {
        Filter filter = new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Filter runs performFiltering on its own worker thread, which is where the
                // blocking network call in autocomplete executes.
                FilterResults filterResults = new FilterResults();
                // A null constraint leaves the results empty with count 0, which makes
                // publishResults invalidate the list.
                if (constraint != null) {
                    // Retrieve the autocomplete results.
                    ArrayList<String> list = autocomplete(constraint.toString());

                    // Assign the data to the FilterResults
                    filterResults.values = list;
                    filterResults.count = list != null ? list.size() : 0;
                }
                return filterResults;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // With a non-null constraint even a null result list is stored, so getCount drops
                // to 0.
                if (constraint != null && results != null) {
                    resultList = (ArrayList<String>) results.values;
                }
                if (results != null && results.count > 0) {
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }
        };
        return filter;
    }

    /**
     * Returns null when the request fails, throws, returns an error, or finds no cities, so a null
     * return means no suggestions.
     */
    private ArrayList<String> autocomplete(String input) {
        String sessionId = SharedPrefUtils
                .getInstance(getContext())
                .fetchStringPrefernce("sessionId","");
        ArrayList<String> citiesList = null;
        ReqCity reqCity = new ReqCity();
        reqCity.setSearchText(input);
        reqCity.setuId(mUserId);
        reqCity.setUserType(mUserTypeRole);
        reqCity.setDeviceType(1);
        reqCity.setUserIp(Utils.getIPAddress(true));
        reqCity.setSessionId(sessionId);

        Call<ResCities> citiesCall = ApiClient
                .getInstance()
                .getCities(reqCity);
        try {
            Response<ResCities> response = citiesCall.execute();

            // An error body or an unsuccessful status leaves citiesList null.
            if (response != null && response.errorBody() == null) {

                if (response.isSuccessful()) {
                    ResCities resCities = response.body();
                    if (resCities.getData() != null
                            && resCities.getData().getCities() != null
                            && resCities.getData().getCities().size() > 0) {
                        citiesList = resCities.getData().getCities();
                    }
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return citiesList;
    }
}
