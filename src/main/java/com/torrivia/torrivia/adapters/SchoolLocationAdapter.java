/*
 * Autocomplete adapter for school locations. For each typed text it builds a ReqSchoolLocation
 * carrying the search text, user id, user type, session id, a device type and the IP address. It
 * sends the request synchronously through ApiClient inside the Filter's worker-thread
 * performFiltering. publishResults stores the returned location strings and notifies the widget.
 * The user id and type are read once at construction, while the session id is read again for every
 * request.
 */
package com.torrivia.torrivia.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import com.torrivia.torrivia.pojo.request.ReqSchoolLocation;
import com.torrivia.torrivia.pojo.response.ResSchoolLocations;
import com.torrivia.torrivia.service.ApiClient;
import com.torrivia.torrivia.utils.SharedPrefUtils;
import com.torrivia.torrivia.utils.Utils;

import java.io.IOException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

public class SchoolLocationAdapter extends ArrayAdapter<String> implements Filterable {

    private ArrayList<String> resultList;
    /**
     * Both values are read from preferences, with a default of 0, only when the adapter is built.
     * A later change to those preferences needs a new adapter.
     */
    private final int mUserId, mUserTypeRole;

    public SchoolLocationAdapter(Context context, int textViewResourceId) {
        super(context, textViewResourceId);
        mUserId = SharedPrefUtils.getInstance(context).fetchIntegerPrefernce("SERVER_USER_UID", 0);
        mUserTypeRole = SharedPrefUtils.getInstance(context).fetchIntegerPrefernce("APP_USER_TYPE", 0);
    }

    @Override
    public int getCount() {
        // A null list counts as zero entries.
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
                FilterResults filterResults = new FilterResults();
                // A null constraint yields empty results with count 0.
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
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Unlike the school-name variant, every publish replaces the list. Null results
                // therefore clear it, and getCount returns 0.
                resultList = results != null ? (ArrayList<String>) results.values : null;
                // Results with entries refresh the dropdown. Otherwise the data set is
                // invalidated.
                if (results != null && results.count > 0) {
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }
        };
        return filter;
    }

    private ArrayList<String> autocomplete(String searchText) {
        String sessionId = SharedPrefUtils.getInstance(getContext())
                .fetchStringPrefernce("sessionId", "");
        ReqSchoolLocation reqSchoolLocation = new ReqSchoolLocation();
        reqSchoolLocation.setSearchText(searchText);
        reqSchoolLocation.setuId(mUserId);
        reqSchoolLocation.setUserType(mUserTypeRole);
        reqSchoolLocation.setSessionId(sessionId);
        // The device type is always sent as 1.
        reqSchoolLocation.setDeviceType(1);
        // The address from Utils.getIPAddress(true) is sent as the user IP.
        reqSchoolLocation.setUserIp(Utils.getIPAddress(true));

        Call<ResSchoolLocations> call = ApiClient.getInstance().getSchoolLocations(reqSchoolLocation);
        ArrayList<String> resultList = null;
        Response<ResSchoolLocations> response;
        try {
            // A blocking call, made on the Filter's worker thread.
            response = call.execute();
            // Only a successful response without an error body is read.
            if (response != null &&
                    response.errorBody() == null &&
                    response.isSuccessful()) {

                ResSchoolLocations resSchoolLocations = response.body();
                // An empty locations list stays null, so the filter reports count 0.
                if (resSchoolLocations.getData() != null &&
                        resSchoolLocations.getData().getLocations() != null &&
                        resSchoolLocations.getData().getLocations().size() > 0) {
                    resultList = resSchoolLocations.getData().getLocations();
                }
            }
        } catch (IOException e) {
            // Failures are printed, and null is returned, which leaves the dropdown empty.
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultList;
    }
}
