/*
 * Autocomplete adapter for school names. Each typed text is sent as a ReqSchool carrying the
 * search text, user id, user type, session id, device type and IP address. The call to ApiClient's
 * getSchools runs synchronously in the Filter's worker-thread performFiltering, and publishResults
 * stores the returned names for display. The user id and type are fixed at construction, and the
 * session id is fetched per request.
 */
package com.torrivia.torrivia.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import com.torrivia.torrivia.pojo.request.ReqSchool;
import com.torrivia.torrivia.pojo.response.ResSchools;
import com.torrivia.torrivia.service.ApiClient;
import com.torrivia.torrivia.utils.SharedPrefUtils;
import com.torrivia.torrivia.utils.Utils;

import java.io.IOException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

public class SchoolNameAdapter extends ArrayAdapter<String> implements Filterable {

    private ArrayList<String> resultList;
    /**
     * Read once from preferences, with a default of 0, so a changed login needs a new adapter.
     */
    private final int mUserId, mUserTypeRole;

    public SchoolNameAdapter(Context context, int textViewResourceId) {
        super(context, textViewResourceId);
        mUserId = SharedPrefUtils.getInstance(context).fetchIntegerPrefernce("SERVER_USER_UID", 0);
        mUserTypeRole = SharedPrefUtils.getInstance(context).fetchIntegerPrefernce("APP_USER_TYPE", 0);
    }
    @Override
    public int getCount() {
        // The list is null until the first search publishes, and counts as empty.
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
                // A null constraint leaves the results empty, with count 0.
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
                // The list is replaced only for a non-null constraint. Otherwise the previous
                // names stay, but the dropdown is still invalidated because the count is 0.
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

    private ArrayList<String> autocomplete(String searchText) {
        String sessionId = SharedPrefUtils.getInstance(getContext())
                .fetchStringPrefernce("sessionId", "");
        ReqSchool reqSchool = new ReqSchool();
        reqSchool.setSearchText(searchText);
        reqSchool.setuId(mUserId);
        reqSchool.setUserType(mUserTypeRole);
        reqSchool.setSessionId(sessionId);
        // The device type is always 1.
        reqSchool.setDeviceType(1);
        reqSchool.setUserIp(Utils.getIPAddress(true));

        Call<ResSchools> call = ApiClient.getInstance().getSchools(reqSchool);
        ArrayList<String> resultList = null;
        Response<ResSchools> response;
        try {
            // Blocks until the server answers. It runs off the main thread inside
            // performFiltering.
            response = call.execute();
            if (response != null &&
                    response.errorBody() == null &&
                    response.isSuccessful()) {

                ResSchools resSchools = response.body();
                // An empty schools list stays null, so the count becomes 0.
                if (resSchools.getData() != null &&
                        resSchools.getData().getSchools() != null &&
                        resSchools.getData().getSchools().size() > 0) {
                    resultList = resSchools.getData().getSchools();
                }
            }
        } catch (IOException e) {
            // I/O and other exceptions are printed, and null is returned.
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultList;
    }
}
