/*
 * Lists products already fetched from the billing library. Each row shows a label made from the
 * product title and the store price. Tapping a price queries that product again on the shared
 * BillingClient and opens the purchase flow. No connection is made here, so taps do nothing until
 * the caller's client is ready.
 */
package com.torrivia.torrivia.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.torrivia.torrivia.R;

import java.util.ArrayList;
import java.util.List;

public class DoubleupRecycleview extends RecyclerView.Adapter<DoubleupRecycleview.MyViewHolder> {

    List<SkuDetails> skuDetailsList;

    BillingClient mBillingClient;
    Context context;

    /**
     * The context must be an Activity, because the purchase flow is launched from it.
     */
    public DoubleupRecycleview(List<SkuDetails> skuDetailsList, BillingClient mBillingClient, Context context) {
        this.skuDetailsList = skuDetailsList;
        this.mBillingClient = mBillingClient;
        this.context = context;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.doubleuprowlayout,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, final int position) {

     SkuDetails skuDetails = skuDetailsList.get(position);

     String title = skuDetails.getTitle();

     // The title is split on single spaces and its first two words are shown. For example, "10
     // Coins (Game)" displays as "x 10 Coins". A title with fewer than two words throws
     // ArrayIndexOutOfBoundsException.
     String[] titlesplit = title.split(" ");
     skuDetails.getSku();

     myViewHolder.titletext.setText("x "+titlesplit[0]+" "+titlesplit[1]);
     myViewHolder.pricebutton.setText(skuDetails.getPrice());
     myViewHolder.pricebutton.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
             // When the client is not connected, the tap is silently ignored.
             if (mBillingClient.isReady()) {
                 List<String> skuList = new ArrayList<>();
                 // Uses the adapter's list, not the response list named the same inside the
                 // callback below.
                 skuList.add(skuDetailsList.get(position).getSku());

                 SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();

                 params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);

                 mBillingClient.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {

                     @Override
                     public void onSkuDetailsResponse(@NonNull BillingResult billingResult, List<SkuDetails> skuDetailsList) {

                         // Buys the first product in the query response.
                         BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                                 .setSkuDetails(skuDetailsList.get(0))
                                 .build();

                         // Fails with ClassCastException if the constructor was given a context
                         // that is not an Activity.
                         Activity activity = (Activity)context;
                         mBillingClient.launchBillingFlow(activity, flowParams);

                     }
                 });
             }
         }
     });
    }

    @Override
    public int getItemCount() {
        // The count comes from the list given to the constructor.
        return skuDetailsList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView titletext;

        Button pricebutton;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            titletext = itemView.findViewById(R.id.titletext);
            pricebutton = itemView.findViewById(R.id.pricebutton);
        }
    }
}
