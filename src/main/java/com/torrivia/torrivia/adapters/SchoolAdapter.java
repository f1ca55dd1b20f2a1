/*
 * Autocomplete adapter that fetches matching schools from a text-search URL and shows each
 * result's name and formatted address. The Filter runs autocomplete synchronously inside
 * performFiltering, which Android's Filter calls off the main thread. publishResults then swaps
 * resultList on the UI thread and notifies the widget. Until results are first published,
 * resultList is null and getCount reports 0. The API key is read from shared preferences on every
 * search.
 */
package com.torrivia.torrivia.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.torrivia.torrivia.R;
import com.torrivia.torrivia.pojo.location.ResSchool;
import com.torrivia.torrivia.pojo.location.Result;
import com.torrivia.torrivia.service.ApiClient;
import com.torrivia.torrivia.utils.SharedPrefUtils;

import java.io.IOException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

public class SchoolAdapter extends ArrayAdapter<Result> implements Filterable {

    private static final String TAG = "SchoolAdapter";

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Replaced as a whole by publishResults, and null before the first published search.
     */
    private ArrayList<Result> resultList;

    public SchoolAdapter(Context context, int resource, int textViewResourceId) {
        super(context, resource, textViewResourceId);
        this.mContext = context;
        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = convertView;
        if (view == null) {
            // A new row view is inflated only when no recycled view is offered.
            view = mLayoutInflater.inflate(R.layout.item_school, null);
        }

        // Any exception while binding is printed, and the view is returned as it stands.
        try {
            Result result = resultList.get(position);

            if (result != null) {
                TextView schoolNameTV = view.findViewById(R.id.school_name);
                TextView schoolAddressTV = view.findViewById(R.id.school_address);

                schoolNameTV.setText(result.getName());
                schoolAddressTV.setText(result.getFormattedAddress());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the dropdown shows nothing before the first search.
        if (resultList != null) {
            return resultList.size();
        } else {
            return 0;
        }
    }

    @Override
    public Result getItem(int position) {
        return resultList.get(position);
    }

    @Override
    public Filter getFilter() {
        Filter filter = new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();
                // A null constraint returns empty FilterResults, with values null and count 0.
                if (constraint != null) {

                    Log.d("schoolkey", String.valueOf(constraint));
                    // Retrieve the autocomplete results.
                    ArrayList<Result> list = autocomplete(constraint.toString());

                    // Assign the data to the FilterResults
                    filterResults.values = list;
                    // A null list from autocomplete gives a count of 0.
                    filterResults.count = list != null ? list.size() : 0;
                }

                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // The list is replaced only for a non-null constraint. A publish for a null
                // constraint keeps the previous list, but its count of 0 still leads to
                // notifyDataSetInvalidated.
                if (constraint != null && results != null) {
                    resultList = (ArrayList<Result>) results.values;
                }
                // Results with entries refresh the dropdown. An empty or null result invalidates
                // it.
                if (results != null && results.count > 0) {
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }
        };
        return filter;
    }

    private ArrayList<Result> autocomplete(String input) {

        // This local shadows the field. It stays null on any failure or empty answer.
        ArrayList<Result> resultList = null;
        String apiKey = SharedPrefUtils.getInstance(mContext)
                .fetchStringPrefernce("MapApiKey", "");

        // The text_search_url format receives the typed input as its first argument and the API
        // key as its second.
        String urlString = String.format(mContext.getString(R.string.text_search_url), input, apiKey);
        // The API key is masked in the log output.
        Log.d(TAG, "URL:" + String.format(mContext.getString(R.string.text_search_url), input, "***"));
        Call<ResSchool> call = ApiClient.getInstance().getSchool(urlString);
        Response<ResSchool> response;
        try {
            // execute() blocks until the response arrives. This is acceptable here because
            // performFiltering runs on a worker thread.
            response = call.execute();
            // Only a successful response without an error body is read.
            if (response != null &&
                    response.errorBody() == null &&
                    response.isSuccessful()) {

                ResSchool resSchool = response.body();
                // An empty results list stays null, so the filter reports count 0.
                if (resSchool != null &&
                        resSchool.getResults() != null &&
                        resSchool.getResults().size() > 0) {
                    resultList = resSchool.getResults();
                }
            }
        } catch (IOException e) {
            // I/O and other failures are printed, and null is returned.
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultList;
    }
}
